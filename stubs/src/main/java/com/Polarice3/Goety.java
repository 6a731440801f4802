// Stand-in for Goety's Goety: only the members this mod calls.
package com.Polarice3;

public class Goety {
}
