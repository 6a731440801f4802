// Stand-in for Goety's ServerParticleUtil: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class ServerParticleUtil {
}
