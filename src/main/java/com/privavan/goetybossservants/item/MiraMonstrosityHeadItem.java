/*
 * Item form of the Mira monstrosity head block, which keeps its variant, owner and custom name in
 * the stack's tag. setVariant and getVariant store and read the variant id, with MIRA when the
 * stack has no tag. The tooltip names any variant other than MIRA, then the owner and the custom
 * name, and the client draws the item with MiraHeadItemRenderer. Unlike the material head, it
 * keeps the block item's display name.
 */
package com.privavan.goetybossservants.item;

import com.privavan.goetybossservants.client.MiraHeadItemRenderer;
import com.privavan.goetybossservants.entity.MiraVariant;

import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

public class MiraMonstrosityHeadItem extends BlockItem {

    public MiraMonstrosityHeadItem(Block block, Item.Properties properties) {
        super(block, properties);
    }

    @Override
    public boolean m_5812_(ItemStack stack) {
        // Returns true exactly when getOwnerID finds a stored UUID.
        return getOwnerID(stack) != null;
    }

    public static void setOwner(ItemStack itemStack, @Nullable UUID owner, @Nullable LivingEntity entity) {
        // A null argument writes nothing, so any earlier owner or name stays. The name is copied
        // as a string at this call.
        if (owner != null) itemStack.m_41784_().m_128362_("owner", owner);
        if (entity != null)
            itemStack.m_41784_().m_128359_("owner_name", entity.m_5446_().getString());
    }

    @Nullable
    public static UUID getOwnerID(ItemStack itemStack) {
        CompoundTag compoundTag = itemStack.m_41783_();
        // Null without a tag or an owner UUID entry.
        return compoundTag != null && compoundTag.m_128403_("owner") ? compoundTag.m_128342_("owner") : null;
    }

    public static void setCustomName(ItemStack itemStack, String name) {
        itemStack.m_41784_().m_128359_("mod_custom_name", name);
    }

    @Nullable
    public static String getCustomName(ItemStack itemStack) {
        CompoundTag compoundTag = itemStack.m_41783_();
        // Null without a tag or a custom name key.
        return compoundTag != null && compoundTag.m_128441_("mod_custom_name") ? compoundTag.m_128461_("mod_custom_name") : null;
    }

    public static void setVariant(ItemStack itemStack, MiraVariant variant) {
        itemStack.m_41784_().m_128359_("variant", variant.getId());
    }

    public static MiraVariant getVariant(ItemStack itemStack) {
        CompoundTag compoundTag = itemStack.m_41783_();
        // Only a missing tag falls back to MIRA here. With a tag but no variant key,
        // MiraVariant.byId gets the string read back and decides the result.
        return compoundTag != null ? MiraVariant.byId(compoundTag.m_128461_("variant")) : MiraVariant.MIRA;
    }

    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> components, TooltipFlag flag) {
        CompoundTag compoundTag = stack.m_41783_();
        if (compoundTag != null) {
            // A stack with a tag whose variant is MIRA shows no variant line. A stack with no tag
            // shows no extra lines at all, because it skips this whole block.
            if (getVariant(stack) != MiraVariant.MIRA) {
                // The type name is copied and then styled gray, so the shared component returned
                // by getTypeName isn't styled itself.
                components.add(getVariant(stack).getTypeName().m_6881_().m_130940_(ChatFormatting.GRAY));
            }
            if (compoundTag.m_128441_("owner_name")) {
                components.add(Component.m_237115_("tooltip.goety.arcaPlayer").m_130940_(ChatFormatting.GRAY)
                        .m_7220_(Component.m_237113_(compoundTag.m_128461_("owner_name")).m_130940_(ChatFormatting.GRAY)));
            }
            if (compoundTag.m_128441_("mod_custom_name")) {
                components.add(Component.m_237115_("tooltip.goety.customName").m_130940_(ChatFormatting.GRAY)
                        .m_7220_(Component.m_237113_(compoundTag.m_128461_("mod_custom_name")).m_130940_(ChatFormatting.GRAY)));
            }
        }
        super.m_7373_(stack, level, components, flag);
    }

    @Override
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
        // The client extension returns the shared MiraHeadItemRenderer instance as this item's
        // renderer.
        consumer.accept(new IClientItemExtensions() {
            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                return MiraHeadItemRenderer.getInstance();
            }
        });
    }
}
