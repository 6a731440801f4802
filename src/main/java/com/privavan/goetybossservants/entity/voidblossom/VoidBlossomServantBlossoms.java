package com.privavan.goetybossservants.entity.voidblossom;

import com.cerbon.bosses_of_mass_destruction.block.BMDBlocks;
import com.cerbon.bosses_of_mass_destruction.packet.BMDPacketHandler;
import com.cerbon.bosses_of_mass_destruction.packet.custom.PlaceS2CPacket;
import com.cerbon.bosses_of_mass_destruction.sound.BMDSounds;
import com.cerbon.cerbons_api.api.general.event.EventScheduler;
import com.cerbon.cerbons_api.api.general.event.TimedEvent;
import com.cerbon.cerbons_api.api.static_utilities.SoundUtils;
import com.cerbon.cerbons_api.api.static_utilities.VecUtils;
import com.privavan.goetybossservants.config.ServantConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtUtils;
import net.minecraft.nbt.Tag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

/** The servant's void blossoms, planted by the summoning wave.
 *
 *  Every block a blossom replaces is recorded so it can be restored: when the flower is
 *  broken or near fire, when it expires, and when everything is removed. */
public class VoidBlossomServantBlossoms {
    /** Distance from the boss a blossom is planted at. */
    private static final double RADIUS = 4;

    /** The summoning wave's planting: flower count, delay before the first, ticks between each. */
    private static final int FLOWERS = 8;
    private static final int PLANT_DELAY = 40;
    private static final int PLANT_INTERVAL = 8;

    private final VoidBlossomServant entity;
    private final List<Cluster> clusters = new ArrayList<>();
    /** Game time when the last flower of the wave is planted. */
    private long plantingUntil;
    private boolean held;

    /** One blossom and everything it displaced. */
    private static final class Cluster {
        final BlockPos flower;
        final long expiresAt;
        final Map<BlockPos, BlockState> originals = new LinkedHashMap<>();

        Cluster(BlockPos flower, long expiresAt) {
            this.flower = flower;
            this.expiresAt = expiresAt;
        }
    }

    public VoidBlossomServantBlossoms(VoidBlossomServant entity) {
        this.entity = entity;
    }

    /** The summoning wave: {@link #FLOWERS} blossoms on a ring around the boss, planted one by
     *  one in shuffled order after the spike-wave indicator sound. */
    public void placeAround(ServerLevel level, EventScheduler scheduler, Supplier<Boolean> shouldCancel) {
        // This is the game time of the last flower's planting: now + 40 + 7 * 8 = now + 96. It
        // keeps isActive true before any cluster exists.
        plantingUntil = level.m_46467_() + PLANT_DELAY + (FLOWERS - 1) * (long) PLANT_INTERVAL;

        List<BlockPos> spots = new ArrayList<>();
        for (int i = 0; i < FLOWERS; i++) {
            double angle = 2 * Math.PI * i / FLOWERS;
            spots.add(BlockPos.m_274446_(entity.m_20182_().m_82520_(Math.cos(angle) * RADIUS, 0, Math.sin(angle) * RADIUS)));
        }
        // The eight ring spots stay fixed, 45 degrees apart at radius 4. Only the order they are
        // planted in is random.
        Collections.shuffle(spots);

        SoundUtils.playSound(level, entity.m_20182_(), BMDSounds.SPIKE_WAVE_INDICATOR.get(), SoundSource.HOSTILE, 2.0f, 0.7f, 64, null);

        for (int i = 0; i < FLOWERS; i++) {
            BlockPos spot = spots.get(i);
            // The delay is computed outside the lambda, giving 40, 48, ... up to 96 ticks.
            scheduler.addEvent(new TimedEvent(() -> plant(level, spot), PLANT_DELAY + i * PLANT_INTERVAL, 1, shouldCancel));
        }
    }

    /** Plants one flower at a free spot near the given position, sends the placement to
     *  tracking players and plays the sound. */
    private void plant(ServerLevel level, BlockPos spot) {
        BlockPos flower = findFlowerSpot(level, spot);
        // With no valid height, this spot is skipped, so a wave can plant fewer than eight
        // flowers.
        if (flower == null)
            return;

        // Config seconds times 20 ticks per second. For example, 30 seconds gives an expiry 600
        // ticks after planting.
        long expires = level.m_46467_() + ServantConfig.VoidBlossomFlowerSeconds.get() * 20L;
        Cluster cluster = new Cluster(flower, expires);

        BlockPos ground = flower.m_7495_();   // The block under the flower
        change(level, cluster, flower, BMDBlocks.VOID_BLOSSOM.get().m_49966_());

        clusters.add(cluster);

        BMDPacketHandler.sendToAllPlayersTrackingChunk(new PlaceS2CPacket(VecUtils.asVec3(ground).m_82549_(VecUtils.unit.m_82490_(0.5))),
                level, entity.m_20182_());

        SoundUtils.playSound(level, VecUtils.asVec3(ground), BMDSounds.PETAL_BLADE.get(), SoundSource.HOSTILE,
                1.0f, SoundUtils.randomPitch(entity.m_217043_()), 64, null);
    }

    /** Searches up to 4 blocks above and below the given position for a replaceable, dry
     *  block standing on a sturdy floor. */
    private BlockPos findFlowerSpot(Level level, BlockPos around) {
        // Heights are tried nearest first, above before below at equal distance, so the closest
        // valid height wins.
        for (int dy : new int[]{0, 1, -1, 2, -2, 3, -3, 4, -4}) {
            BlockPos pos = around.m_6630_(dy);

            if (level.m_8055_(pos).m_247087_()
                    && level.m_6425_(pos).m_76178_()
                    && level.m_8055_(pos.m_7495_()).m_60783_(level, pos.m_7495_(), Direction.UP))
                return pos;
        }

        return null;
    }

    /** Replaces a block, remembering what was there so cleanup can restore it. */
    private void change(Level level, Cluster cluster, BlockPos pos, BlockState state) {
        // putIfAbsent keeps the first recorded state, so changing the same block twice still
        // restores what stood there before planting.
        cluster.originals.putIfAbsent(pos.m_7949_(), level.m_8055_(pos));
        level.m_46597_(pos, state);
    }

    public void tick(ServerLevel level) {
        Iterator<Cluster> it = clusters.iterator();
        while (it.hasNext()) {
            Cluster cluster = it.next();
            // Clusters that fail this check are neither expired nor restored until a later tick
            // passes it.
            if (!level.m_46749_(cluster.flower))
                continue;

            // A hold only stops expiry. A broken flower or nearby fire still restores the cluster.
            boolean expired = !held && level.m_46467_() >= cluster.expiresAt;
            // Anything other than the blossom at the flower position counts as broken, whether it
            // was removed or replaced.
            boolean broken = !level.m_8055_(cluster.flower).m_60713_(BMDBlocks.VOID_BLOSSOM.get());
            if (expired || broken || touchesFire(level, cluster.flower)) {
                restore(level, cluster);
                it.remove();
            }
        }
    }

    /** Whether fire or soul fire is within one block of the flower. */
    private boolean touchesFire(Level level, BlockPos flower) {
        // The 3x3x3 cube around the flower, including the flower's own position.
        for (BlockPos check : BlockPos.m_121940_(flower.m_7918_(-1, -1, -1), flower.m_7918_(1, 1, 1)))
            if (level.m_8055_(check).m_60713_(Blocks.f_50083_) || level.m_8055_(check).m_60713_(Blocks.f_50084_))
                return true;

        return false;
    }

    /** Puts back the recorded blocks, newest first, but only where the flower, a vine wall, or
     *  (right under the flower) a {@code f_152544_} block still stands, so blocks changed since
     *  are left alone. */
    private void restore(Level level, Cluster cluster) {
        Block flower = BMDBlocks.VOID_BLOSSOM.get(), vine = BMDBlocks.VINE_WALL.get();

        // The LinkedHashMap keeps change order, which save and load preserve, so reversing it
        // undoes the newest change first.
        List<BlockPos> order = new ArrayList<>(cluster.originals.keySet());   // Undo in reverse order of change
        Collections.reverse(order);
        for (BlockPos pos : order) {
            BlockState now = level.m_8055_(pos);
            // Any other block found here was put there after the blossom, so it is left in place
            // rather than overwritten.
            if (now.m_60713_(flower) || now.m_60713_(vine) || (now.m_60713_(Blocks.f_152544_) && pos.equals(cluster.flower.m_7495_())))
                level.m_46597_(pos, cluster.originals.get(pos));
        }
    }

    /** Restores every cluster at once. */
    public void removeAll(Level level) {
        // Every cluster is restored, whether held, expired or not.
        for (Cluster cluster : clusters)
            restore(level, cluster);

        clusters.clear();
    }

    /** Pauses the expiry of planted blossoms. */
    public void hold() {
        held = true;
    }

    /** Ends the hold and the planting window, and restores every cluster. */
    public void release(Level level) {
        held = false;
        // Setting this to 0 means a wave's planting window no longer counts in isActive.
        plantingUntil = 0;

        removeAll(level);
    }

    /** Whether any business remains: a blossom on the field, or a wave still planting. */
    public boolean isActive(Level level) {
        // Using <= keeps the servant active through the tick the last flower is planted.
        return !clusters.isEmpty() || level.m_46467_() <= plantingUntil;
    }

    /** The positions of the planted flowers. */
    public List<BlockPos> flowerPositions() {
        return clusters.stream().map(cluster -> cluster.flower).toList();
    }

    // Persistence of the clusters and the blocks they replaced.

    public ListTag save() {
        ListTag list = new ListTag();
        for (Cluster cluster : clusters) {
            CompoundTag tag = new CompoundTag();
            tag.m_128365_("Flower", NbtUtils.m_129224_(cluster.flower));
            tag.m_128356_("ExpiresAt", cluster.expiresAt);

            ListTag originals = new ListTag();
            cluster.originals.forEach((pos, state) -> {
                CompoundTag entry = new CompoundTag();
                entry.m_128365_("Pos", NbtUtils.m_129224_(pos));
                entry.m_128365_("State", NbtUtils.m_129202_(state));
                originals.add(entry);
            });
            tag.m_128365_("Originals", originals);

            list.add(tag);
        }
        return list;
    }

    public void load(Level level, ListTag list) {
        // Loading replaces any clusters already held. held and plantingUntil are not stored, so
        // they keep their current values.
        clusters.clear();
        for (Tag t : list) {
            CompoundTag tag = (CompoundTag) t;
            Cluster cluster = new Cluster(NbtUtils.m_129239_(tag.m_128469_("Flower")), tag.m_128454_("ExpiresAt"));
            // 10 is the NBT compound tag type, matching the entries save writes.
            for (Tag e : tag.m_128437_("Originals", 10)) {
                CompoundTag entry = (CompoundTag) e;
                cluster.originals.put(
                        NbtUtils.m_129239_(entry.m_128469_("Pos")),
                        NbtUtils.m_247651_(level.m_246945_(Registries.f_256747_), entry.m_128469_("State"))
                );
            }
            clusters.add(cluster);
        }
    }
}
