package com.privavan.goetybossservants.item;

import com.Polarice3.Goety.api.entities.IOwned;

import java.util.Objects;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1271;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1826;
import net.minecraft.class_1838;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5712;

import org.jetbrains.annotations.NotNull;

/**
 * Spawn egg that makes the placing player the true owner of what it spawns, when the entity
 * implements IOwned.
 */
public class OwnedSpawnEggItem extends class_1826{
    public OwnedSpawnEggItem(class_1299<? extends class_1308> type, int backgroundColor, int highlightColor, class_1792.class_1793 properties) {
        super(type, backgroundColor, highlightColor, properties);
    }

    @Override
    public @NotNull class_1269 method_7884(class_1838 context) {
        class_1937 level = context.method_8045();
        class_2338 pos = context.method_8037();
        class_2680 blockstate = level.method_8320(pos);

        // On a spawner block, or with no player, the parent's behaviour runs instead, so no owner
        // is set.
        if (blockstate.method_27852(class_2246.field_10260) || context.method_8036() == null) {
            return super.method_7884(context);
        } else {
            if (level instanceof class_3218 serverLevel) {
                class_1799 itemStack = context.method_8041();
                class_2338 blockpos1;
                class_2350 direction = context.method_8038();
                // Spawn inside the clicked block when it has no collision shape, otherwise against
                // the clicked face.
                if (blockstate.method_26220(level, pos).method_1110()) {
                    blockpos1 = pos;
                } else {
                    blockpos1 = pos.method_10093(direction);
                }
                class_1299<?> entityType = this.method_8015(itemStack.method_7969());
                // The last flag is set only when placing on top of a block rather than inside it.
                class_1297 entity = entityType.method_5894(serverLevel, itemStack, context.method_8036(), blockpos1, class_3730.field_16465, true, !Objects.equals(pos, blockpos1) && direction == class_2350.field_11036);

                if (entity != null) {
                    if (entity instanceof IOwned owned){
                        owned.setTrueOwner(context.method_8036());
                    }
                    // An egg is used up only when something spawned, but the server returns the
                    // same result either way.
                    itemStack.method_7934(1);
                    level.method_33596(context.method_8036(), class_5712.field_28738, pos);
                }

                return class_1269.field_21466;
            } else {
                // The client reports success without spawning; the server decides.
                return class_1269.field_5812;
            }
        }
    }

    /**
     * Using the egg in the air never spawns anything and passes the held stack back.
     */
    public @NotNull class_1271<class_1799> method_7836(@NotNull class_1937 pLevel, @NotNull class_1657 pPlayer, @NotNull class_1268 pHand) {
        return class_1271.method_22430(pPlayer.method_5998(pHand));
    }
}
