// Stand-in for Goety's ResearchList: only the members this mod calls.
package com.Polarice3.Goety.common.research;

public class ResearchList {
    public static final Research TERMINUS = new Research("terminus");
}
