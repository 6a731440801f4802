/*
 * Reads and writes RedstoneMonstrosity's private summonCount and summonCool fields and writes
 * postAttackCool, through generated accessors used by casting the entity to this interface.
 */
package com.privavan.goetybossservants.mixin;

import com.Polarice3.Goety.common.entities.ally.golem.RedstoneMonstrosity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(value = RedstoneMonstrosity.class, remap = false)
public interface RedstoneMonstrosityAccessor {

    @Accessor("summonCount")
    int goetybossservants$getSummonCount();

    @Accessor("summonCount")
    void goetybossservants$setSummonCount(int value);

    @Accessor("summonCool")
    int goetybossservants$getSummonCool();

    @Accessor("summonCool")
    void goetybossservants$setSummonCool(int value);

    /**
     * Only a setter is declared, so postAttackCool cannot be read through this interface.
     */
    @Accessor("postAttackCool")
    void goetybossservants$setPostAttackCool(int value);
}
