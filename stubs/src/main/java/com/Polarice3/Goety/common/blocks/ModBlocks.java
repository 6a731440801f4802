// Stand-in for Goety's ModBlocks: only the members this mod calls.
package com.Polarice3.Goety.common.blocks;

public class ModBlocks {
}
