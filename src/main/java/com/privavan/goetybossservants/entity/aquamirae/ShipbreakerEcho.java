package com.privavan.goetybossservants.entity.aquamirae;

import com.privavan.goetybossservants.compat.AquamiraeShim;
import com.privavan.goetybossservants.registry.ModEntities;

import dev.obscuria.aquamirae.common.event.ShipbreakerBody;
import dev.obscuria.aquamirae.network.ClientboundCameraShakePayload;
import dev.obscuria.aquamirae.registry.AquamiraeSounds;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2388;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2680;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

import org.jetbrains.annotations.NotNull;

/**
 * The Shipbreaker Echo strike. It follows its target underground until
 * {@link #LOCK_AT}, picks a heading, winds up, and from {@link #RISE_AT} flies
 * its head along a precomputed {@link Path}: up out of the ground, over an arc
 * and back down. Clients show a {@link ShipbreakerBody} along that path, and
 * {@link #bites} tests boxes against the head's sweep.
 */
public class ShipbreakerEcho extends class_1297
{
  /** Age at which the Echo stops following and picks its heading. */
  public static final int LOCK_AT = 40;

  /** Age at which the flight starts. */
  public static final int RISE_AT = 50;

  /** Segment count of the displayed body. */
  public static final int BODY_LENGTH = 350;

  // ==========================================================================
  // Flight tuning.
  // ==========================================================================

  public static final float HALF_WIDTH = 10.0f;
  public static final float HALF_HEIGHT = 12.0f;

  /** Bite radius around the head's sweep. */
  public static final double MOUTH_RADIUS = 8.0;

  /** Spacing of the dive stations, and the depth below which the path is trimmed. */
  private static final int DEPTH = 12;

  /** Horizontal distance from the echo to the dive point. */
  public static final double SPAN = 57.0;

  /** Lowest apex height. */
  private static final double MIN_HEIGHT = 43.0;

  /** Apex height above the reach. */
  private static final double CLEARANCE = 23.0;

  /** Horizontal drift per block of height on the climb and the dive. */
  private static final double LEAN = 0.2;

  private static final double STEEP_SPEED = 2.2;
  private static final double FLAT_SPEED = 1.1;

  /** Upper bound for the reach. */
  private static final float MAX_REACH = 40.0f;

  /** Half height of the ground probe at the dive point. */
  private static final double DIVE_GROUND = 4.0;

  /** Hard lifetime cap in ticks. */
  private static final int LIFE = 600;

  private static final class_2940<Integer> AGE =
      class_2945.method_12791(ShipbreakerEcho.class, class_2943.field_13327);
  /** Chosen once at {@link #LOCK_AT} and synced. */
  private static final class_2940<Float> YAW =
      class_2945.method_12791(ShipbreakerEcho.class, class_2943.field_13320);
  /** Updated by {@link #follow} until locked. */
  private static final class_2940<Float> REACH =
      class_2945.method_12791(ShipbreakerEcho.class, class_2943.field_13320);

  /** Cached flight plan, rebuilt when yaw or reach change. */
  @Nullable
  private Path path;

  /**
   * The client-side display body, driven by the head position {@link #headAt}.
   * Only alive from the tick before the rise.
   */
  @Nullable
  private ShipbreakerBody body;
  /** The {@link #path} {@link #body} was built from — compared by reference. */
  @Nullable
  private Path bodyPath;

  public ShipbreakerEcho(class_1299<? extends ShipbreakerEcho> type, class_1937 level) {
    super(type, level);
    this.field_5960 = true;
    this.field_5985 = true;
  }

  /**
   * Spawns one at the given ground position with a random heading.
   */
  @Nullable
  static ShipbreakerEcho spawn(class_3218 level, class_243 ground, float reach) {
    ShipbreakerEcho echo = ModEntities.SHIPBREAKER_ECHO.method_5883(level);
    if (echo == null) {
      return null;
    }
    float yaw = level.field_9229.method_43057() * 360.0f;
    echo.method_5808(ground.field_1352, ground.field_1351, ground.field_1350, yaw, 0.0f);
    echo.field_6011.method_12778(YAW, yaw);
    // Reach is kept within 0..MAX_REACH here and in follow.
    echo.field_6011.method_12778(REACH, class_3532.method_15363(reach, 0.0f, MAX_REACH));
    // Null when the level refuses the entity; callers must handle it.
    return level.method_8649(echo) ? echo : null;
  }

  public int age() {
    return field_6011.method_12789(AGE);
  }

  public float yaw() {
    return field_6011.method_12789(YAW);
  }

  public float reach() {
    return field_6011.method_12789(REACH);
  }

  public boolean locked() {
    return age() >= LOCK_AT;
  }

  /** Moves the Echo and updates its reach until it locks. */
  void follow(class_243 ground, float reach) {
    if (!locked()) {
      method_33574(ground);
      field_6011.method_12778(REACH, class_3532.method_15363(reach, 0.0f, MAX_REACH));
    }
  }

  /**
   * The flight plan, rebuilt whenever the yaw or the reach change.
   */
  public Path path() {
    float yaw = yaw();
    float reach = reach();
    // Exact float comparison. yaw and reach are synced, so a client rebuilds as soon as either
    // value arrives.
    if (path == null || path.yaw != yaw || path.reach != reach) {
      path = Path.build(yaw, reach);
    }
    return path;
  }

  /**
   * The head's index along the path at the given age.
   */
  public double headAt(float age) {
    return path().headAt(age - RISE_AT);
  }

  /** Whether the head has reached the end of its flight. */
  public boolean finished() {
    // flightTicks counts the baked steps, so the flight lasts heads.length - 1 ticks from RISE_AT.
    return age() >= RISE_AT && age() >= RISE_AT + path().flightTicks();
  }

  /** Whether the head is above ground. */
  public boolean surfaced() {
    return age() >= RISE_AT
        && path().point(headAt(age())).field_1351 > -1.0;
  }

  /**
   * Whether the head's sweep over the last tick passes within
   * {@link #MOUTH_RADIUS} of the box.
   */
  public boolean bites(class_238 box) {
    int age = age();
    if (age < RISE_AT || finished()) {
      return false;
    }
    Path path = path();
    // Sweep the head from last tick's position to this tick's.
    class_243 segmentFrom = method_19538().method_1019(path.point(headAt(age - 1)));
    class_243 segmentTo = method_19538().method_1019(path.point(headAt(age)));
    class_243 direction = segmentTo.method_1020(segmentFrom);
    double length = direction.method_1033();
    // The head does not move before the rise or after the end, and this also guards the division
    // below.
    if (length < 1.0e-4) {
      return false;
    }
    class_243 axis = direction.method_1021(1.0 / length);
    // Samples every 0.25 blocks along the sweep. At each sample, the box point nearest the sample
    // must lie within 1 block along the axis and within MOUTH_RADIUS across it. At 2.2 blocks per
    // tick that is nine samples.
    for (double t = 0.0; t <= length + 1.0e-4; t += 0.25) {
      class_243 center = segmentFrom.method_1019(axis.method_1021(t));
      class_243 nearest = new class_243(
          class_3532.method_15350(center.field_1352, box.field_1323, box.field_1320),
          class_3532.method_15350(center.field_1351, box.field_1322, box.field_1325),
          class_3532.method_15350(center.field_1350, box.field_1321, box.field_1324));
      class_243 offset = nearest.method_1020(center);
      double along = offset.method_1026(axis);
      if (Math.abs(along) <= 1.0
          && offset.method_1020(axis.method_1021(along)).method_1027()
              <= MOUTH_RADIUS * MOUTH_RADIUS) {
        return true;
      }
    }
    return false;
  }

  /** Display layer only; the bite query is the one above. */
  @Nullable
  public ShipbreakerBody body() {
    return body;
  }

  @Override
  public void method_5773() {
    super.method_5773();
    // Clients only animate the body.
    if (!(method_37908() instanceof class_3218 level)) {
      tickBody();
      return;
    }
    // The age lives in synced data and only the server advances it. Clients read it for headAt and
    // the body.
    int age = age() + 1;
    field_6011.method_12778(AGE, age);

    // locked() turns true on this same tick, so follow no longer moves the Echo once the heading
    // is picked.
    if (age == LOCK_AT) {
      chooseYaw(level);
    }

    if (age < RISE_AT) {
      windUp(level, age);
    } else {
      flight(level, age);
    }

    // Removed ten ticks after the flight ends. LIFE caps the lifetime regardless.
    if (age >= RISE_AT && age >= RISE_AT + path().flightTicks() + 10) {
      method_31472();
      return;
    }
    if (field_6012 > LIFE) {
      method_31472();
    }
  }

  /**
   * Builds the body the tick before the rise and feeds it the head index. A
   * freshly built body is ticked twice.
   */
  private void tickBody() {
    int age = age();
    // The body exists only from RISE_AT - 1; earlier it is dropped.
    if (age < RISE_AT - 1) {
      body = null;
      return;
    }
    Path path = path();
    // Reference comparison works because path() hands back the same cached instance until yaw or
    // reach change.
    boolean paired = body == null || bodyPath != path;
    if (paired) {
      body = new ShipbreakerBody(BODY_LENGTH, 8, HALF_WIDTH, HALF_HEIGHT);
      body.setPath(path.points);
      bodyPath = path;
    }
    body.setHeadIndex(headAt(age));
    body.tick();
    if (paired) {
      body.tick();
    }
  }

  /**
   * Tries twelve headings 30° apart and takes the first whose dive point has
   * ground to hit; if none does, the spawn heading stays.
   */
  private void chooseYaw(class_3218 level) {
    float start = yaw();
    for (int i = 0; i < 12; i++) {
      // Tries start, start+30, …, start+330. The value is wrapped only when stored.
      float yaw = start + i * 30.0f;
      class_243 dive = method_19538().method_1019(Path.forward(yaw).method_1021(SPAN));
      // Vertical probe from DIVE_GROUND above to DIVE_GROUND below the dive point.
      class_3965 ground = level.method_17742(new class_3959(
          dive.method_1031(0, DIVE_GROUND, 0), dive.method_1023(0, DIVE_GROUND, 0),
          class_3959.class_3960.field_17558, class_3959.class_242.field_1348, this));
      if (ground.method_17783() != class_239.class_240.field_1333) {
        setYaw(yaw);
        return;
      }
    }
  }

  private void setYaw(float yaw) {
    field_6011.method_12778(YAW, class_3532.method_15393(yaw));
    method_36456(class_3532.method_15393(yaw));
  }

  // --------------------------------------------------------------------------
  // Wind-up
  // --------------------------------------------------------------------------

  private void windUp(class_3218 level, int age) {
    class_243 at = method_19538();
    // Rises from 0 to 1 over the first LOCK_AT ticks, then holds at 1 until the rise.
    float grow = Math.min(1.0f, age / (float) LOCK_AT);

    // The ground over it, heaving in a growing disc.
    if (age % 2 == 0) {
      double radius = 1.0 + 7.0 * grow;
      for (int i = 0; i < 2 + age / 8; i++) {
        double angle = field_5974.method_43058() * 6.2831855f;
        // The square root spreads particles evenly over the disc's area instead of bunching them
        // at the centre.
        double distance = radius * Math.sqrt(field_5974.method_43058());
        level.method_14199(dust(level),
            at.field_1352 + Math.cos(angle) * distance, at.field_1351 + 0.1,
            at.field_1350 + Math.sin(angle) * distance,
            2, 0.1, 0.05, 0.1, 0.15);
      }
      level.method_14199(AquamiraeShim.ghost(),
          at.field_1352, at.field_1351 + 0.2, at.field_1350, 1 + age / 12,
          radius * 0.5, 0.1, radius * 0.5, 0.02);
    }

    if (age == 1) {
      sound(level, at, AquamiraeSounds.EVENT_EARTHQUAKE, 4.0f, 0.8f);
    }
    if (age == LOCK_AT) {
      sound(level, at, AquamiraeSounds.EVENT_GLACIER_CRACK, 4.0f, 0.9f);
    }
    // The cheap tell that reaches further than the particles.
    if (age % 10 == 0) {
      shake(level, at, 0.4f + grow * 0.6f, 1.0f);
    }
  }

  // --------------------------------------------------------------------------
  // Flight
  // --------------------------------------------------------------------------

  private void flight(class_3218 level, int age) {
    if (age == RISE_AT) {
      sound(level, method_19538(), AquamiraeSounds.ENTITY_MAZE_MOTHER_MOAN, 6.0f, 0.8f);
    }

    // Burst wherever the head crosses ground level.
    class_243 before = path().point(headAt(age - 1));
    class_243 now = path().point(headAt(age));
    // A sign change between consecutive ticks means the head crossed ground level: on the climb
    // and again on the dive. The burst uses the head's x and z at the Echo's height.
    if ((before.field_1351 < 0) != (now.field_1351 < 0)) {
      burst(level, method_19538().method_1031(now.field_1352, 0, now.field_1350));
    }

    if (age % 10 == 0 && !finished()) {
      shake(level, method_19538(), 0.6f, 1.0f);
    }
  }

  /** The hole opening. */
  private void burst(class_3218 level, class_243 at) {
    double radius = 11.0;
    for (int i = 0; i < 40; i++) {
      double angle = i * 6.2831855f / 40.0f;
      level.method_14199(dust(level), at.field_1352 + Math.cos(angle) * radius, at.field_1351 + 0.3,
          at.field_1350 + Math.sin(angle) * radius, 3, 0.3, 0.2, 0.3, 0.3);
    }
    level.method_14199(AquamiraeShim.ghost(),
        at.field_1352, at.field_1351 + 0.5, at.field_1350, 40, radius * 0.6, 0.6, radius * 0.6, 0.08);
    level.method_14199(class_2398.field_11204,
        at.field_1352, at.field_1351 + 0.5, at.field_1350, 30, radius * 0.6, 0.4, radius * 0.6, 0.05);
    sound(level, at, AquamiraeSounds.EVENT_GLACIER_CRACK, 5.0f, 0.7f);
    sound(level, at, AquamiraeSounds.EVENT_EARTHQUAKE, 5.0f, 1.0f);
    shake(level, at, 1.6f, 1.5f);
  }

  // --------------------------------------------------------------------------
  // Plumbing
  // --------------------------------------------------------------------------

  private class_2388 dust(class_3218 level) {
    // Dust takes the block under the Echo, or field_10340's default state when that block is air.
    class_2680 under = level.method_8320(class_2338.method_49638(method_19538()).method_10074());
    return new class_2388(class_2398.field_11217,
        under.method_26215() ? class_2246.field_10340.method_9564() : under);
  }

  private void sound(class_3218 level, class_243 at, class_3414 sound,
                     float volume, float pitch) {
    level.method_43128(null, at.field_1352, at.field_1351, at.field_1350, sound,
        class_3419.field_15251, volume, pitch);
  }

  private void shake(class_3218 level, class_243 at, float intensity, float seconds) {
    for (class_3222 player : level.method_18456()) {
      double dist = player.method_19538().method_1022(at);
      // Linear falloff: at 32 blocks a 1.6 shake arrives as 0.8, and beyond 64 blocks nothing is
      // sent.
      if (dist < 64.0) {
        // Falls off with distance.
        AquamiraeShim.sendTo(player,
            new ClientboundCameraShakePayload(intensity * (float) (1.0 - dist / 64.0), seconds));
      }
    }
  }

  @Override
  protected void method_5693() {
    field_6011.method_12784(AGE, 0);
    field_6011.method_12784(YAW, 0.0f);
    // Default reach before spawn or follow sets one.
    field_6011.method_12784(REACH, 1.0f);
  }

  @Override public boolean method_31746() { return false; }
  @Override public boolean method_5863() { return false; }
  @Override public boolean method_5810() { return false; }
  @Override public boolean method_5822() { return false; }
  /** Visible out to 256 blocks. */
  @Override public boolean method_5640(double distanceSqr) {
    // 256 squared, 65536.
    return distanceSqr < 256.0 * 256.0;
  }
  /**
   * Nothing is read or written, so age, yaw and reach are not restored from a tag.
   */
  @Override protected void method_5749(@NotNull class_2487 tag) {}
  @Override protected void method_5652(@NotNull class_2487 tag) {}

  // ==========================================================================

  /**
   * One compiled flight: the path points, one block apart, and the head's
   * index on them for every tick of the flight.
   */
  public static final class Path {

    public final List<class_243> points;
    final float yaw;
    final float reach;

    private final int start;
    private final int end;
    /** {@link #headAt} for every whole tick, baked once. */
    private final double[] heads;

    private Path(List<class_243> points, float yaw, float reach,
                 int start, int end, double[] heads) {
      this.points = points;
      this.yaw = yaw;
      this.reach = reach;
      this.start = start;
      this.end = end;
      this.heads = heads;
    }

    /** Horizontal unit vector for a yaw in degrees. */
    static class_243 forward(float yaw) {
      float rad = yaw * 0.017453292f;
      return new class_243(-class_3532.method_15374(rad), 0, class_3532.method_15362(rad));
    }

    static Path build(float yaw, float reach) {
      // Worked example: reach 20 gives s = 43 and waist = 22; reach 40 gives s = 63 and waist =
      // 42.
      double s = Math.max(MIN_HEIGHT, reach + CLEARANCE);
      double waist = Math.max(s * 0.45, reach + 2.0);
      // lengthA is a whole multiple of DEPTH and stations step by DEPTH, so one station always
      // lands exactly at height 0.
      double lengthA = class_3532.method_15384(30.666666666666668) * DEPTH;

      // Stations up the climb, one every DEPTH blocks from deep underground.
      List<Double> stations = new ArrayList<>();
      // Stops 6 below the waist so the last station does not crowd the waist control point.
      for (double h = -lengthA; h < waist - 6.0; h += DEPTH) {
        stations.add(h);
      }

      List<double[]> control = new ArrayList<>();
      for (double h : stations) {
        // At h == reach the climb is directly over the Echo. Below that it leans back: with reach
        // 20 it crosses ground level 4 blocks behind the Echo.
        control.add(new double[] {LEAN * (h - reach), h});
      }
      control.add(new double[] {LEAN * (waist - reach), waist});
      // The arc points sit at 0.2, 0.5 and 0.8 of SPAN, which puts the apex halfway to the dive
      // point.
      control.add(new double[] {11.4, 0.88 * s});
      control.add(new double[] {28.5, s});
      control.add(new double[] {45.6, 0.88 * s});
      control.add(new double[] {SPAN - LEAN * waist, waist});
      for (int i = stations.size() - 1; i >= 0; i--) {
        double h = stations.get(i);
        // Mirror of the climb stations: at h == 0 the dive meets ground level exactly SPAN ahead,
        // where chooseYaw probed.
        control.add(new double[] {SPAN - LEAN * h, h});
      }

      List<double[]> blocks = everyBlock(control);

      class_243 f = forward(yaw);
      List<class_243> points = new ArrayList<>(blocks.size());
      for (double[] b : blocks) {
        points.add(new class_243(f.field_1352 * b[0], b[1], f.field_1350 * b[0]));
      }

      int start = 0;
      // First point at or above -DEPTH. The bound keeps start a valid index even if every point is
      // deeper.
      while (start < points.size() - 1 && points.get(start).field_1351 < -DEPTH) {
        start++;
      }
      // The highest point of the arc.
      int apex = start;
      for (int i = start; i < points.size(); i++) {
        if (points.get(i).field_1351 > points.get(apex).field_1351) {
          apex = i;
        }
      }
      int descendMin = apex;
      // First point after the apex back below -DEPTH. end then runs BODY_LENGTH blocks further,
      // capped at the last point, so the whole displayed body can sink out of sight.
      while (descendMin < points.size() - 1 && points.get(descendMin).field_1351 > -DEPTH) {
        descendMin++;
      }
      int end = Math.min(points.size() - 1, descendMin + BODY_LENGTH);

      List<Double> heads = new ArrayList<>();
      double head = start;
      heads.add(head);
      while (head < end) {
        // Clamped to 1..size-2 so both neighbours used for the tangent exist.
        int i = class_3532.method_15340((int) head, 1, points.size() - 2);
        class_243 tangent = points.get(i + 1).method_1020(points.get(i - 1));
        tangent = tangent.method_1029();
        // Speed is FLAT_SPEED times (1 + |tangent y|): 1.1 blocks per tick where the path is
        // level, up to 2.2 where it is vertical. Each step is at least 1.1, so the loop ends, and
        // the last entry is exactly end.
        head = Math.min(end, head + FLAT_SPEED + FLAT_SPEED * Math.abs(tangent.field_1351));
        heads.add(head);
      }

      return new Path(List.copyOf(points), yaw, reach, start, end,
          heads.stream().mapToDouble(Double::doubleValue).toArray());
    }

    /** Ticks from the rise to finished. */
    public int flightTicks() {
      return heads.length - 1;
    }

    /** The head's index on the path at the given fractional tick. */
    public double headAt(float ticks) {
      // Before the rise the head sits at start; past the baked table it stays at end. In between
      // it interpolates for fractional render ticks.
      if (ticks <= 0) {
        return start;
      }
      int t = (int) ticks;
      if (t >= heads.length - 1) {
        return end;
      }
      return class_3532.method_16436(ticks - t, heads[t], heads[t + 1]);
    }

    /** The path position at a fractional block index. */
    public class_243 point(double index) {
      int last = points.size() - 1;
      double i = class_3532.method_15350(index, 0, last);
      // Capped at last-1 so whole+1 exists. An index at last uses fraction 1 and returns the last
      // point.
      int whole = Math.min((int) i, last - 1);
      return points.get(whole).method_35590(points.get(whole + 1), i - whole);
    }

    /** Resample ON THE CURVE at arc length — a corner can otherwise skip integer blocks. */
    private static List<double[]> everyBlock(List<double[]> control) {
      // 24 spline samples per control span. The first and last spans reuse their end point as the
      // missing neighbour.
      int samples = 24;
      List<double[]> fine = new ArrayList<>();
      int last = control.size() - 1;
      for (int s = 0; s < last; s++) {
        double[] p0 = control.get(Math.max(s - 1, 0));
        double[] p1 = control.get(s);
        double[] p2 = control.get(s + 1);
        double[] p3 = control.get(Math.min(s + 2, last));
        for (int i = 0; i < samples; i++) {
          double t = i / (double) samples;
          fine.add(new double[] {
              spline(p0[0], p1[0], p2[0], p3[0], t),
              spline(p0[1], p1[1], p2[1], p3[1], t)});
        }
      }
      // The samples stop short of t = 1, so the final control point is added by hand.
      fine.add(control.get(last));

      List<double[]> path = new ArrayList<>();
      path.add(fine.get(0));
      double carried = 0;
      for (int i = 1; i < fine.size(); i++) {
        double[] a = fine.get(i - 1);
        double[] b = fine.get(i);
        double len = Math.hypot(b[0] - a[0], b[1] - a[1]);
        // Arc-length resampling: carried is the distance walked since the last placed point, so a
        // point is placed each time it reaches 1. With 0.7 carried and a 0.8 segment, a point
        // lands 0.3 along and 0.5 carries on. A final remainder under 1 is dropped, so the last
        // control point need not appear in the result.
        while (carried + len >= 1 && len > 0) {
          double gap = 1 - carried;
          double t = gap / len;
          double[] placed = new double[] {
              a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
          path.add(placed);
          a = placed;
          len -= gap;
          carried = 0;
        }
        carried += len;
      }
      return path;
    }

    private static double spline(double p0, double p1, double p2, double p3, double t) {
      return 0.5 * ((2 * p1) + (p2 - p0) * t
          + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t
          + (3 * p1 - p0 - 3 * p2 + p3) * t * t * t);
    }
  }
}
