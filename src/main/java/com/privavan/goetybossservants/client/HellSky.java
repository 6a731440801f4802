package com.privavan.goetybossservants.client;

import com.privavan.goetybossservants.entity.monstrosity.MaterialMonstrosity;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side state of the hell sky. While a storming material monstrosity is within range of the
 * player, the sky, clouds and fog are tinted toward hellfire colours and fire rains down around
 * the player.
 */
public final class HellSky {
    // Colours the sky, clouds and fog are tinted toward
    private static final Vec3 SKY = new Vec3(0.42, 0.06, 0.02);
    private static final Vec3 CLOUDS = new Vec3(0.35, 0.10, 0.06);
    private static final Vec3 FOG = new Vec3(0.50, 0.10, 0.04);
    /**
     * BURNING_FOG replaces FOG, and SMOKE replaces CLOUDS, while the burning dome is drawn. SKY
     * serves both cases.
     */
    private static final Vec3 BURNING_FOG = new Vec3(0.47, 0.08, 0.04);
    private static final Vec3 SMOKE = new Vec3(0.16, 0.06, 0.05);

    /**
     * One shared source for all fire-rain placement. It is only touched from the client tick.
     */
    private static final RandomSource RANDOM = RandomSource.m_216327_();

    // The envelope, fading toward 1 while a storm is near and toward 0 otherwise
    private static float intensity;
    /**
     * The envelope at the previous tick. intensity(partialTicks) blends it with the current value
     * so the fade is smooth between ticks.
     */
    private static float previous;
    /**
     * The storm clock. It only advances under the same condition that rains fire, so it stands
     * still otherwise.
     */
    private static int ticks;
    /**
     * burningSkyDrawn() sets this flag, and fog() moves it into drawnLastFrame and clears it.
     * Together the two flags span the current and the previous call of fog().
     */
    private static boolean drawnThisFrame;
    private static boolean drawnLastFrame;

    // Whether an Iris shader pack is active; shader packs draw their own sky
    private static boolean shaderPack;
    /**
     * Stays null when Iris is absent or the lookup failed. irisLookedUp keeps the lookup to a
     * single attempt.
     */
    @Nullable
    private static MethodHandle irisShaderPack;
    private static boolean irisLookedUp;

    private HellSky() {
    }

    /**
     * Advances the envelope: it rises while a living, storming material monstrosity has the
     * player within its hell sky range, and fire rains around the player while it is above zero.
     */
    public static void tick(Minecraft minecraft) {
        // This must be copied before intensity changes, or the interpolation would have nothing to
        // blend from.
        previous = intensity;

        LocalPlayer player = minecraft.f_91074_;
        boolean hellWide = false;

        // With no player or level loaded, hellWide stays false and the envelope falls.
        if (player != null && minecraft.f_91073_ != null) {
            for (Entity entity : minecraft.f_91073_.m_104735_()) {
                // Squared distance is compared with the squared range, so no square root is taken.
                // One match is enough, hence the break.
                if (entity instanceof MaterialMonstrosity monstrosity
                    && monstrosity.m_6084_()
                    && monstrosity.isStorming()
                    && monstrosity.m_20280_(player) <= (double) monstrosity.hellSkyRange() * monstrosity.hellSkyRange()) {
                    hellWide = true;
                    break;
                }
            }
        }

        // With a step of 0.025, a full fade in or out takes 40 ticks.
        intensity = Mth.m_14121_(intensity, hellWide ? 1.0F : 0.0F, 0.025F);

        // The clock, the shader check and the fire rain only run while the envelope is above zero.
        // The renderer returns early at zero, so a stale shader flag is never read then.
        if (intensity > 0.0F && player != null && !minecraft.m_91104_()) {
            ticks++;

            // Polled every tick, so switching a shader pack takes effect within one tick.
            shaderPack = irisShaderPack();

            rainFire(minecraft, player);
        }
    }

    public static float intensity(float partialTicks) {
        return Mth.m_14179_(partialTicks, previous, intensity);
    }

    // The storm's own clock, that the smoke boils and the cinders fall by
    public static double time(float partialTicks) {
        return ticks + partialTicks;
    }

    // An Iris shader pack draws its own sky, so the burning dome is not drawn over it
    public static boolean shaderPackInUse() {
        return shaderPack;
    }

    // Looks up the Iris API once by reflection and asks whether a shader pack is in use
    private static boolean irisShaderPack() {
        // A failed lookup leaves a null handle, so the class is not searched for again on every
        // tick.
        if (!irisLookedUp) {
            irisLookedUp = true;
            try {
                // Iris is loaded by name, so it is not needed at compile time.
                Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
                Object instance = api.getMethod("getInstance").invoke(null);
                // The handle is bound to the API instance, so invoke() takes no arguments.
                irisShaderPack = MethodHandles.publicLookup()
                    .unreflect(api.getMethod("isShaderPackInUse"))
                        .bindTo(instance);
            } catch (ReflectiveOperationException | LinkageError | RuntimeException notIris) {
                irisShaderPack = null;
            }
        }
        try {
            // Any failure during the call counts as no shader pack.
            return irisShaderPack != null && (boolean) irisShaderPack.invoke();
        } catch (Throwable neverMind) {
            return false;
        }
    }

    // Marks that the burning dome was drawn this frame
    public static void burningSkyDrawn() {
        drawnThisFrame = true;
    }

    // Sky colour, using the burning palette if the dome was drawn this frame or the last
    public static Vec3 sky(Vec3 colour, float partialTicks) {
        // Both palettes are SKY, so the flag only chooses full strength over 0.85 of it.
        return tint(colour, SKY, SKY, drawnThisFrame || drawnLastFrame, partialTicks);
    }

    /**
     * Clouds take the SMOKE colour only in the frame the dome was drawn; otherwise CLOUDS at 0.85
     * strength.
     */
    public static Vec3 clouds(Vec3 colour, float partialTicks) {
        return tint(colour, CLOUDS, SMOKE, drawnThisFrame, partialTicks);
    }

    // Fog colour; also rolls the drawn-this-frame flag over for the next frame
    public static Vec3 fog(Vec3 colour, Camera camera, float partialTicks) {
        // The rollover must come before the tint, so this call reads whether the dome was drawn
        // before the flag was cleared.
        drawnLastFrame = drawnThisFrame;
        drawnThisFrame = false;

        ClientLevel level = Minecraft.m_91087_().f_91073_;
        if (level != null && camera.m_167685_() == FogType.NONE) {
            float darkening = darkening(camera, level, partialTicks);

            // Both fog palettes are scaled by the darkening, so the tinted fog dims along with the
            // vanilla fog.
            return tint(colour,
                FOG.m_82490_(darkening),
                BURNING_FOG.m_82490_(darkening),
                drawnLastFrame,
                partialTicks);
        }

        return colour;
    }

    private static Vec3 tint(Vec3 colour, Vec3 hell, Vec3 burning, boolean burningSky, float partialTicks) {
        float k = intensity(partialTicks);

        // At zero envelope the incoming colour is returned untouched.
        if (k <= 0.0F) {
            return colour;
        }

        // With the burning dome drawn the burning colours are used in full; otherwise the hell colours are laid on a little weaker
        return burningSky ? colour.m_165921_(burning, k) : colour.m_165921_(hell, k * 0.85);
    }

    // Darkens toward the bottom of the world and under blindness or darkness, so the horizon does not glow there
    private static float darkening(Camera camera, ClientLevel level, float partialTicks) {
        float light = ((float) camera.m_90583_().f_82480_ - level.m_141937_()) * level.m_6106_().m_205519_();

        if (camera.m_90592_() instanceof LivingEntity living) {
            MobEffectInstance blindness = living.m_21124_(MobEffects.f_19610_);
            MobEffectInstance darkness = living.m_21124_(MobEffects.f_216964_);

            // Blindness or darkness replaces the height-based value, and blindness takes
            // precedence.
            if (blindness != null) {
                light = blindness.m_267633_(19)
                    ? 1.0F - blindness.m_19557_() / 20.0F
                    : 0.0F;
            } else if (darkness != null) {
                // Darkness without factor data gives 0, which is full darkening.
                light = darkness.m_216895_()
                    .map(factor -> 1.0F - factor.m_238413_(living, partialTicks))
                    .orElse(0.0F);
            }
        }

        // At or above 1 there is no darkening at all.
        if (light >= 1.0F) {
            return 1.0F;
        }

        // Clamped before squaring, or a negative value such as -0.5 would square up to 0.25 and
        // brighten. For example, 0.5 gives 0.25.
        light = Math.max(light, 0.0F);
        return light * light;
    }

    /**
     * Rains fire particles around the player - falling lava drips, flames and lava sparks - scaled
     * by the envelope and the particle setting. Nothing spawns where the ground rises far above
     * the player.
     */
    private static void rainFire(Minecraft minecraft, Player player) {
        // ALL gives 1, DECREASED gives 0.5, and any other setting gives 0.15.
        ParticleStatus level = (ParticleStatus) minecraft.f_91066_.m_231929_().m_231551_();
        float density = level == ParticleStatus.ALL
            ? 1.0F
            : level == ParticleStatus.DECREASED ? 0.5F : 0.15F;

        // The random fraction in [0, 1) rounds the count stochastically. For example, 14 × 0.5 ×
        // 0.5 = 3.5 yields 3 or 4 drops, averaging 3.5.
        int drops = (int) (14.0F * intensity * density + RANDOM.m_188501_());

        for (int i = 0; i < drops; i++) {
            // Spread over a 48 by 48 square centred on the player, ±24 blocks on each axis.
            double x = player.m_20185_() + (RANDOM.m_188500_() - 0.5) * 48.0;
            double z = player.m_20189_() + (RANDOM.m_188500_() - 0.5) * 48.0;

            int topY = minecraft.f_91073_.m_6924_(Heightmap.Types.MOTION_BLOCKING, Mth.m_14107_(x), Mth.m_14107_(z));
            if (topY > player.m_20186_() + 24.0) {
                continue; // the ground here rises far above the player
            }

            // Spawned 6 to 18 blocks above the higher of the column top and the player, so drops
            // start above roofs.
            double y = Math.max(topY, player.m_20186_()) + 6.0 + RANDOM.m_188500_() * 12.0;
            float kind = RANDOM.m_188501_();

            // Shares are 60% falling at 0.5 to 0.8 downward, 25% still, and 15% still and 4 blocks
            // lower.
            if (kind < 0.6F) {
                minecraft.f_91073_.m_7106_(ParticleTypes.f_123744_, x, y, z, (RANDOM.m_188500_() - 0.5) * 0.05, -0.5 - RANDOM.m_188500_() * 0.3, (RANDOM.m_188500_() - 0.5) * 0.05);
            } else if (kind < 0.85F) {
                minecraft.f_91073_.m_7106_(ParticleTypes.f_123801_, x, y, z, 0.0, 0.0, 0.0);
            } else {
                minecraft.f_91073_.m_7106_(ParticleTypes.f_123783_, x, y - 4.0, z, 0.0, 0.0, 0.0);
            }
        }
    }
}
