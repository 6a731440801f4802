// Stand-in for Minecraft 1.20.1's PathNavigation: only the members this mod calls.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;
    private Path path;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    public boolean m_26571_() {
        return path == null;
    }

    public Path m_6570_(Entity target, int accuracy) {
        return new Path(target.m_20183_());
    }

    public void m_7008_(boolean arg0) {}

    public BlockPos m_26567_() {
        return path == null ? null : path.m_77406_();
    }

    /** Starts a straight path to the position; the stand-in does no path finding. */
    public boolean m_26519_(double x, double y, double z, double speed) {
        this.path = new Path(BlockPos.m_274561_(x, y, z));
        return true;
    }

    public void m_26573_() {
        this.path = null;
    }

    public boolean m_5624_(Entity target, double speed) {
        return m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    public boolean m_6342_(BlockPos pos) { return false; }
}
