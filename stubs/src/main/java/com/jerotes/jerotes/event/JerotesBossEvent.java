// Stand-in for the Jerotes library's JerotesBossEvent: only the members this mod calls.
package com.jerotes.jerotes.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.BossEvent;

public class JerotesBossEvent extends ServerBossEvent {
    public JerotesBossEvent(Component name, BossEvent.BossBarColor color, BossEvent.BossBarOverlay overlay) {
        super(name, color, overlay);
    }
}
