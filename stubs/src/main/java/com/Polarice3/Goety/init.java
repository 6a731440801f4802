// Stand-in for Goety's init: only the members this mod calls.
package com.Polarice3.Goety;

public class init {
}
