// Stand-in for Goety's utils: only the members this mod calls.
package com.Polarice3.Goety;

public class utils {
}
