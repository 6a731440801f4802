// Stand-in for Minecraft 1.20.1's PathNavigation: a straight path to one spot, walked through the mob's move control.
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
    private double speed;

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
        this.speed = speed;
        return true;
    }

    public void m_26573_() {
        this.path = null;
    }

    /**
     * The navigation's tick: the path ends once the mob is within the game's reach of its end
     * (horizontally max(width / 2, 0.75 - width / 2), vertically 1); else the end goes to the move control.
     */
    public void m_7638_() {
        if (path == null) {
            return;
        }
        BlockPos end = path.m_77406_();
        double x = end.m_123341_() + 0.5D;
        double z = end.m_123343_() + 0.5D;
        double reach = Math.max(f_26494_.m_20205_() / 2.0D, 0.75D - f_26494_.m_20205_() / 2.0D);
        if (Math.abs(x - f_26494_.m_20185_()) < reach && Math.abs(z - f_26494_.m_20189_()) < reach
                && Math.abs(end.m_123342_() - f_26494_.m_20186_()) < 1.0D) {
            path = null;
        } else {
            f_26494_.m_21566_().m_6849_(x, end.m_123342_(), z, speed);
        }
    }

    public boolean m_5624_(Entity target, double speed) {
        return m_26519_(target.m_20185_(), target.m_20186_(), target.m_20189_(), speed);
    }

    public boolean m_6342_(BlockPos pos) { return false; }
}
