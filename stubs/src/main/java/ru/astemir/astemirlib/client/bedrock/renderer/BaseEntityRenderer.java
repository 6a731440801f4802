// Stand-in for AstemirLib's BaseEntityRenderer: only the members this mod calls.
package ru.astemir.astemirlib.client.bedrock.renderer;

import javax.annotation.Nullable;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;

import ru.astemir.astemirlib.client.bedrock.model.BedrockEntityModel;

public abstract class BaseEntityRenderer<T extends Entity> extends EntityRenderer<T> {
    protected BaseEntityRenderer(EntityRendererProvider.Context context) {
        super(context);
    }

    /** The mod checks for null: no model is loaded here. */
    @Nullable
    public BedrockEntityModel getModel(T entity) {
        return null;
    }
}
