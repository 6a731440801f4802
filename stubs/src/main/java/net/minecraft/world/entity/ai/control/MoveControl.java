// Stand-in for Minecraft 1.20.1's MoveControl: a straight walk toward the wanted spot, at the game's pace on a floor.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    private final Mob mob;
    private double wantedX;
    private double wantedY;
    private double wantedZ;
    private double speedModifier;
    private boolean moving;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    /** Keeps the wanted spot and speed and sets the mob moving there. */
    public void m_6849_(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.moving = true;
    }

    public double m_25001_() {
        return wantedY;
    }

    /**
     * While moving, the mob faces the spot and steps straight toward it horizontally, never past it,
     * by the game's pace on a floor once up to speed: 0.98 s² / 0.454 a tick, with s the speed times
     * the movement-speed attribute. Then it waits until it is set again.
     */
    public void m_8126_() {
        if (!moving) {
            return;
        }
        moving = false;
        double dx = wantedX - mob.m_20185_();
        double dz = wantedZ - mob.m_20189_();
        double distance = Math.sqrt(dx * dx + dz * dz);
        double s = speedModifier * mob.m_21133_(Attributes.f_22279_);
        double step = Math.min(0.98D * s * s / 0.454D, distance);
        if (step <= 0.0D) {
            return;
        }
        mob.m_146922_((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
        mob.m_6478_(MoverType.SELF, new Vec3(dx / distance * step, 0.0D, dz / distance * step));
    }
}
