// Stand-in for Goety's api: only the members this mod calls.
package com.Polarice3.Goety;

public class api {
}
