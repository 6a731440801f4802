// Stand-in for Minecraft 1.20.1's ModelPart: only the members this mod calls.
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;

public final class ModelPart {
    public float f_104200_;
    public float f_104201_;
    public float f_104202_;
    public float f_104203_;
    public float f_104204_;
    public float f_104205_;
    public float f_233553_ = 1.0F;
    public float f_233554_ = 1.0F;
    public float f_233555_ = 1.0F;
    public boolean f_104207_ = true;
    private final Map<String, ModelPart> children;

    public ModelPart(Map<String, ModelPart> children) {
        this.children = new LinkedHashMap<>(children);
    }

    public boolean m_233562_(String name) { return children.containsKey(name); }

    /** A child this stand-in never baked is made empty on first use. */
    public ModelPart m_171324_(String name) {
        return children.computeIfAbsent(name, key -> new ModelPart(Map.of()));
    }

    public Stream<ModelPart> m_171331_() {
        return Stream.concat(Stream.of(this), children.values().stream().flatMap(ModelPart::m_171331_));
    }

    public void m_104227_(float x, float y, float z) {
        this.f_104200_ = x;
        this.f_104201_ = y;
        this.f_104202_ = z;
    }

    /** Back to the pose the part was baked with: the stand-in bakes every part at rest. */
    public void m_233569_() {
        m_104227_(0.0F, 0.0F, 0.0F);
        this.f_104203_ = 0.0F;
        this.f_104204_ = 0.0F;
        this.f_104205_ = 0.0F;
        this.f_233553_ = 1.0F;
        this.f_233554_ = 1.0F;
        this.f_233555_ = 1.0F;
    }

    public void m_104299_(PoseStack poseStack) {}

    public void m_104301_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay) {}

    public void m_104306_(PoseStack poseStack, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {}
}
