// Stand-in for Goety's ModDamageSource: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class ModDamageSource {
}
