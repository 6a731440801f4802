// Stand-in for Minecraft 1.20.1's GameEvent: only the members this mod calls.
package net.minecraft.world.level.gameevent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;

public class GameEvent {
    private final String name;

    /**
     * The radius is dropped here, while Minecraft's event keeps it as its notification radius.
     */
    public GameEvent(String name, int notificationRadius) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "GameEvent{" + name + "}";
    }

    /** Who or what set the event off. */
    public record Context(Entity sourceEntity, BlockState affectedState) {
        public static Context m_223717_(Entity source) {
            return new Context(source, null);
        }
    }

    public static final GameEvent f_238175_ = new GameEvent("teleport", 16);

    public static final GameEvent f_157810_ = new GameEvent("entity_place", 16);

    public static final GameEvent f_223706_ = new GameEvent("entity_damage", 16);

    public static final GameEvent f_223708_ = new GameEvent("entity_interact", 16);

    public static final GameEvent f_157770_ = new GameEvent("hit_ground", 16);
}
