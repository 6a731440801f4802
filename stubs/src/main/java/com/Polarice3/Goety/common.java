// Stand-in for Goety's common: only the members this mod calls.
package com.Polarice3.Goety;

public class common {
}
