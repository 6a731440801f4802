/*
 * Spawn egg that, on the server, spawns its entity type at or next to the clicked block and, when
 * the new entity implements IOwned, records the clicking player as its true owner. Clicks on one
 * particular block type, or clicks with no player, go to the parent egg logic instead. The other
 * use method skips the parent and only wraps the held stack.
 */
package com.privavan.goetybossservants.item;

import com.Polarice3.Goety.api.entities.IOwned;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraftforge.common.ForgeSpawnEggItem;

import org.jetbrains.annotations.NotNull;

public class OwnedSpawnEggItem extends ForgeSpawnEggItem{
    public OwnedSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties properties) {
        // The supplier is resolved only when the egg is used, after registration.
        super(type, backgroundColor, highlightColor, properties);
    }

    @Override
    public @NotNull InteractionResult m_6225_(UseOnContext context) {
        Level level = context.m_43725_();
        BlockPos pos = context.m_8083_();
        BlockState blockstate = level.m_8055_(pos);

        // Both cases go to the parent unchanged, so no owner is set for them; sending them on
        // would pass a null player into setTrueOwner.
        if (blockstate.m_60713_(Blocks.f_50085_) || context.m_43723_() == null) {
            return super.m_6225_(context);
        } else {
            if (level instanceof ServerLevel serverLevel) {
                ItemStack itemStack = context.m_43722_();
                BlockPos blockpos1;
                Direction direction = context.m_43719_();
                // When the check on the clicked block's state holds, the entity spawns at that
                // same position; otherwise it spawns one step out along the clicked face.
                if (blockstate.m_60812_(level, pos).m_83281_()) {
                    blockpos1 = pos;
                } else {
                    blockpos1 = pos.m_121945_(direction);
                }
                EntityType<?> entityType = this.m_43228_(itemStack.m_41783_());
                // The final flag is true only when the spawn point moved and the clicked face was
                // UP. Clicking the top of a block that fails the check sets it, while any other
                // face leaves it false.
                Entity entity = entityType.m_20592_(serverLevel, itemStack, context.m_43723_(), blockpos1, MobSpawnType.SPAWN_EGG, true, !Objects.equals(pos, blockpos1) && direction == Direction.UP);

                if (entity != null) {
                    if (entity instanceof IOwned owned){
                        owned.setTrueOwner(context.m_43723_());
                    }
                    // The stack shrinks only when an entity was created, yet CONSUME is returned
                    // either way.
                    itemStack.m_41774_(1);
                    level.m_142346_(context.m_43723_(), GameEvent.f_157810_, pos);
                }

                return InteractionResult.CONSUME;
            } else {
                // The client side reports success without spawning anything; the server does the
                // work.
                return InteractionResult.SUCCESS;
            }
        }
    }

    /**
     * Never calls the parent, so this use path spawns nothing and only wraps the stack in pHand.
     */
    public @NotNull InteractionResultHolder<ItemStack> m_7203_(@NotNull Level pLevel, @NotNull Player pPlayer, @NotNull InteractionHand pHand) {
        return InteractionResultHolder.m_19098_(pPlayer.m_21120_(pHand));
    }
}
