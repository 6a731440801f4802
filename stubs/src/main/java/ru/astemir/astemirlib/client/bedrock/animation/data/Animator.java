// Stand-in for AstemirLib's Animator: only the members this mod calls.
package ru.astemir.astemirlib.client.bedrock.animation.data;

import net.minecraft.world.entity.Entity;

import ru.astemir.astemirlib.client.bedrock.model.BedrockEntityModel;

public class Animator {
    public void check(BedrockEntityModel model) {
    }

    public void applyTransform(Entity entity) {
    }
}
