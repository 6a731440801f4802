/*
 * Drives a ground-bound shipbreaker echo: for its first ticks the server marks the spot with dust,
 * ghost particles, sounds and camera shakes, then the shipbreaker's body rises out of the ground
 * along a precomputed arc and dives back down. The server raises a synced age each tick and picks
 * the yaw once, at lock. Yaw and reach are also synced and feed Path.build, whose result is cached
 * and rebuilt whenever either changes. Path turns a handful of control heights into block-spaced
 * points plus a table of head positions per flight tick, and both sides look up the head in that
 * table by age. On the client the tick only moves a ShipbreakerBody laid on the same points, while
 * bites tests a box against the mouth's sweep for the current tick.
 */
package com.privavan.goetybossservants.entity;

import com.privavan.goetybossservants.registry.ModRegistry;

import dev.obscuria.aquamirae.common.event.ShipbreakerBody;
import dev.obscuria.aquamirae.network.ClientboundCameraShakePayload;
import dev.obscuria.aquamirae.registry.AquamiraeParticleTypes;
import dev.obscuria.aquamirae.registry.AquamiraeSounds;
import dev.obscuria.fragmentum.api.network.FragmentumNetworking;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

/**
 * A ground-bound echo of the shipbreaker. It winds up for {@value #LOCK_AT} ticks while it may
 * still follow its target, then from {@value #RISE_AT} sends the shipbreaker's body along an
 * arcing path; {@code bites} tells whether the mouth swept through a given box this tick.
 */
public class ShipbreakerEcho extends Entity {

	/** Age at which the echo stops following and settles its yaw. */
	public static final int LOCK_AT = 40;
	/** Age at which the flight begins. */
	public static final int RISE_AT = 50;
	/** Length of the drawn body, and how far past the dive the path runs. */
	public static final int BODY_LENGTH = 350;
	/** Half extents of the body's cross-section. */
	public static final float HALF_WIDTH = 10.0F;
	public static final float HALF_HEIGHT = 12.0F;
	/** How close a block must come to the mouth's path before it is struck. */
	public static final double MOUTH_RADIUS = 8.0;
	/**
	 * Serves three roles: the number of yaw candidates in chooseYaw (360 / 12 gives thirty-degree
	 * steps), the vertical spacing of the control heights, and how far below the echo a point must
	 * lie before the flight's start and end are cut there.
	 */
	private static final int DEPTH = 12;
	/**
	 * Horizontal distance from the echo to where the arc comes down, shared by chooseYaw's ground
	 * test and Path.build.
	 */
	public static final double SPAN = 57.0;

	/**
	 * Lowest crest height; build takes the larger of this and reach plus CLEARANCE, so reach 0
	 * gives a 43-block crest and reach 30 gives 53.
	 */
	private static final double MIN_HEIGHT = 43.0;
	private static final double CLEARANCE = 23.0;
	/**
	 * Horizontal lean per block of height on both legs, so a control point 20 blocks above the
	 * reach sits 4 blocks out.
	 */
	private static final double LEAN = 0.2;
	/**
	 * Head speed in points per tick runs from FLAT_SPEED on level stretches up to STEEP_SPEED on
	 * vertical ones, scaling with the tangent's vertical part.
	 */
	private static final double STEEP_SPEED = 2.2;
	private static final double FLAT_SPEED = 1.1;
	private static final float MAX_REACH = 40.0F;
	private static final double DIVE_GROUND = 4.0;
	/**
	 * Tick count past which the echo is removed whether or not the flight has ended.
	 */
	private static final int LIFE = 600;

	/**
	 * Age, yaw and reach are synced so the client can build the same Path and place the body from
	 * server state.
	 */
	private static final EntityDataAccessor<Integer> AGE = SynchedEntityData.m_135353_(ShipbreakerEcho.class, EntityDataSerializers.f_135028_);
	private static final EntityDataAccessor<Float> YAW = SynchedEntityData.m_135353_(ShipbreakerEcho.class, EntityDataSerializers.f_135029_);
	private static final EntityDataAccessor<Float> REACH = SynchedEntityData.m_135353_(ShipbreakerEcho.class, EntityDataSerializers.f_135029_);

	/**
	 * Cached result of path(), checked against the current yaw and reach on each call.
	 */
	@Nullable private Path path;
	/**
	 * The client-side body and the path it was laid on; bodyPath is compared by identity, so a
	 * rebuilt path produces a fresh body.
	 */
	@Nullable private ShipbreakerBody body;
	@Nullable private Path bodyPath;

	public ShipbreakerEcho(EntityType<? extends ShipbreakerEcho> type, Level level) {
		super(type, level);
		// No collision, and never culled: the body it draws reaches far beyond its own box.
		this.f_19794_ = true;
		this.f_19811_ = true;
	}

	@Nullable
	static ShipbreakerEcho spawn(ServerLevel level, Vec3 at, float reach) {
		// Returns null when the type creates no entity or the level refuses to add it, so callers
		// must handle a missing echo.
		var eel = ModRegistry.SHIPBREAKER_ECHO.get().m_20615_(level);
		if (eel == null) {
			return null;
		}
		// Random starting yaw; chooseYaw may turn it once the echo locks.
		float yaw = level.f_46441_.m_188501_() * 360.0F;
		eel.m_7678_(at.f_82479_, at.f_82480_, at.f_82481_, yaw, 0.0F);
		eel.f_19804_.m_135381_(YAW, yaw);
		// Reach is clamped into 0 to MAX_REACH; a requested reach of 55 is stored as 40.
		eel.f_19804_.m_135381_(REACH, Mth.m_14036_(reach, 0.0F, MAX_REACH));
		return level.m_7967_(eel) ? eel : null;
	}

	public int age() {
		return this.f_19804_.m_135370_(AGE);
	}

	public float yaw() {
		return this.f_19804_.m_135370_(YAW);
	}

	public float reach() {
		return this.f_19804_.m_135370_(REACH);
	}

	public boolean locked() {
		return this.age() >= LOCK_AT;
	}

	/**
	 * Moves the echo to the given spot and updates its reach, but only until it locks.
	 */
	void follow(Vec3 at, float reach) {
		if (!this.locked()) {
			this.m_146884_(at);
			this.f_19804_.m_135381_(REACH, Mth.m_14036_(reach, 0.0F, MAX_REACH));
		}
	}

	public Path path() {
		float yaw = this.yaw();
		float reach = this.reach();
		// Exact float comparison: any change to the synced yaw or reach, such as chooseYaw turning
		// it at lock, rebuilds the path on the next call.
		if (this.path == null || this.path.yaw != yaw || this.path.reach != reach) {
			this.path = Path.build(yaw, reach);
		}
		return this.path;
	}

	/**
	 * The head's index along the path at the given age; the flight starts at {@value #RISE_AT}.
	 */
	public double headAt(float age) {
		// Before the flight, age minus RISE_AT is zero or negative, so Path.headAt returns the
		// start index.
		return this.path().headAt(age - RISE_AT);
	}

	public boolean finished() {
		// True from the tick the head table runs out; with 120 flight ticks that is age 170
		// onward.
		return this.age() >= RISE_AT && this.age() >= RISE_AT + this.path().flightTicks();
	}

	public boolean surfaced() {
		// Path points are relative to the echo, so this holds once the head is higher than one
		// block below the echo's position.
		return this.age() >= RISE_AT && this.path().point(this.headAt(this.age())).f_82480_ > -1.0;
	}

	/**
	 * Whether the mouth, moved from last tick's head position to this tick's in quarter-block
	 * steps, passes within {@value #MOUTH_RADIUS} of the box inside a one-block slab across its
	 * direction of travel.
	 */
	public boolean bites(AABB block) {
		int age = this.age();
		if (age < RISE_AT || this.finished()) {
			return false;
		}
		Path path = this.path();
		// Path points are offsets, so both ends of the sweep are put in world space by adding the
		// echo's current position.
		Vec3 a = this.m_20182_().m_82549_(path.point(this.headAt(age - 1)));
		Vec3 b = this.m_20182_().m_82549_(path.point(this.headAt(age)));
		Vec3 travel = b.m_82546_(a);
		double length = travel.m_82553_();
		// A head that didn't move this tick sweeps nothing.
		if (length < 1.0E-4) {
			return false;
		}
		Vec3 forward = travel.m_82490_(1.0 / length);
		// Samples every quarter block, end point included; a 1.5-block step checks seven centres.
		for (double t = 0.0; t <= length + 1.0E-4; t += 0.25) {
			Vec3 centre = a.m_82549_(forward.m_82490_(t));
			// Clamping the centre into the box gives the box point closest to it.
			Vec3 nearest = new Vec3(
					Mth.m_14008_(centre.f_82479_, block.f_82288_, block.f_82291_),
					Mth.m_14008_(centre.f_82480_, block.f_82289_, block.f_82292_),
					Mth.m_14008_(centre.f_82481_, block.f_82290_, block.f_82293_));
			Vec3 between = nearest.m_82546_(centre);
			// Splits the offset into its part along the travel and the rest; the box counts only
			// within one block ahead or behind and within MOUTH_RADIUS across.
			double ahead = between.m_82526_(forward);
			if (Math.abs(ahead) <= 1.0 && between.m_82546_(forward.m_82490_(ahead)).m_82556_() <= MOUTH_RADIUS * MOUTH_RADIUS) {
				return true;
			}
		}
		return false;
	}

	@Nullable
	public ShipbreakerBody body() {
		return this.body;
	}

	@Override
	public void m_8119_() {
		super.m_8119_();
		// On the client only the body is moved, from the synced age; counting, sounds and
		// particles all run on the server.
		if (!(this.m_9236_() instanceof ServerLevel level)) {
			this.tickBody();
			return;
		}
		// Age is raised before use, so windUp sees ages 1 to 49 and the flight begins on the tick
		// age reaches RISE_AT.
		int age = this.age() + 1;
		this.f_19804_.m_135381_(AGE, age);
		if (age == LOCK_AT) {
			// Runs on the lock tick, the same tick from which follow stops moving the echo.
			this.chooseYaw(level);
		}
		if (age < RISE_AT) {
			this.windUp(level, age);
		} else {
			this.flight(level, age);
		}
		// Removed ten ticks after the head table ends, or once LIFE ticks have passed.
		if ((age >= RISE_AT && age >= RISE_AT + this.path().flightTicks() + 10) || this.f_19797_ > LIFE) {
			this.m_146870_();
		}
	}

	private void tickBody() {
		int age = this.age();
		// The body is built one tick before the flight, while headAt still returns the start
		// index, so it is in place when the head starts moving.
		if (age < RISE_AT - 1) {
			this.body = null;
			return;
		}
		Path path = this.path();
		boolean fresh = this.body == null || this.bodyPath != path;
		if (fresh) {
			this.body = new ShipbreakerBody(BODY_LENGTH, 8, HALF_WIDTH, HALF_HEIGHT);
			this.body.setPath(path.points);
			this.bodyPath = path;
		}
		this.body.setHeadIndex(this.headAt(age));
		this.body.tick();
		// A freshly built body is ticked twice.
		if (fresh) {
			this.body.tick();
		}
	}

	/**
	 * Turns the yaw in thirty-degree steps until the point {@value #SPAN} blocks ahead has ground
	 * within {@value #DIVE_GROUND} blocks above or below it; keeps the yaw if none does.
	 */
	private void chooseYaw(ServerLevel level) {
		float yaw = this.yaw();
		// Candidate i is the current yaw plus i times thirty degrees, so i = 0 keeps the yaw when
		// its landing point already has ground; from 100 the candidates run 100, 130 up to 430,
		// which setYaw wraps to 70.
		for (int i = 0; i < DEPTH; i++) {
			float candidate = yaw + i * (360.0F / DEPTH);
			Vec3 tail = this.m_20182_().m_82549_(Path.forward(candidate).m_82490_(SPAN));
			// Casts a ray straight down from DIVE_GROUND above the landing point to DIVE_GROUND
			// below, ignoring fluids, so water alone doesn't count as ground.
			BlockHitResult hit = level.m_45547_(new ClipContext(
					tail.m_82520_(0.0, DIVE_GROUND, 0.0),
					tail.m_82492_(0.0, DIVE_GROUND, 0.0),
					ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE,
					this));
			if (hit.m_6662_() != HitResult.Type.MISS) {
				this.setYaw(candidate);
				return;
			}
		}
	}

	private void setYaw(float yaw) {
		// Wraps the angle into -180 to 180 and writes it to both the synced yaw, which triggers a
		// path rebuild, and the entity's own rotation.
		this.f_19804_.m_135381_(YAW, Mth.m_14177_(yaw));
		this.m_146922_(Mth.m_14177_(yaw));
	}

	private void windUp(ServerLevel level, int age) {
		Vec3 centre = this.m_20182_();
		// Strength climbs linearly from 0.025 at age 1 to 1 at LOCK_AT and then holds.
		float strength = Math.min(1.0F, age / (float) LOCK_AT);
		if (age % 2 == 0) {
			// At age 20: strength 0.5, spread 4.5 blocks, 4 dust points and 2 ghost particles.
			double spread = 1.0 + strength * 7.0;
			int beats = 2 + age / 8;
			for (int i = 0; i < beats; i++) {
				double a = this.f_19796_.m_188500_() * (float) (Math.PI * 2.0);
				// The square root of a uniform value spreads points evenly over the disc's area
				// instead of bunching them at the centre.
				double r = spread * Math.sqrt(this.f_19796_.m_188500_());
				level.m_8767_(this.dust(level), centre.f_82479_ + Math.cos(a) * r, centre.f_82480_ + 0.1,
						centre.f_82481_ + Math.sin(a) * r, 2, 0.1, 0.05, 0.1, 0.15);
			}
			level.m_8767_(AquamiraeParticleTypes.GHOST.get(), centre.f_82479_, centre.f_82480_ + 0.2, centre.f_82481_,
					1 + age / 12, spread * 0.5, 0.1, spread * 0.5, 0.02);
		}
		if (age == 1) {
			this.sound(level, centre, AquamiraeSounds.EVENT_EARTHQUAKE, 4.0F, 0.8F);
		}
		if (age == LOCK_AT) {
			this.sound(level, centre, AquamiraeSounds.EVENT_GLACIER_CRACK, 4.0F, 0.9F);
		}
		if (age % 10 == 0) {
			// Shake intensity grows from 0.55 at age 10 to 1.0 at age 40, before shake's distance
			// falloff.
			this.shake(level, centre, 0.4F + 0.6F * strength, 1.0F);
		}
	}

	private void flight(ServerLevel level, int age) {
		if (age == RISE_AT) {
			this.sound(level, this.m_20182_(), AquamiraeSounds.ENTITY_MAZE_MOTHER_MOAN, 6.0F, 0.8F);
		}
		Path path = this.path();
		// below holds last tick's head point and above this tick's, both relative to the echo.
		Vec3 below = path.point(this.headAt(age - 1));
		Vec3 above = path.point(this.headAt(age));
		// Fires only on a tick where the head crosses the echo's height, rising or diving, placing
		// the burst at the head's horizontal spot.
		if ((below.f_82480_ < 0.0) != (above.f_82480_ < 0.0)) {
			this.burst(level, this.m_20182_().m_82520_(above.f_82479_, 0.0, above.f_82481_));
		}
		// Shakes stop once the head table is used up, during the ten ticks before removal.
		if (age % 10 == 0 && !this.finished()) {
			this.shake(level, this.m_20182_(), 0.6F, 1.0F);
		}
	}

	private void burst(ServerLevel level, Vec3 mouth) {
		// The ring sits one block outside the body's half width, 11 blocks out, with its 40 points
		// nine degrees apart.
		double radius = HALF_WIDTH + 1.0;
		for (int i = 0; i < 40; i++) {
			double a = i * (float) (Math.PI * 2.0) / 40.0F;
			level.m_8767_(this.dust(level), mouth.f_82479_ + Math.cos(a) * radius, mouth.f_82480_ + 0.3,
					mouth.f_82481_ + Math.sin(a) * radius, 3, 0.3, 0.2, 0.3, 0.3);
		}
		level.m_8767_(AquamiraeParticleTypes.GHOST.get(), mouth.f_82479_, mouth.f_82480_ + 0.5, mouth.f_82481_,
				40, radius * 0.6, 0.6, radius * 0.6, 0.08);
		level.m_8767_(ParticleTypes.f_123796_, mouth.f_82479_, mouth.f_82480_ + 0.5, mouth.f_82481_,
				30, radius * 0.6, 0.4, radius * 0.6, 0.05);
		this.sound(level, mouth, AquamiraeSounds.EVENT_GLACIER_CRACK, 5.0F, 0.7F);
		this.sound(level, mouth, AquamiraeSounds.EVENT_EARTHQUAKE, 5.0F, 1.0F);
		// Stronger and longer than the wind-up shakes; a player 32 blocks away receives intensity
		// 0.8.
		this.shake(level, mouth, 1.6F, 1.5F);
	}

	private BlockParticleOption dust(ServerLevel level) {
		// Samples the block under the echo itself, not under the burst point; air falls back to a
		// fixed block's default state.
		BlockState floor = level.m_8055_(BlockPos.m_274446_(this.m_20182_()).m_7495_());
		return new BlockParticleOption(ParticleTypes.f_123794_,
				floor.m_60795_() ? Blocks.f_50069_.m_49966_() : floor);
	}

	private void sound(ServerLevel level, Vec3 at, SoundEvent sound, float volume, float pitch) {
		// A null player makes the sound play for all nearby players.
		level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, sound, SoundSource.HOSTILE, volume, pitch);
	}

	private void shake(ServerLevel level, Vec3 at, float intensity, float duration) {
		for (ServerPlayer player : level.m_6907_()) {
			// Falloff is linear over 64 blocks: intensity 1.0 reaches a player 16 blocks away as
			// 0.75, and one at 64 or more gets nothing.
			double distance = player.m_20182_().m_82554_(at);
			if (distance < 64.0) {
				FragmentumNetworking.INSTANCE.sendTo(player,
						new ClientboundCameraShakePayload(intensity * (float) (1.0 - distance / 64.0), duration));
			}
		}
	}

	@Override
	protected void m_8097_() {
		this.f_19804_.m_135372_(AGE, 0);
		this.f_19804_.m_135372_(YAW, 0.0F);
		this.f_19804_.m_135372_(REACH, 1.0F);
	}

	@Override public boolean m_142391_() { return false; }
	@Override public boolean m_6087_() { return false; }
	@Override public boolean m_6094_() { return false; }
	@Override public boolean m_6072_() { return false; }
	/**
	 * The argument is a squared distance, so the echo stays visible up to 256 blocks away.
	 */
	@Override public boolean m_6783_(double distance) { return distance < 256.0 * 256.0; }

	/**
	 * Nothing is written or read; age, yaw and reach live only in the synced data.
	 */
	@Override
	protected void m_7378_(@NotNull CompoundTag tag) {
	}

	@Override
	protected void m_7380_(@NotNull CompoundTag tag) {
	}

	/**
	 * The centreline in the vertical plane along the yaw: it climbs from below ground near the
	 * origin, arcs over to {@value #SPAN} blocks ahead and dives back down, resampled to one
	 * point per block. It also holds the head's index for every flight tick.
	 */
	public static final class Path {
		/**
		 * Block-spaced offsets from the echo's position, with the horizontal part laid along the
		 * yaw.
		 */
		public final List<Vec3> points;
		final float yaw;
		final float reach;
		/**
		 * start is the first point no more than DEPTH below the echo; end is the head's final
		 * index, beyond the dive.
		 */
		private final int start;
		private final int end;
		/** The head's index along the points at each flight tick. */
		private final double[] heads;

		private Path(List<Vec3> points, float yaw, float reach, int start, int end, double[] heads) {
			this.points = points;
			this.yaw = yaw;
			this.reach = reach;
			this.start = start;
			this.end = end;
			this.heads = heads;
		}

		/**
		 * Yaw 0 gives +Z and yaw 90 gives -X, the game's facing convention.
		 */
		static Vec3 forward(float yaw) {
			float r = yaw * 0.017453292F;
			return new Vec3(-Mth.m_14031_(r), 0.0, Mth.m_14089_(r));
		}

		static Path build(float yaw, float reach) {
			double span = SPAN;
			// With reach 0: crest 43 and swellHeight max(19.35, 2) = 19.35; with reach 30: crest
			// 53 and swellHeight 32, as reach plus two overtakes 45 percent of the crest.
			double crest = Math.max(MIN_HEIGHT, reach + CLEARANCE);
			double swellHeight = Math.max(crest * 0.45, reach + 2.0);
			// deep is a whole multiple of DEPTH, so the control heights stay on the DEPTH grid.
			double deep = Mth.m_14165_(30.666666666666668) * DEPTH;
			// Control heights of the rising and diving legs, one every DEPTH blocks.
			List<Double> dive = new ArrayList<>();
			// Heights stay over six blocks under swellHeight; with swellHeight 19.35 the last one
			// is 12.
			for (double y = -deep; y < swellHeight - 6.0; y += DEPTH) {
				dive.add(y);
			}
			List<double[]> keys = new ArrayList<>();
			for (double y : dive) {
				// Rising points lean by height relative to reach: with reach 10, y = -12 sits 4.4
				// blocks behind the echo and y = 12 sits 0.4 ahead.
				keys.add(new double[]{LEAN * (y - reach), y});
			}
			keys.add(new double[]{LEAN * (swellHeight - reach), swellHeight});
			keys.add(new double[]{span * 0.2, crest * 0.88});
			keys.add(new double[]{span * 0.5, crest});
			keys.add(new double[]{span * 0.8, crest * 0.88});
			// The diving side mirrors the rising one about SPAN but leans by height alone, without
			// reach.
			keys.add(new double[]{span - LEAN * swellHeight, swellHeight});
			// Walking the heights in reverse makes the keys descend from the swell back down to
			// -deep.
			for (int i = dive.size() - 1; i >= 0; i--) {
				keys.add(new double[]{span - LEAN * dive.get(i), dive.get(i)});
			}
			List<double[]> curve = everyBlock(keys);

			Vec3 forward = forward(yaw);
			List<Vec3> built = new ArrayList<>(curve.size());
			for (double[] point : curve) {
				double across = point[0];
				built.add(new Vec3(forward.f_82479_ * across, point[1], forward.f_82481_ * across));
			}

			int start = 0;
			// Skips the deepest stretch so the flight starts at the first point no lower than
			// DEPTH below the echo.
			while (start < built.size() - 1 && built.get(start).f_82480_ < -DEPTH) {
				start++;
			}
			int exit = start;
			for (int i = start; i < built.size(); i++) {
				// Strict comparison keeps the first highest point as the crest.
				if (built.get(i).f_82480_ > built.get(exit).f_82480_) {
					exit = i;
				}
			}
			int end = exit;
			// From the crest, advances to the first dive point at or below -DEPTH, then lets the
			// head run BODY_LENGTH points further, capped at the last point.
			while (end < built.size() - 1 && built.get(end).f_82480_ > -DEPTH) {
				end++;
			}
			end = Math.min(built.size() - 1, end + BODY_LENGTH);

			List<Double> heads = new ArrayList<>();
			double position = start;
			heads.add(position);
			while (position < end) {
				// Clamping keeps index - 1 and index + 1 inside the list for the
				// central-difference tangent.
				int index = Mth.m_14045_((int) position, 1, built.size() - 2);
				Vec3 tangent = built.get(index + 1).m_82546_(built.get(index - 1)).m_82541_();
				// Steeper stretches advance faster, up to STEEP_SPEED points a tick.
				position = Math.min(end, position + FLAT_SPEED + (STEEP_SPEED - FLAT_SPEED) * Math.abs(tangent.f_82480_));
				// A tangent with vertical part 0.5 advances 1.1 + 1.1 * 0.5 = 1.65 points; the
				// last step is cut short at end.
				heads.add(position);
			}
			return new Path(List.copyOf(built), yaw, reach, start, end,
					heads.stream().mapToDouble(Double::doubleValue).toArray());
		}

		public int flightTicks() {
			// The table holds the start plus one entry per tick, so its length minus one is the
			// flight's tick count.
			return this.heads.length - 1;
		}

		public double headAt(float ticks) {
			if (ticks <= 0.0F) {
				return this.start;
			}
			// Fractional ticks interpolate: 2.5 lies halfway between heads[2] and heads[3]; past
			// the table the head stays at end.
			int i = (int) ticks;
			if (i >= this.heads.length - 1) {
				return this.end;
			}
			return Mth.m_14139_(ticks - i, this.heads[i], this.heads[i + 1]);
		}

		public Vec3 point(double index) {
			int last = this.points.size() - 1;
			// The index is clamped to the list and lo kept below last so lo + 1 exists; index last
			// gives lo = last - 1 with fraction 1, the final point.
			double clamped = Mth.m_14008_(index, 0.0, last);
			int lo = Math.min((int) clamped, last - 1);
			return this.points.get(lo).m_165921_(this.points.get(lo + 1), clamped - lo);
		}

		/**
		 * Samples a Catmull-Rom spline through the control points finely, then walks that
		 * polyline and cuts a point every block of accumulated length.
		 */
		private static List<double[]> everyBlock(List<double[]> keys) {
			int per = 24;
			List<double[]> fine = new ArrayList<>();
			// Each endpoint repeats as its own outer control point, so the curve passes through
			// the first and last keys.
			for (int c = 0; c < keys.size() - 1; c++) {
				double[] p0 = keys.get(Math.max(c - 1, 0));
				double[] p1 = keys.get(c);
				double[] p2 = keys.get(c + 1);
				double[] p3 = keys.get(Math.min(c + 2, keys.size() - 1));
				// Each segment gives 24 samples with t below 1; the next segment's t = 0 sample
				// supplies the shared key, and the final key is appended once afterward.
				for (int s = 0; s < per; s++) {
					double t = s / (double) per;
					fine.add(new double[]{
							spline(p0[0], p1[0], p2[0], p3[0], t),
							spline(p0[1], p1[1], p2[1], p3[1], t)});
				}
			}
			fine.add(keys.get(keys.size() - 1));
			List<double[]> even = new ArrayList<>();
			even.add(fine.get(0));
			double carried = 0.0;
			for (int i = 1; i < fine.size(); i++) {
				double[] a = fine.get(i - 1);
				double[] b = fine.get(i);
				double length = Math.hypot(b[0] - a[0], b[1] - a[1]);
				// carried is the length walked since the last cut; with 0.4 carried and a 1.5-long
				// segment, a point is cut 0.4 of the way along and the remaining 0.9 becomes the
				// new carry. A leftover under one block at the end yields no point.
				while (carried + length >= 1.0 && length > 0.0) {
					double t = (1.0 - carried) / length;
					double[] step = new double[]{a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
					even.add(step);
					length -= 1.0 - carried;
					carried = 0.0;
					a = step;
				}
				carried += length;
			}
			return even;
		}

		private static double spline(double p0, double p1, double p2, double p3, double t) {
			// Uniform Catmull-Rom in cubic form: t = 0 returns p1 and t = 1 returns p2, with the
			// slopes set by the neighbours.
			double t2 = t * t;
			double t3 = t2 * t;
			return 0.5 * (2.0 * p1 + (p2 - p0) * t + (2.0 * p0 - 5.0 * p1 + 4.0 * p2 - p3) * t2
					+ (3.0 * p1 - p0 - 3.0 * p2 + p3) * t3);
		}
	}
}
