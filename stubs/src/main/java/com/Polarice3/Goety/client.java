// Stand-in for Goety's client: only the members this mod calls.
package com.Polarice3.Goety;

public class client {
}
