package com.privavan.goetybossservants.client;

import com.Polarice3.Goety.client.render.model.RedstoneMonstrosityModel;
import com.privavan.goetybossservants.entity.monstrosity.MaterialAttack;
import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;
import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;

import javax.annotation.Nullable;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.AnimationState;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;

/**
 * Goety's redstone monstrosity model, driven by the material monstrosity's attack
 * animations and, for Sculk, its tentacle state.
 */
public class MaterialMonstrosityModel extends RedstoneMonstrosityModel<MaterialMonstrosity> {

    /** Tentacle curl for this frame, set from the Sculk animations. */
    float tentacleCurl;

    /** Whether the pull lash is out this frame. */
    boolean tentacleOut;

    /** This frame's active attack and its elapsed seconds. */
    @Nullable
    MaterialAttack attack;
    float attackSeconds;

    public MaterialMonstrosityModel(ModelPart root) {
        super(root);
    }

    @Override
    public void setupAnim(@NotNull MaterialMonstrosity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.setupAnim(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        this.tentacleCurl = 0;
        this.tentacleOut = false;

        if (entity.material() == MonstrosityMaterial.SCULK) {
            this.m_233381_(entity.tentacleSlamState, SculkAnimations.TENTACLE_SLAM, ageInTicks);
            if (entity.tentacleSlamState.m_216984_()) {
                this.tentacleCurl = SculkAnimations.tentacleCurl(entity.tentacleSlamState.m_216981_() / 1000.0F);
            }
        }

        // Animate and pose the current attack, if any.
        this.attack = entity.currentAttack();
        this.attackSeconds = 0;
        if (this.attack != null) {
            AnimationState state = entity.attackState(this.attack);
            this.m_233381_(state, MonstrosityAttackAnimations.of(this.attack), ageInTicks);
            this.attackSeconds = state.m_216981_() / 1000.0F;
            MonstrosityAttackAnimations.pose(this.attack, this.m_142109_(), this.attackSeconds, ageInTicks, entity);
        }

        // During the Sculk pull the tentacles follow the pull timeline; otherwise the pull aim is cleared.
        if (this.attack == MaterialAttack.SCULK_PULL) {
            this.tentacleCurl = SculkAnimations.pullCurl(this.attackSeconds);
            this.tentacleOut = SculkAnimations.pullLashOut(this.attackSeconds) && (entity.pullTarget() != null || entity.pullAim != null);
        } else {
            entity.pullAim = null;
        }

        // Apply the material's part reshaping last.
        MonstrosityExtras.reshape(this.m_142109_(), false, entity.material());
    }

    public void m_6973_(@NotNull Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        setupAnim((MaterialMonstrosity) entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
    }
}
