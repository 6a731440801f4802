/*
 * Holds the owner UUID, owner name, custom name and material (COPPER until set) for the lower half
 * of the head block. The head block fills these from the placed item and reads them back when
 * building dropped and picked items. They are saved under "Owner", "owner_name", "mod_custom_name"
 * and "material". The update tag is the full save, so the client copy receives the same fields.
 */
package com.privavan.goetybossservants.block;

import com.privavan.goetybossservants.entity.monstrosity.MonstrosityMaterial;
import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class MaterialMonstrosityHeadBlockEntity extends BlockEntity {
    @Nullable
    private UUID ownerId;
    @Nullable
    private String ownerName;
    @Nullable
    private String customName;
    /**
     * Used when nothing sets a material; load replaces it with whatever byId returns for the saved
     * id.
     */
    private MonstrosityMaterial material = MonstrosityMaterial.COPPER;

    public MaterialMonstrosityHeadBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.MATERIAL_MONSTROSITY_HEAD_BE.get(), pos, state);
    }

    @Nullable
    public UUID getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(@Nullable UUID pOwnerId) {
        this.ownerId = pOwnerId;
    }

    public @Nullable String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(@Nullable String ownerName) {
        this.ownerName = ownerName;
    }

    public @Nullable String getCustomName() {
        return this.customName;
    }

    public void setCustomName(@Nullable String customName) {
        this.customName = customName;
    }

    public MonstrosityMaterial getMaterial() {
        return this.material;
    }

    public void setMaterial(MonstrosityMaterial material) {
        this.material = material;
        // Marks the block entity as changed so the new material is saved.
        this.m_6596_();
    }

    @Override
    public void m_142466_(@NotNull CompoundTag nbt) {
        super.m_142466_(nbt);
        // Absent keys reset the owner and names to null rather than keeping earlier values.
        this.ownerId = nbt.m_128403_("Owner") ? nbt.m_128342_("Owner") : null;
        this.ownerName = nbt.m_128441_("owner_name") ? nbt.m_128461_("owner_name") : null;
        this.customName = nbt.m_128441_("mod_custom_name") ? nbt.m_128461_("mod_custom_name") : null;
        this.material = MonstrosityMaterial.byId(nbt.m_128461_("material"));
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag nbt) {
        super.m_183515_(nbt);
        if (this.ownerId != null) {
            nbt.m_128362_("Owner", this.ownerId);
        }
        if (this.ownerName != null) {
            nbt.m_128359_("owner_name", this.ownerName);
        }
        // An empty custom name is not written, so it loads back as null.
        if (this.customName != null && !this.customName.isEmpty()) {
            nbt.m_128359_("mod_custom_name", this.customName);
        }
        nbt.m_128359_("material", this.material.getId());
    }

    @NotNull
    public CompoundTag m_5995_() {
        // The update tag carries the same fields as the save, without id and position metadata.
        return this.m_187482_();
    }

    public Packet<ClientGamePacketListener> m_58483_() {
        // The packet is built from the update tag, so a client receives these fields when the
        // block syncs.
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
