// Stand-in for Minecraft 1.20.1's LocalPlayer: only the members this mod calls.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

public class LocalPlayer extends AbstractClientPlayer {
    private static final EntityType<LocalPlayer> TYPE = EntityType.Builder.<LocalPlayer>m_20704_((type, level) -> null, MobCategory.MISC)
            .m_20699_(0.6F, 1.8F).m_20712_("minecraft:player");

    /** The client's player in the stand-in level. */
    public LocalPlayer(ClientLevel level) {
        super(TYPE, level);
    }

}
