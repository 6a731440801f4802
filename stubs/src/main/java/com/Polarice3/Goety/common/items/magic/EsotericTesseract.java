// Stand-in for Goety's EsotericTesseract: only the members this mod calls.
package com.Polarice3.Goety.common.items.magic;

import net.minecraft.world.item.Item;

public class EsotericTesseract extends Item {
    public EsotericTesseract() {
        super(new Item.Properties());
    }
}
