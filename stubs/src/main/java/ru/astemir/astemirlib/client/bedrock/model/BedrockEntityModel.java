// Stand-in for AstemirLib's BedrockEntityModel: only the members this mod calls.
package ru.astemir.astemirlib.client.bedrock.model;

import net.minecraft.world.entity.Entity;

import ru.astemir.astemirlib.client.bedrock.animation.data.Animator;
import ru.astemir.astemirlib.client.bedrock.renderer.EntityRenderData;

/**
 * All three methods do nothing here.
 */
public class BedrockEntityModel {
    public void updateAnimations(Entity entity, EntityRenderData data) {
    }

    public void resetAll() {
    }

    public void animate(Animator animator, Entity entity, EntityRenderData data) {
    }
}
