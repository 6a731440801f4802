/*
 * Implements a summoned plant servant that stays rooted in place and fights through a per-tick
 * state machine. Each server tick first erupts any due ground cracks, then either advances the
 * running attack or picks a new one from health, cooldown and distance to the target. Spike
 * attacks do not hit at once: they queue cracks with an 18-tick fuse and show a telegraph
 * particle. On eruption the cracks deal damage, launch victims upward and send the erupted
 * positions to clients in one batched packet. Clients keep short-lived spike render state and age
 * it each tick, while a GeckoLib controller plays triggered attack animations over a looping idle.
 */
package com.privavan.goetybossservants.entity;

import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.privavan.goetybossservants.config.ModConfig;
import com.privavan.goetybossservants.registry.ModItems;
import com.privavan.goetybossservants.registry.ModNetworking;
import com.privavan.goetybossservants.registry.ModSounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.class_1266;
import net.minecraft.class_1282;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1310;
import net.minecraft.class_1313;
import net.minecraft.class_1315;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3730;
import net.minecraft.class_5132;
import net.minecraft.class_5134;
import net.minecraft.class_5425;
import net.minecraft.class_7923;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib.animatable.GeoEntity;
import software.bernie.geckolib.core.animatable.instance.AnimatableInstanceCache;
import software.bernie.geckolib.core.animation.AnimatableManager;
import software.bernie.geckolib.core.animation.AnimationController;
import software.bernie.geckolib.core.animation.RawAnimation;
import software.bernie.geckolib.core.object.PlayState;
import software.bernie.geckolib.util.GeckoLibUtil;

/**
 * A rooted Void Blossom summon that attacks with ground spike eruptions, spore clouds
 * and leaf blades, and heals itself when badly hurt.
 */
public class VoidBlossomServant extends Summoned implements GeoEntity {

    // ---- animations (id / animation name "controller") ---------------------------------
    private static final RawAnimation IDLE = RawAnimation.begin().thenLoop("idle");
    /**
     * Each one-shot animation is registered under the same name in registerControllers and
     * triggered by that name string from startAttack or the spawn hook, so a rename must change
     * all three places.
     */
    private static final RawAnimation SPIKE = RawAnimation.begin().thenPlay("spike");
    private static final RawAnimation SPIKE_WAVE = RawAnimation.begin().thenPlay("spike_wave");
    private static final RawAnimation SPORE = RawAnimation.begin().thenPlay("spore");
    private static final RawAnimation LEAF_BLADE = RawAnimation.begin().thenPlay("leaf_blade");
    private static final RawAnimation BLOSSOM = RawAnimation.begin().thenPlay("blossom");
    private static final RawAnimation SPAWN = RawAnimation.begin().thenPlay("spawn");

    // ---- attack kinds ------------------------------------------------------------------
    private static final int ATTACK_NONE = 0;
    /**
     * Attack ids are stored in attackType and tickActiveAttack switches on them; a value not
     * listed there ends the attack at once with the base cooldown.
     */
    private static final int ATTACK_SPIKE = 1;       // burrow eruption aimed at the target
    private static final int ATTACK_SPIKE_WAVE = 2;  // ring of eruptions around the blossom
    private static final int ATTACK_SPORE = 3;       // spore burst at target + poison cloud
    private static final int ATTACK_LEAF_BLADE = 4;  // leaf blades fired at the target
    private static final int ATTACK_BLOSSOM = 5;     // self-heal: opens the flower bud

    /**
     * Also sets the spike-wave timing: rings placed at attack ticks 2, 27 and 52 erupt around
     * ticks 20, 45 and 70, before that attack ends at 80.
     */
    private static final int CRACK_FUSE = 18;        // ticks (0.9s) from telegraph to eruption
    /**
     * Horizontal hit radius of one erupting cell, checked as a circle in damageAtCell; it is
     * larger than the one-block cell spacing, so an entity can fall inside several neighbouring
     * cells' circles at once.
     */
    private static final double CRACK_RADIUS = 1.3;

    /**
     * Per-instance GeckoLib animation state, handed out by getAnimatableInstanceCache.
     */
    private final AnimatableInstanceCache cache = GeckoLibUtil.createInstanceCache(this);

    /**
     * ATTACK_NONE means idle; any other value means tickActiveAttack owns the tick and no new
     * attack is chosen until endAttack resets it.
     */
    private int attackType = ATTACK_NONE;
    /**
     * Ticks since startAttack; the first increment happens on the next server tick, and the step
     * checks at 2, 14, 20 and so on count from there.
     */
    private int attackTimer;
    /**
     * Counted down every server tick even while an attack runs, but endAttack overwrites it, so
     * the effective wait starts when an attack finishes.
     */
    private int attackCooldown;
    /** Alternates the two close-range attacks. */
    private boolean alternateClose;

    /** Scheduled (future) spike locations, eruption detonated server-side after CRACK_FUSE. */
    private record Crack(class_243 pos, long detonateAt, float damage, boolean knockUp) { }
    /**
     * Server-side queue of pending cracks; placeCrack appends and only tickCracks removes once
     * due, so a crack outlives the attack that placed it.
     */
    private final List<Crack> cracks = new ArrayList<>();

    /**
     * Render state for a visible spike, kept on the client and filled from the spike packet
     * sent through {@link ModNetworking}.
     */
    private final List<ClientSpike> clientSpikes = new ArrayList<>();

    /**
     * Client-only render record; pos, offset and height are fixed at creation and only age
     * changes, incremented by tickClientSpikes.
     */
    public static final class ClientSpike {
        public final class_243 pos;
        /** Normalized, slightly randomized direction of the spike. */
        public final class_243 offset;
        public final float height;
        public final int maxAge;
        public int age;
        ClientSpike(class_243 pos, class_243 offset, float height, int maxAge) {
            this.pos = pos;
            this.offset = offset;
            this.height = height;
            this.maxAge = maxAge;
        }
    }

    /**
     * Returns the live list rather than a copy, so a caller sees spikes being added and removed
     * from tick to tick.
     */
    public List<ClientSpike> getClientSpikes() {
        return clientSpikes;
    }

    /** Called on the client by the spike packet to start a local beam. */
    public void addClientSpike(class_243 worldPos) {
        // Height falls in [4.0, 4.5); the direction starts as a horizontal jitter of up to 0.5 per
        // axis, gets the height added to y and is then normalized, so the spike points mostly
        // upward with a slight lean.
        double height = 4.0 + this.field_5974.method_43058() * 0.5;
        class_243 offset = new class_243(
                this.field_5974.method_43058() - 0.5, 0.0, this.field_5974.method_43058() - 0.5)
                .method_1031(0.0, height, 0.0).method_1029();
        // Every spike gets SPIKE_MAX_AGE, so it lives 10 client ticks before tickClientSpikes
        // drops it.
        clientSpikes.add(new ClientSpike(worldPos, offset, (float) height, SPIKE_MAX_AGE));
    }

    private static final int SPIKE_MAX_AGE = 10;

    /**
     * Age is pre-incremented before the comparison, so a spike with maxAge 10 is removed on its
     * tenth tick; removal goes through the iterator so the list can shrink while it is walked.
     */
    private void tickClientSpikes() {
        Iterator<ClientSpike> it = clientSpikes.iterator();
        while (it.hasNext()) {
            ClientSpike s = it.next();
            if (++s.age >= s.maxAge) it.remove();
        }
    }

    /**
     * The raw cast lets the Owned-typed entity type reach the Summoned constructor.
     */
    public VoidBlossomServant(class_1299<? extends Owned> type, class_1937 world) {
        super((class_1299) type, world);
        this.field_6194 = 0;
    }

    @Override
    protected void method_5959() {
        super.method_5959();
    }

    // Only vertical movement is applied; the blossom is rooted.
    @Override
    public void method_5784(class_1313 type, class_243 movement) {
        // Vertical motion such as falling still applies, while x and z are zeroed on every
        // movement request.
        super.method_5784(type, new class_243(0.0, movement.field_1351, 0.0));
    }

    @Override
    public void method_5773() {
        // Splits work by side: spikes are visual state on the client, while cracks and the attack
        // AI run only on the server, with cracks ticked before the AI so eruptions due this tick
        // resolve before new cracks are queued.
        if (this.method_37908().method_8608()) {
            tickClientSpikes();
        } else {
            tickCracks();
            serverAttackTick();
        }
        super.method_5773();
    }

    // ---- attack AI ---------------------------------------------------------------------

    private void serverAttackTick() {
        if (attackCooldown > 0) attackCooldown--;

        class_1309 target = this.method_5968();
        // Facing is updated every tick, before any early return, even while an attack is running.
        if (target != null && target.method_5805()) faceTarget(target);

        // A running attack blocks every other decision, including the low-health heal, until it
        // ends.
        if (attackType != ATTACK_NONE) {
            tickActiveAttack(target);
            return;
        }

        ModConfig.VoidBlossom cfg = ModConfig.get().voidBlossom;

        // Blossom heal when badly hurt.
        if (this.method_6032() < this.method_6063() * 0.4 && attackCooldown <= 0) {
            // Checked before the target test, so the heal also fires out of combat; e.g. with 200
            // max health it triggers below 80 once the cooldown is over, and the extra 40 cooldown
            // ticks it ends with keep it from repeating back to back.
            startAttack(ATTACK_BLOSSOM);
            return;
        }

        if (target == null || !target.method_5805()) {
            // Out of combat: slow passive regen.
            if (this.method_6032() < this.method_6063() && this.field_6012 % 2 == 0) {
                // Runs on even ticks only with twice the configured amount, so the average is
                // idleHealPerTick per tick; e.g. 0.05 heals 0.1 every other tick, 1 health per
                // second.
                this.method_6025((float) cfg.idleHealPerTick * 2.0F);
            }
            return;
        }

        if (attackCooldown > 0) return;
        double dist = Math.sqrt(this.method_5858(target));

        // Too far away for anything: stay put.
        if (dist > cfg.followRange + 4.0) return;

        // Within 8 blocks the two spike attacks take turns; beyond that, up to followRange + 4,
        // spore and leaf blade are picked by a coin flip. The out-of-range early return leaves the
        // cooldown untouched, so the range test repeats every tick.
        int chosen;
        if (dist <= 8.0) {
            // Alternate ground spike vs spike-wave.
            chosen = alternateClose ? ATTACK_SPIKE_WAVE : ATTACK_SPIKE;
            // alternateClose starts false, so the first close attack is a single spike, then a
            // wave, then a spike again; the flag carries over when the target changes.
            alternateClose = !alternateClose;
        } else {
            chosen = this.field_5974.method_43056() ? ATTACK_SPORE : ATTACK_LEAF_BLADE;
        }
        startAttack(chosen);
    }

    /**
     * Only records the attack and fires its animation; every effect happens later in
     * tickActiveAttack, starting on the next server tick.
     */
    private void startAttack(int type) {
        this.attackType = type;
        this.attackTimer = 0;
        switch (type) {
            case ATTACK_SPIKE -> this.triggerAnim("controller", "spike");
            case ATTACK_SPIKE_WAVE -> this.triggerAnim("controller", "spike_wave");
            case ATTACK_SPORE -> this.triggerAnim("controller", "spore");
            case ATTACK_LEAF_BLADE -> this.triggerAnim("controller", "leaf_blade");
            case ATTACK_BLOSSOM -> this.triggerAnim("controller", "blossom");
            default -> {
            }
        }
    }

    /**
     * Runs the active attack as a timeline keyed on attackTimer, each step firing on one exact
     * tick value. A null target skips the target-based steps, but the attack still runs to its end
     * tick and sets the cooldown.
     */
    private void tickActiveAttack(@Nullable class_1309 target) {
        ModConfig.VoidBlossom cfg = ModConfig.get().voidBlossom;
        this.attackTimer++;
        float dmg = (float) cfg.attackDamage;

        switch (this.attackType) {
            case ATTACK_SPIKE -> { // burrow eruption directly under the target
                // The disc is centred where the target stood at tick 2 and erupts 18 ticks later
                // whether or not the target moved, knocking up whatever it hits.
                if (this.attackTimer == 2 && target != null) {
                    playBurrowSound(target.method_19538());
                    placeCrackDisc(target.method_19538(), cfg.spikeRadius, dmg, true, false);
                }
                if (this.attackTimer >= 30) endAttack(cfg.attackCooldown);
            }
            case ATTACK_SPIKE_WAVE -> { // expanding wave of eruptions around the blossom
                // Read every tick, but since only vertical movement is applied the three rings
                // share one horizontal centre.
                class_243 c = this.method_19538();
                if (this.attackTimer == 2) {
                    playSpikeWaveIndicator(c);
                    // Rings never overlap: the disc covers cells up to spikeWaveRadius1 and each
                    // annulus takes cells strictly beyond its inner radius, e.g. radii 3 and 6
                    // give a disc of dx²+dz² ≤ 9 then a ring of 9 < dx²+dz² ≤ 36.
                    placeCrackDisc(c, cfg.spikeWaveRadius1, dmg, true, true);
                }
                if (this.attackTimer == 27) {
                    playSpikeWaveIndicatorAtRadius(c, cfg.spikeWaveRadius2);
                    placeCrackAnnulus(c, cfg.spikeWaveRadius1, cfg.spikeWaveRadius2, dmg, true);
                }
                if (this.attackTimer == 52) {
                    playSpikeWaveIndicatorAtRadius(c, cfg.spikeWaveRadius3);
                    placeCrackAnnulus(c, cfg.spikeWaveRadius2, cfg.spikeWaveRadius3, dmg, true);
                }
                // Ending at tick 80 lets the last ring, placed at 52, erupt around tick 70 while
                // the attack still counts as running.
                if (this.attackTimer >= 80) endAttack(cfg.attackCooldown + 20);
            }
            case ATTACK_SPORE -> { // telegraph a poison cloud at the target, then burst
                // The indicator marks where the target stood at tick 2, but the burst at tick 14
                // uses its position then, so a target that moved is hit where it went, not at the
                // marker.
                if (this.attackTimer == 2) {
                    playSporePrepareSound();
                    if (target != null) spawnSporeIndicator(target.method_19538(), cfg.sporeRadius);
                }
                if (this.attackTimer == 14 && target != null) {
                    playSporeImpactSound(target.method_19538());
                    spawnSporeCloud(target.method_19538(), cfg.sporeRadius);
                    // Spore hits deal 75% of attack damage and take the poison branch of
                    // damageAround, which applies poison only to entities that took the hit.
                    damageAround(target.method_19538(), cfg.sporeRadius, dmg * 0.75F, true);
                }
                if (this.attackTimer >= 30) endAttack(cfg.attackCooldown);
            }
            case ATTACK_LEAF_BLADE -> { // fling a flurry of razor sickle leaves
                // Three blades, ten ticks apart.
                if (this.attackTimer == 10 || this.attackTimer == 20 || this.attackTimer == 30) {
                    // The petal streak shows for each blade, but damage also needs the target
                    // alive, within leafBladeRange and harmable, each hit dealing 60% of attack
                    // damage.
                    if (target != null) {
                        playPetalBladeSound(3.0F);
                        spawnLeafBlade(target);
                        if (target.method_5805()
                                && Math.sqrt(this.method_5858(target)) <= cfg.leafBladeRange
                                && canHarm(target)) {
                            target.method_5643(this.method_48923().method_48812(this), dmg * 0.6F);
                        }
                    }
                }
                if (this.attackTimer >= 44) endAttack(cfg.attackCooldown);
            }
            case ATTACK_BLOSSOM -> { // open the flower bud and self-heal
                if (this.attackTimer == 2) {
                    playSpikeWaveIndicator(this.method_19538()); // soft "blooming" cue
                }
                // The heal lands at tick 20 with the bloom effect; ending at 40 with 40 extra
                // cooldown ticks gives the longest recovery of any attack.
                if (this.attackTimer == 20) {
                    playPetalBladeSound(1.0F);
                    spawnBlossomBloom();
                    this.method_6025((float) cfg.blossomHealAmount);
                }
                if (this.attackTimer >= 40) endAttack(cfg.attackCooldown + 40);
            }
            // Unknown attack ids end immediately instead of holding the AI in a running state.
            default -> endAttack(cfg.attackCooldown);
        }
    }

    /**
     * Single exit for every attack; resetting attackType here is what lets serverAttackTick choose
     * again once the cooldown reaches zero.
     */
    private void endAttack(int cooldown) {
        this.attackType = ATTACK_NONE;
        this.attackTimer = 0;
        this.attackCooldown = cooldown;
    }

    /**
     * Gathers entities in an axis-aligned cube around center, then keeps only those whose
     * bounding-box centre lies within radius in 3D, cutting off the cube corners; e.g. with radius
     * 3 an entity 2.5 blocks off in both x and z (about 3.54 away) is in the cube but not hit.
     */
    private void damageAround(class_243 center, double radius, float damage, boolean poison) {
        class_238 box = new class_238(center.field_1352 - radius, center.field_1351 - radius, center.field_1350 - radius,
                center.field_1352 + radius, center.field_1351 + radius, center.field_1350 + radius);
        // The poison flag also switches from this mob's own attack source to the other source
        // taken from the damage-source table.
        class_1282 src = poison ? this.method_48923().method_48831() : this.method_48923().method_48812(this);
        List<class_1309> list = this.method_37908().method_8390(class_1309.class, box, (e) -> true);
        for (class_1309 e : list) {
            if (!this.canHarm(e)) continue;
            if (e.method_5829().method_1005().method_1022(center) <= radius) {
                // The effect is added only when the damage call reports that it landed, so
                // entities that ignore the damage also escape the poison.
                if (e.method_5643(src, damage) && poison) {
                    e.method_6092(new class_1293(class_1294.field_5899, 100, 1)); // Poison II, 5s
                }
            }
        }
    }

    // ---- ground-crack eruption helpers -------------------------------------------------

    /** Cells (block coords, dy = 0) within {@code radius}. */
    private static List<class_243> blockCircleOffsets(double radius) {
        // Walks the square of half-width ceil(radius) and keeps offsets with squared distance
        // within radius²; e.g. radius 1.3 gives r = 2 and rSq = 1.69, keeping the centre and four
        // side cells (5 in all), while diagonals at 2 fall outside.
        List<class_243> out = new ArrayList<>();
        int r = (int) Math.ceil(radius);
        double rSq = radius * radius;
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (dx * dx + dz * dz <= rSq) out.add(new class_243(dx, 0, dz));
            }
        }
        return out;
    }

    /**
     * Particles are resolved first because this can be the first effect used. Crack positions keep
     * center's fractional x and z rather than snapping to the block grid, and center's y is only
     * the starting height for the ground search.
     */
    private void placeCrackDisc(class_243 center, double radius, float damage, boolean knockUp, boolean wave) {
        resolveParticles();
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        for (class_243 off : blockCircleOffsets(radius)) {
            placeCrack(sw, center.field_1352 + off.field_1352, center.field_1351, center.field_1350 + off.field_1350, damage, knockUp, wave);
        }
    }

    /**
     * Same grid walk as blockCircleOffsets but keeps cells with rIn² < d² ≤ rOut², so a cell
     * exactly on the inner radius belongs to the previous ring; the wave telegraph is always used.
     */
    private void placeCrackAnnulus(class_243 center, double rIn, double rOut, float damage, boolean knockUp) {
        resolveParticles();
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        double inSq = rIn * rIn;
        double outSq = rOut * rOut;
        int r = (int) Math.ceil(rOut);
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                double dsq = dx * dx + dz * dz;
                if (dsq <= outSq && dsq > inSq) {
                    placeCrack(sw, center.field_1352 + dx, center.field_1351, center.field_1350 + dz, damage, knockUp, true);
                }
            }
        }
    }

    /**
     * Each crack takes the ground height at its own x and z, so eruptions follow slopes. Its fuse
     * counts from this tick, and when the wave indicator is missing the plain spike indicator is
     * used instead.
     */
    private void placeCrack(class_3218 sw, double x, double aroundY, double z, float damage, boolean knockUp, boolean wave) {
        double gy = groundY(sw, x, aroundY, z);
        class_2394 telegraph = (wave && P_SPIKE_WAVE_INDICATOR != null) ? P_SPIKE_WAVE_INDICATOR : P_SPIKE_INDICATOR;
        spawnParticle(sw, telegraph, x, gy + 0.1, z, 1, 0.0, 0.0, 0.0, 0.0);
        cracks.add(new Crack(new class_243(x, gy, z), this.field_6012 + CRACK_FUSE, damage, knockUp));
    }

    /**
     * Erupts every due crack, removing it through the iterator, then batches the positions erupted
     * this tick so a whole disc costs one sound and one network packet.
     */
    private void tickCracks() {
        if (cracks.isEmpty()) return;
        if (!(this.method_37908() instanceof class_3218 sw)) return;

        List<class_243> erupted = new ArrayList<>();
        Iterator<Crack> it = cracks.iterator();
        while (it.hasNext()) {
            Crack crack = it.next();
            // Cracks not yet due stay in the queue and are checked again next tick.
            if (this.field_6012 < crack.detonateAt()) continue;
            it.remove();
            eruptColumn(sw, crack.pos());
            damageAtCell(sw, crack.pos(), crack.damage(), crack.knockUp());
            erupted.add(crack.pos());
        }

        // One spike sound + one packet per tick, not per column.
        if (!erupted.isEmpty()) {
            playSpikeSound();
            ModNetworking.sendSpikes(this, erupted);
        }
    }

    /** Server-side sparkle column for an erupting spike. */
    private void eruptColumn(class_3218 sw, class_243 cell) {
        // Draws a column 3.0 to 3.8 blocks tall in 0.25-block layers whose spread shrinks linearly
        // to zero at the top; e.g. height 3 gives 13 layers, spread 0.12 at the base and 0.06
        // halfway.
        if (P_SPARKLES == null) return;
        double height = 3.0 + this.field_5974.method_43058() * 0.8;
        for (double h = 0.0; h <= height; h += 0.25) {
            double f = 1.0 - (h / height); // wider at the base, tapering up
            double spread = 0.12 * f;
            spawnParticle(sw, P_SPARKLES, cell.field_1352, cell.field_1351 + h, cell.field_1350,
                    2, spread, 0.04, spread, 0.02);
        }
    }

    /**
     * Searches from 1 block below to 4 above the cell, then keeps entities whose x and z lie
     * within CRACK_RADIUS of the cell, so height inside that column does not matter. Knock-up adds
     * 0.45 to the current vertical velocity, and only when the damage call reports a hit.
     */
    private void damageAtCell(class_3218 sw, class_243 cell, float damage, boolean knockUp) {
        class_238 box = new class_238(cell.field_1352 - CRACK_RADIUS, cell.field_1351 - 1.0, cell.field_1350 - CRACK_RADIUS,
                cell.field_1352 + CRACK_RADIUS, cell.field_1351 + 4.0, cell.field_1350 + CRACK_RADIUS);
        class_1282 src = this.method_48923().method_48812(this);
        for (class_1309 e : sw.method_8390(class_1309.class, box, (x) -> true)) {
            if (!this.canHarm(e)) continue;
            double dx = e.method_23317() - cell.field_1352;
            double dz = e.method_23321() - cell.field_1350;
            if (dx * dx + dz * dz <= CRACK_RADIUS * CRACK_RADIUS) {
                if (e.method_5643(src, damage) && knockUp) {
                    e.method_18799(e.method_18798().method_1031(0.0, 0.45, 0.0));
                    if (e instanceof class_1657 player) {
                        player.field_6037 = true; // force the client to accept the vertical launch
                    }
                }
            }
        }
    }

    // ---- sounds ------------------------------------------------------------------------

    private void playSpikeSound() {
        // Plays at the blossom rather than at the eruption, once for each tick that has eruptions.
        playSoundAt(this.method_19538(), ModSounds.VOID_BLOSSOM_SPIKE, 1.2F, 1.0F);
    }

    private void playBurrowSound(class_243 pos) {
        playSoundAt(pos, ModSounds.VOID_BLOSSOM_BURROW, 1.5F, 1.0F);
    }

    private void playSpikeWaveIndicator(class_243 pos) {
        playSoundAt(pos, ModSounds.SPIKE_WAVE_INDICATOR, 2.0F, 0.7F);
    }

    /**
     * Plays the indicator at four points on the ring at 0°, 90°, 180° and 270°; e.g. radius 6
     * gives x/z offsets (6,0), (0,6), (-6,0) and (0,-6).
     */
    private void playSpikeWaveIndicatorAtRadius(class_243 center, double radius) {
        for (int i = 0; i < 4; i++) {
            double angle = Math.PI / 2 * i;
            class_243 pos = center.method_1031(Math.cos(angle) * radius, 0.0, Math.sin(angle) * radius);
            playSpikeWaveIndicator(pos);
        }
    }

    private void playSporePrepareSound() {
        playSoundAt(this.method_19538(), ModSounds.SPORE_PREPARE, 1.5F, 1.0F);
    }

    private void playSporeImpactSound(class_243 pos) {
        playSoundAt(pos, ModSounds.SPORE_IMPACT, 1.5F, randomPitch());
    }

    private void playPetalBladeSound(float volume) {
        playSoundAt(this.method_19538(), ModSounds.PETAL_BLADE, volume, randomPitch());
    }

    /**
     * Uniform pitch in [0.9, 1.1).
     */
    private float randomPitch() {
        return (float) (0.9 + this.field_5974.method_43058() * 0.2);
    }

    /**
     * Plays only from the server world with no excluded player, so every nearby client hears it;
     * the position is rounded to its block.
     */
    private void playSoundAt(class_243 pos, class_3414 sound, float volume, float pitch) {
        if (this.method_37908() instanceof class_3218 sw) {
            sw.method_8396(null, class_2338.method_49638(pos), sound, class_3419.field_15251, volume, pitch);
        }
    }

    // ---- AI helpers --------------------------------------------------------------------

    private boolean canHarm(class_1297 e) {
        // Rejects self, the true owner, entities passing either alliance check, and players in
        // either of the two checked player states; every damage path in this class filters targets
        // through it.
        if (e == this || e == this.getTrueOwner() || this.method_5722(e)) return false;
        if (e instanceof class_1309 living && isAllyWith(living)) return false;
        if (e instanceof class_1657 player && (player.method_7337() || player.method_7325())) return false;
        return true;
    }

    /** Turns the body towards the target and points the look control at it. */
    private void faceTarget(class_1309 target) {
        // atan2 of dz over dx gives the angle from the +x axis, and subtracting 90° turns it into
        // this yaw convention. The body then turns 30% of the wrapped gap each tick; e.g. yaw 0
        // and desired 60 gives 18, while desired -270 wraps to 90 and gives 27.
        float desired = (float) (Math.atan2(target.method_23321() - this.method_23321(),
                target.method_23317() - this.method_23317()) * (180.0 / Math.PI)) - 90.0F;
        // Previous, current, body and head yaw all end up equal, so the whole model shares the
        // turned angle.
        this.field_5982 = this.method_36454();
        this.method_36456(this.method_36454() + wrapDegrees(desired - this.method_36454()) * 0.3F);
        this.field_6283 = this.method_36454();
        this.field_6241 = this.method_36454();
        this.field_6206.method_35111(target);
    }

    /**
     * Java's % keeps the dividend's sign, so the first step leaves (-360, 360) and the two
     * corrections map that to [-180, 180); e.g. 540 becomes 180 then -180, and -200 becomes 160.
     */
    private static float wrapDegrees(float deg) {
        deg %= 360.0F;
        if (deg >= 180.0F) deg -= 360.0F;
        if (deg < -180.0F) deg += 360.0F;
        return deg;
    }

    // ---- particle effects --------------------------------------------------------------

    private static boolean particlesResolved;
    /**
     * Static and shared by every instance; each stays null when its id did not resolve to a
     * particle effect, and every spawn path checks for null.
     */
    private static @org.jetbrains.annotations.Nullable class_2394 P_SPIKE_INDICATOR;
    private static @org.jetbrains.annotations.Nullable class_2394 P_SPIKE_WAVE_INDICATOR;
    private static @org.jetbrains.annotations.Nullable class_2394 P_SPARKLES;
    private static @org.jetbrains.annotations.Nullable class_2394 P_SPORE;
    private static @org.jetbrains.annotations.Nullable class_2394 P_SPORE_INDICATOR;
    private static @org.jetbrains.annotations.Nullable class_2394 P_PETAL;
    private static @org.jetbrains.annotations.Nullable class_2394 P_POLLEN;

    /**
     * Namespace of every particle id resolved below.
     */
    private static final String BMD = "bosses_of_mass_destruction";

    /**
     * The flag is set before the lookups, so the registry is queried at most once for the class;
     * ids that fail at that moment stay null for good.
     */
    private static void resolveParticles() {
        if (particlesResolved) return;
        particlesResolved = true;
        P_SPIKE_INDICATOR = bmdParticle("void_blossom_spike_indicator");
        P_SPIKE_WAVE_INDICATOR = bmdParticle("void_blossom_spike_wave_indicator");
        P_SPARKLES = bmdParticle("sparkles");
        P_SPORE = bmdParticle("spore");
        P_SPORE_INDICATOR = bmdParticle("spore_indicator");
        P_PETAL = bmdParticle("petal");
        P_POLLEN = bmdParticle("pollen");
    }

    /**
     * Looks the id up in the particle type registry and keeps it only if the type is itself a
     * particle effect; otherwise returns null.
     */
    private static @org.jetbrains.annotations.Nullable class_2394 bmdParticle(String path) {
        class_2396<?> type = class_7923.field_41180.method_10223(new class_2960(BMD, path));
        return type instanceof class_2394 effect ? effect : null;
    }

    /**
     * One null guard for every spawn, so an unresolved particle spawns nothing; the server world
     * call sends the particles to clients.
     */
    private void spawnParticle(class_3218 sw, @org.jetbrains.annotations.Nullable class_2394 effect,
            double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        if (effect == null) return;
        sw.method_14199(effect, x, y, z, count, dx, dy, dz, speed);
    }

    /** Finds the y just above the topmost solid block with air above it, scanning down from near a starting height. */
    private double groundY(class_3218 sw, double x, double aroundY, double z) {
        // Scans seven blocks, from two above the floored start height down to four below; e.g.
        // aroundY 64.3 checks y 66 down to 60, returns 65.0 if block 64 is the first non-air block
        // with air above it, or 64.3 if no match is found.
        int yStart = (int) Math.floor(aroundY) + 2;
        int yEnd = (int) Math.floor(aroundY) - 4;
        class_2338.class_2339 pos = new class_2338.class_2339();
        for (int y = yStart; y >= yEnd; y--) {
            pos.method_10103((int) Math.floor(x), y, (int) Math.floor(z));
            if (sw.method_8320(pos).method_26215()) continue;
            if (sw.method_8320(pos.method_10084()).method_26215()) return y + 1.0;
        }
        return aroundY;
    }

    /**
     * Shows a single indicator particle slightly above the target's position.
     */
    private void spawnSporeIndicator(class_243 center, double radius) {
        resolveParticles();
        if (this.method_37908() instanceof class_3218 sw) {
            spawnParticle(sw, P_SPORE_INDICATOR, center.field_1352, center.field_1351 + 0.2, center.field_1350,
                    1, 0.0, 0.0, 0.0, 0.0);
        }
    }

    /**
     * Spawns 40 spore and 20 pollen particles one block above center, spread by half the radius
     * horizontally; e.g. radius 4 spreads 2 blocks each way, while damageAround reaches the full
     * radius.
     */
    private void spawnSporeCloud(class_243 center, double radius) {
        resolveParticles();
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        spawnParticle(sw, P_SPORE, center.field_1352, center.field_1351 + 1.0, center.field_1350,
                40, radius * 0.5, 0.6, radius * 0.5, 0.02);
        spawnParticle(sw, P_POLLEN, center.field_1352, center.field_1351 + 1.0, center.field_1350,
                20, radius * 0.5, 0.6, radius * 0.5, 0.01);
    }

    /** Streaks a line of petal particles toward the target. */
    private void spawnLeafBlade(class_1309 target) {
        // Interpolates 13 points, t = 0, 1/12 … 1, from 1.5 blocks above the blossom to the
        // target's mid-height, two petals each; the streak is visual only, and hits are decided in
        // tickActiveAttack.
        resolveParticles();
        if (!(this.method_37908() instanceof class_3218 sw) || P_PETAL == null) return;
        class_243 from = this.method_19538().method_1031(0.0, 1.5, 0.0);
        class_243 to = target.method_19538().method_1031(0.0, target.method_17682() * 0.5, 0.0);
        int steps = 12;
        for (int i = 0; i <= steps; i++) {
            double t = (double) i / steps;
            double x = from.field_1352 + (to.field_1352 - from.field_1352) * t;
            double y = from.field_1351 + (to.field_1351 - from.field_1351) * t;
            double z = from.field_1350 + (to.field_1350 - from.field_1350) * t;
            spawnParticle(sw, P_PETAL, x, y, z, 2, 0.08, 0.08, 0.08, 0.04);
        }
    }

    /**
     * Bursts petals, pollen and sparkles 1.5 blocks above the blossom; each type is skipped on its
     * own if it failed to resolve.
     */
    private void spawnBlossomBloom() {
        resolveParticles();
        if (!(this.method_37908() instanceof class_3218 sw)) return;
        class_243 c = this.method_19538().method_1031(0.0, 1.5, 0.0);
        spawnParticle(sw, P_PETAL, c.field_1352, c.field_1351, c.field_1350, 30, 1.2, 1.0, 1.2, 0.05);
        spawnParticle(sw, P_POLLEN, c.field_1352, c.field_1351, c.field_1350, 25, 1.2, 1.0, 1.2, 0.03);
        spawnParticle(sw, P_SPARKLES, c.field_1352, c.field_1351, c.field_1350, 20, 1.0, 1.0, 1.0, 0.05);
    }

    // ---- spawning, death and GeckoLib --------------------------------------------------

    @Override
    @Nullable
    public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 spawnReason,
                                  @Nullable class_1315 entityData, @Nullable class_2487 entityNbt) {
        // Runs the base spawn setup first, then sets the servant to staying, plays the spawn
        // animation and burrow sound, and returns the base data unchanged.
        class_1315 data = super.method_5943(world, difficulty, spawnReason, entityData, entityNbt);
        this.setStaying(true);
        this.triggerAnim("controller", "spawn");
        playBurrowSound(this.method_19538());
        return data;
    }

    public boolean method_5974(double distanceSquared) {
        return false;
    }

    public class_1310 method_6046() {
        return class_1310.field_6289;
    }

    @Override
    public boolean method_5809() {
        return false;
    }

    public int getSummonLimit(class_1309 owner) {
        // Read from the config on every call rather than cached.
        return ModConfig.get().voidBlossom.summonLimit;
    }

    @Override
    public void method_6078(class_1282 source) {
        // Base death handling runs before the soul item drop.
        super.method_6078(source);
        // Drop the soul item on the server.
        if (!this.method_37908().field_9236) {
            this.method_5706(ModItems.VOID_BLOSSOM_SOUL);
        }
    }

    /**
     * One controller named "controller" with a 5-tick transition loops IDLE as its base state;
     * triggered animations are looked up by the names given here, which must match the strings
     * passed to triggerAnim.
     */
    public void registerControllers(AnimatableManager.ControllerRegistrar controllers) {
        controllers.add(new AnimationController<>(this, "controller", 5, (state) -> {
            state.getController().setAnimation(IDLE);
            return PlayState.CONTINUE;
        }).triggerableAnim("spike", SPIKE)
                .triggerableAnim("spike_wave", SPIKE_WAVE)
                .triggerableAnim("spore", SPORE)
                .triggerableAnim("leaf_blade", LEAF_BLADE)
                .triggerableAnim("blossom", BLOSSOM)
                .triggerableAnim("spawn", SPAWN));
    }

    public AnimatableInstanceCache getAnimatableInstanceCache() {
        return this.cache;
    }

    // ---- attributes ---------------------------------------------------------------------

    public static class_5132.class_5133 createAttributes() {
        // Config values are read when the attribute set is built, so they become the base
        // attributes; movement speed 0 matches the movement override that zeroes horizontal
        // motion.
        ModConfig.VoidBlossom c = ModConfig.get().voidBlossom;
        return class_1308.method_26828()
                .method_26868(class_5134.field_23719, 0.0) // rooted
                .method_26868(class_5134.field_23716, c.maxHealth)
                .method_26868(class_5134.field_23724, c.armor)
                .method_26868(class_5134.field_23725, c.armorToughness)
                .method_26868(class_5134.field_23721, c.attackDamage)
                .method_26868(class_5134.field_23717, c.followRange)
                .method_26868(class_5134.field_23718, 1.0);
    }
}
