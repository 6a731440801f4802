// Stand-in for Goety's MobUtil: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class MobUtil {
}
