/*
 * Holds the head block's per-position data: an optional owner id, owner name and custom name, plus
 * a variant that starts as MIRA. The head block writes and reads these fields through the
 * accessors, the save and load overrides persist them, and the full saved tag is also sent to
 * clients as the update tag.
 */
package com.privavan.goetybossservants.block;

import com.privavan.goetybossservants.entity.MiraVariant;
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

public class MiraMonstrosityHeadBlockEntity extends BlockEntity {

    @Nullable
    private UUID ownerId;
    @Nullable
    private String ownerName;
    @Nullable
    private String customName;
    private MiraVariant variant = MiraVariant.MIRA;

    public MiraMonstrosityHeadBlockEntity(BlockPos pos, BlockState state) {
        super(ModRegistry.MIRA_MONSTROSITY_HEAD_BE.get(), pos, state);
    }

    @Nullable
    public UUID getOwnerId() {
        return this.ownerId;
    }

    public void setOwnerId(@Nullable UUID ownerId) {
        this.ownerId = ownerId;
    }

    @Nullable
    public String getOwnerName() {
        return this.ownerName;
    }

    public void setOwnerName(@Nullable String ownerName) {
        this.ownerName = ownerName;
    }

    @Nullable
    public String getCustomName() {
        return this.customName;
    }

    public void setCustomName(@Nullable String customName) {
        this.customName = customName;
    }

    public MiraVariant getVariant() {
        return this.variant;
    }

    public void setVariant(MiraVariant variant) {
        this.variant = variant;
        // Only the variant setter marks the block entity changed; the other setters do not.
        this.m_6596_();
    }

    @Override
    public void m_142466_(@NotNull CompoundTag tag) {
        super.m_142466_(tag);
        // Keys differ from the item's: the owner is stored under Owner here, while toItem writes
        // it under owner, and the custom name goes under mod_custom_name.
        this.ownerId = tag.m_128403_("Owner") ? tag.m_128342_("Owner") : null;
        this.ownerName = tag.m_128441_("owner_name") ? tag.m_128461_("owner_name") : null;
        this.customName = tag.m_128441_("mod_custom_name") ? tag.m_128461_("mod_custom_name") : null;
        this.variant = MiraVariant.byId(tag.m_128461_("variant"));
    }

    @Override
    protected void m_183515_(@NotNull CompoundTag tag) {
        super.m_183515_(tag);
        if (this.ownerId != null) {
            tag.m_128362_("Owner", this.ownerId);
        }
        if (this.ownerName != null) {
            tag.m_128359_("owner_name", this.ownerName);
        }
        // An empty custom name is not written, so it loads back as null.
        if (this.customName != null && !this.customName.isEmpty()) {
            tag.m_128359_("mod_custom_name", this.customName);
        }
        tag.m_128359_("variant", this.variant.getId());
    }

    @Override
    @NotNull
    public CompoundTag m_5995_() {
        // The update tag is the complete saved data, so clients receive owner, names and variant
        // with the block.
        return this.m_187482_();
    }

    @Override
    public Packet<ClientGamePacketListener> m_58483_() {
        return ClientboundBlockEntityDataPacket.m_195640_(this);
    }
}
