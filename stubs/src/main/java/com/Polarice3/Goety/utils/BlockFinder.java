// Stand-in for Goety's BlockFinder: only the members this mod calls.
package com.Polarice3.Goety.utils;

public class BlockFinder {
}
