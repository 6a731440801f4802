// Stand-in for AstemirLib's EntityRenderData: only the members this mod calls.
package ru.astemir.astemirlib.client.bedrock.renderer;

import net.minecraft.world.entity.Entity;

public class EntityRenderData {
    private EntityRenderData() {
    }

    public static EntityRenderData prepare(Entity entity, float partialTicks) {
        return new EntityRenderData();
    }
}
