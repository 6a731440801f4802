package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.registry.ModRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A ground burst: the ground in a radius heaving up, pieces tilting and
 * tumbling outward.
 *
 * <p>Only the radius, the lift and the age are synced; the pieces are rolled
 * from the entity's UUID wherever they are needed. Nothing is saved.
 */
public class GroundUpheaval extends Entity {

    private static final EntityDataAccessor<Float> RADIUS =
            SynchedEntityData.m_135353_(GroundUpheaval.class, EntityDataSerializers.f_135029_);

    /** How much height the heave gives. */
    private static final EntityDataAccessor<Float> LIFT =
            SynchedEntityData.m_135353_(GroundUpheaval.class, EntityDataSerializers.f_135029_);

    /** The entity is discarded after this many ticks. */
    public static final int LIFE = 70;

    /**
     * One erupted piece, regenerated from the burst's seed.
     */
    public record Piece(BlockPos pos, BlockState state, float lift, float tilt,
                        float towardX, float towardZ, int start, int stop, int end) {}

    private List<Piece> pieces;

    public GroundUpheaval(EntityType<? extends GroundUpheaval> type, Level level) {
        super(type, level);
        this.f_19794_ = true;
    }

    /**
     * Lift the ground out to {@code radius}. Block-break effects for a few
     * random pieces are played here, on the server.
     */
    public static void burst(ServerLevel level, Vec3 at, float radius, float lift) {
        // The floor is sought from one block above the point, so a point sunk just into the ground
        // still finds its surface.
        double floor = Ground.floorAt(level, at.f_82479_, at.f_82480_ + 1.0, at.f_82481_);
        GroundUpheaval burst = ModRegistry.GROUND_UPHEAVAL.get().m_20615_(level);
        // Creation can yield null, and then nothing is spawned and no effects play.
        if (burst == null) return;
        burst.m_7678_(at.f_82479_, floor, at.f_82481_, 0.0F, 0.0F);
        burst.f_19804_.m_135381_(RADIUS, radius);
        burst.f_19804_.m_135381_(LIFT, lift);
        level.m_7967_(burst);

        // This scan is seeded from the level's random, not the UUID, so its lifts and timings
        // differ from what pieces() rolls. The chosen blocks are the same, since they depend only
        // on the world.
        List<Piece> pieces = scan(level, BlockPos.m_274561_(at.f_82479_, floor, at.f_82481_), radius, lift,
                level.f_46441_.m_188505_());
        // Up to six effects are drawn with replacement, so one piece may play twice. An empty list
        // plays none.
        for (int i = 0; i < Math.min(6, pieces.size()); i++) {
            Piece piece = pieces.get(level.f_46441_.m_188503_(pieces.size()));
            level.m_46796_(2001, piece.pos().m_7494_(), Block.m_49956_(piece.state()));
        }
    }

    public float radius() {
        return f_19804_.m_135370_(RADIUS);
    }

    /** The ground that erupts: scanned once, from the burst's seed. */
    public List<Piece> pieces() {
        // The scan runs on the first call and is kept, so a radius or lift set later is not picked
        // up.
        if (pieces == null) pieces = scan(m_9236_(), m_20183_(), radius(), f_19804_.m_135370_(LIFT),
                m_20148_().getLeastSignificantBits());
        return pieces;
    }

    static List<Piece> scan(BlockGetter level, BlockPos center, float radius, float lift, long seed) {
        List<Piece> pieces = new ArrayList<>();
        RandomSource random = RandomSource.m_216335_(seed);
        // Radius 4.5 gives range 5: an 11 by 11 square, of which only columns within 4.5 of the
        // centre are kept.
        int range = Mth.m_14167_(radius);
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();

        for (int x = -range; x <= range; x++) {
            for (int z = -range; z <= range; z++) {
                double horizontal = Math.sqrt(x * x + z * z);
                if (horizontal > radius) continue;
                // The topmost heaving block, from one above the centre down to
                // three below.
                for (int dy = 1; dy >= -3; dy--) {
                    pos.m_122178_(center.m_123341_() + x, center.m_123342_() + dy, center.m_123343_() + z);
                    BlockState state = level.m_8055_(pos);
                    // Random draws happen only for heaving columns, so one seed gives the same
                    // pieces only over the same blocks.
                    if (!heaves(level, pos, state)) continue;
                    // The lift grows with distance from the centre; pieces tilt
                    // and drift outward, with a little jitter.
                    double speed = Math.sqrt(horizontal * horizontal + 1.0);
                    // At the centre speed is 1, so rise is about 0.32 × lift before jitter. The
                    // 0.845 cap is reached from about 5 blocks out, giving 0.995 × lift. Jitter
                    // ranges from 0.8 to 1.2.
                    float rise = (float) ((0.15 + Math.min(0.845, speed / 6.0)) * lift
                            * (0.8 + 0.4 * random.m_188500_()));
                    // At 10 blocks out the tilt is π/4, about 0.79, give or take 0.07.
                    float tilt = (float) (Math.atan(horizontal / 10.0) + (random.m_188500_() - 0.5) * 0.14);
                    // The centre column has no bearing of its own, so one is rolled at random.
                    double away = horizontal > 0.0
                            ? Math.atan2(-z, -x)
                            : random.m_188500_() * Math.PI * 2.0;
                    double scatter = away + (random.m_188500_() - 0.5) * 0.9;
                    float towardX = (float) Math.cos(scatter);
                    float towardZ = (float) Math.sin(scatter);
                    int delay = random.m_188503_(20);
                    // Pieces further out start later: one tick per 1.5 blocks.
                    int start = (int) (horizontal / 1.5);
                    // For example, 4.5 blocks out with a delay of 10 gives start 3, stop 28 and
                    // end 33 to 37.
                    int stop = start + 15 + delay;
                    int end = stop + 5 + (int) (0.5 * delay * random.m_188501_());
                    pieces.add(new Piece(pos.m_7949_(), state, rise, tilt, towardX, towardZ, start, stop, end));
                    break;
                }
            }
        }
        return pieces;
    }

    private static boolean heaves(BlockGetter level, BlockPos pos, BlockState state) {
        return !state.m_60795_()
                && state.m_60799_() == RenderShape.MODEL
                && state.m_60819_().m_76178_()
                && !state.m_155947_()
                && state.m_60838_(level, pos)
                && state.m_60800_(level, pos) >= 0.0F
                // Nothing solid may rest on top.
                && !level.m_8055_(pos.m_7494_()).m_280555_();
    }

    protected void m_8097_() {
        f_19804_.m_135372_(RADIUS, 4.0F);
        f_19804_.m_135372_(LIFT, 1.0F);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only the server discards the entity; clients keep it until told to remove it.
        if (!m_9236_().f_46443_ && f_19797_ >= LIFE) m_146870_();
    }

    public boolean m_142391_() {
        return false;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_6094_() {
        return false;
    }

    public boolean m_6783_(double distance) {
        // Rendered out to 96 blocks.
        return distance < 96.0 * 96.0;
    }

    protected void m_7378_(@NotNull CompoundTag tag) {
    }

    protected void m_7380_(@NotNull CompoundTag tag) {
    }

    public @NotNull Packet<ClientGamePacketListener> m_5654_() {
        // The age rides in the packet's data field, so a client that starts tracking mid-burst
        // picks up at the server's age.
        return new ClientboundAddEntityPacket(this, f_19797_);
    }

    @Override
    public void m_141965_(@NotNull ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
        // The spawn packet carries the age.
        this.f_19797_ = packet.m_131509_();
    }

    public @NotNull AABB m_6921_() {
        // Widened by radius + 1 sideways and by 3 up and down; radius 4 adds 5 blocks on each
        // side.
        return m_20191_().m_82377_(radius() + 1.0, 3.0, radius() + 1.0);
    }
}
