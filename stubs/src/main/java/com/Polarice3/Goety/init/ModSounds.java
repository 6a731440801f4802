// Stand-in for Goety's ModSounds: only the members this mod calls.
package com.Polarice3.Goety.init;

public class ModSounds {
}
