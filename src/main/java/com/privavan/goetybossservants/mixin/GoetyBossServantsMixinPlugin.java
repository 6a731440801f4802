/*
 * Decides at load time which mixins in this package are applied, based on whether the mod each one
 * targets is present. shouldApplyMixin strips the package prefix to get the simple mixin name,
 * looks that name up in REQUIRED_MOD, and then checks the list of mods being loaded. The other
 * IMixinConfigPlugin hooks do nothing or return null, so they add no mixins and keep the default
 * refmap.
 */
package com.privavan.goetybossservants.mixin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraftforge.fml.loading.LoadingModList;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;

public class GoetyBossServantsMixinPlugin implements IMixinConfigPlugin {

    /**
     * Must match the package of the mixin classes exactly, including the trailing dot, because
     * shouldApplyMixin cuts this many characters off every mixin class name.
     */
    private static final String PACKAGE = "com.privavan.goetybossservants.mixin.";

    // Mixins listed here are applied only when the named mod is loaded; all others always apply.
    private static final Map<String, String> REQUIRED_MOD = Map.ofEntries(
            Map.entry("MiraMonstrosityAccessor", "meowhem"),
            Map.entry("MiraMonstrosityServantMixin", "meowhem"),

            Map.entry("CaptainCorneliaMixin", "aquamirae"),

            Map.entry("OldChampionMixin", "soulsweapons"),
            Map.entry("SoulslikeGoalMixin", "soulsweapons"),
            Map.entry("NightShadeAccessor", "soulsweapons"),
            Map.entry("NightShadeGoalMixin", "soulsweapons"),
            Map.entry("MoonknightGoalMixin", "soulsweapons"),
            Map.entry("ReturningKnightGoalMixin", "soulsweapons"),

            Map.entry("NethermanAccessor", "knightquest"),
            Map.entry("NethermanCloneMixin", "knightquest"),
            Map.entry("NethermanDarknessGoalMixin", "knightquest"),
            Map.entry("NethermanLavaTeleportGoalMixin", "knightquest"),
            Map.entry("NethermanStandMixin", "knightquest"),
            Map.entry("NethermanSpellTeleportMixin", "knightquest"),
            Map.entry("NethermanOrbAccessor", "knightquest"),

            Map.entry("TwilightBossChestMixin", "twilightforest"),
            Map.entry("AlphaYetiAccessor", "twilightforest"),
            Map.entry("IceBombMixin", "twilightforest"),
            Map.entry("NagaSegmentMixin", "twilightforest"),
            Map.entry("NagaMixin", "twilightforest"),
            Map.entry("SnowQueenShieldMixin", "twilightforest"),
            Map.entry("LichProjectileMixin", "twilightforest"),
            Map.entry("HydraHeadAccessor", "twilightforest"),
            Map.entry("HydraHeadMixin", "twilightforest"),
            Map.entry("HydraMortarMixin", "twilightforest"),
            Map.entry("HydraServantMixin", "twilightforest"),
            Map.entry("TwilightDamageSourceMixin", "twilightforest"),

            Map.entry("WroughtnautHurtMixin", "mowziesmobs"),
            Map.entry("WroughtnautStompMixin", "mowziesmobs"),
            Map.entry("FrostmawSlamMixin", "mowziesmobs"),
            Map.entry("IceBreathMixin", "mowziesmobs"),
            Map.entry("IceBallMixin", "mowziesmobs"),
            Map.entry("SunstrikeMixin", "mowziesmobs"),
            Map.entry("MowzieMixedDamageMixin", "mowziesmobs"),
            Map.entry("UmvuthiFacingMixin", "mowziesmobs"),
            Map.entry("UmvuthiFollowersMixin", "mowziesmobs"),
            Map.entry("UmvuthiSunstrikeMixin", "mowziesmobs"),
            Map.entry("UmvuthiSolarBeamMixin", "mowziesmobs"),

            Map.entry("SaintsDragonStunMixin", "saintsdragons"),
            Map.entry("SaintsDragonSleepMixin", "saintsdragons"),
            Map.entry("SaintsDragonTargetMixin", "saintsdragons"),

            Map.entry("AstemirPostBufferMixin", "astemirlib_re")
    );

    /**
     * The Mixin library calls this for each mixin and target class pair before applying it;
     * returning false skips that mixin for that target.
     */
    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // For example, com.privavan.goetybossservants.mixin.IceBombMixin becomes IceBombMixin.
        // This assumes every mixin name starts with PACKAGE, since a shorter name would make
        // substring throw.
        String simple = mixinClassName.substring(PACKAGE.length());
        String modId = REQUIRED_MOD.get(simple);
        // Names absent from the map always apply. Otherwise the mixin applies only if the loading
        // mod list holds a file with that mod id; for example, IceBombMixin maps to twilightforest
        // and is skipped when no mod file with that id is loaded.
        return modId == null || LoadingModList.get().getModFileById(modId) != null;
    }

    /**
     * The remaining hooks are no-ops. A null refmap keeps the config's default, a null from
     * getMixins adds no extra mixins, and preApply and postApply leave the class nodes untouched.
     */
    @Override public void onLoad(String mixinPackage) {}
    @Override public String getRefMapperConfig() { return null; }
    @Override public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {}
    @Override public List<String> getMixins() { return null; }
    @Override public void preApply(String targetClassName, ClassNode targetClass,
                                   String mixinClassName, IMixinInfo mixinInfo) {}
    @Override public void postApply(String targetClassName, ClassNode targetClass,
                                    String mixinClassName, IMixinInfo mixinInfo) {}
}
