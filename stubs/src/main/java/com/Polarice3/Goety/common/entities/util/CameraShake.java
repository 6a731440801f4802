// Stand-in for Goety's CameraShake: only the members this mod calls.
package com.Polarice3.Goety.common.entities.util;

public class CameraShake {
}
