package com.privavan.goetybossservants.entity.monstrosity;

import com.privavan.goetybossservants.config.ServantConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Cleans up a killed mob's saved data: a trimmed copy for how a risen mob looks,
 * and a copy to revive the mob from. Identity, passing state and guaranteed
 * drops are left out; what the mob looks like is kept.
 */
public final class RiseData {
    /** Keys always left out. */
    private static final Set<String> GONE = Set.of(
            "Health", "DeathTime", "HurtTime", "HurtByTimestamp", "Team", "SleepingX", "SleepingY",
            "SleepingZ", "Brain", "ActiveEffects", "AbsorptionAmount", "FallFlying", "Leash",
            "DeathLootTable", "DeathLootTableSeed", "Owner", "OwnerClient", "Offers", "Inventory",
            "Gossips", "Xp", "LastRestock", "LastGossipDecay", "RestocksToday", "LifeTicks",
            "Items", "EnderItems", "AttackTick", "StunTick", "RoarTick", "Sitting", "Sleeping",
            "Crouching", "DrownedConversionTime", "InWaterTime", "ConversionTime", "StrayConversionTime",
            "NoAI", "Motion", "Fire", "Air", "FallDistance", "Passengers", "PortalCooldown",
            "AngerTime", "AngryAt", "InLove", "LoveCause", "forge:spawn_type", "IsPregnant",
            "isSwim", "isCircling", "isRunAway", "isWeak", "ignited", "UUID", "Invulnerable",
            "HasVisualFire", "TicksFrozen", "carriedBlockState", "RaidId");

    /** Keys left out of the look only. */
    private static final Set<String> LOOK_GONE = Set.of("Attributes", "HandDropChances",
            "ArmorDropChances", "CustomName", "CustomNameVisible", "PersistenceRequired",
            "CanPickUpLoot");

    /** Keys always kept. */
    private static final Set<String> KEPT = Set.of("HandItems", "ArmorItems", "SourceUUID");

    /** Keys naming what the mob looks like: variant, colour, size, life stage and the like. */
    private static final Pattern WHAT_IT_IS = Pattern.compile(
            "(?i:variant|variation|texture|skin|colou?r|gender|female"
                    + "|baby|scale|pattern|saddle|armou?r|chest|decor|collar|gene|marking)"
                    + "|Age|Size|Phase|Form|Type");

    /** Words in a key that mark passing state. */
    private static final String[] STATE_WORDS = {
            "taming", "stunned", "sitting", "sleeping", "command", "flying", "takeoff", "hover", "landing",
            "landed", "rider", "leaping", "charging", "attacking", "roaring", "cooldown", "invuln",
            "animationstate", "animationtick", "animationplaying", "placeturn", "groundmovestate", "flightmode"
    };

    /** Key endings that mark passing state or timers. */
    private static final String[] STATE_ENDINGS = {
            "sit", "sitprogress", "sleep", "stun", "anim", "tick", "ticks", "timer", "timeout",
            "order", "attack", "roar", "stomp", "slash", "wave", "hidden", "hanging", "gripping", "crouching",
            "stalking", "running", "accelerating", "goingup", "goingdown", "swimming"
    };

    /** MCreator idle/walk flags, switched on in the look. */
    private static final Pattern MCREATOR_ON = Pattern.compile("Data(idle|Idle|walk|Walk)");
    /** MCreator run and angry flags, switched off in the look. */
    private static final Pattern MCREATOR_OFF = Pattern.compile("Data(run|Run)|Data.*Angry.*");
    /** MCreator single-letter Data fields (DataA, DataB1 …), removed from the look. */
    private static final Pattern MCREATOR_GONE = Pattern.compile("Data[A-V]1?");

    /**
     * Item tag keys still kept when an item tag is too big.
     */
    private static final String[] ITEM_LOOK = {"Enchantments", "display", "Trim",
            "CustomModelData", "BlockEntityTag", "SkullOwner", "Charged", "ChargedProjectiles"};
    /**
     * Byte limit for an item tag, and for each value kept from it.
     */
    private static final int ITEM_TAG_BYTES = 8192;
    /**
     * Over 64 KiB the whole look is dropped for an empty tag.
     */
    private static final int LOOK_BYTES = 64 * 1024;

    /**
     * Prefix of this mod's own keys, removed when reviving.
     */
    private static final String MARK = "goetybossservants:";
    /**
     * Prefix of this mod's entity tag strings.
     */
    private static final String TAG_MARK = "goetybossservants.";

    private RiseData() { }

    /** A trimmed copy of {@code saved} for showing the mob; an empty tag when it is
     * still too big. */
    public static CompoundTag look(CompoundTag saved) {
        // A tamed mob keeps looking tamed, but with no real owner.
        boolean tame = saved.m_128403_("Owner") && !Util.f_137441_.equals(saved.m_128342_("Owner"));
        CompoundTag look = strip(saved, true);
        // Strip always removes Owner, so it is only ever put back here.
        if (tame) look.m_128362_("Owner", Util.f_137441_);
        look.m_128379_("IsImmuneToZombification", true);
        // MCreator byte flags: drop the Data fields, reset the animation states.
        for (String key : new ArrayList<>(look.m_128431_())) {
            // matches() needs the whole key, so DataA and DataB1 go but DataIdle does not.
            if (MCREATOR_GONE.matcher(key).matches()) {
                look.m_128473_(key);
            } else if (look.m_128435_(key) == 1 && MCREATOR_ON.matcher(key).matches()) {
                look.m_128379_(key, true);
            } else if (look.m_128435_(key) == 1 && MCREATOR_OFF.matcher(key).matches()) {
                look.m_128379_(key, false);
            }
        }
        for (String list : new String[] {"HandItems", "ArmorItems"}) {
            // A missing list comes back empty, so the loop does nothing.
            ListTag items = look.m_128437_(list, 10);
            for (int i = 0; i < items.size(); i++) trimItem(items.m_128728_(i));
        }
        // Single item slots, trimmed only when present as compounds.
        for (String item : new String[] {"SaddleItem", "ArmorItem", "DecorItem"}) {
            if (look.m_128425_(item, 10)) trimItem(look.m_128469_(item));
        }
        return look.m_263179_() > LOOK_BYTES ? new CompoundTag() : look;
    }

    /** A copy of {@code saved} to bring the mob back from, without this mod's
     * own keys and tags and without gear it was sure to drop. */
    public static CompoundTag revive(CompoundTag saved) {
        CompoundTag tag = strip(saved, false);
        // Removing from the key set removes the keys from the tag itself.
        tag.m_128431_().removeIf(key -> key.startsWith(MARK));
        if (tag.m_128425_("ForgeData", 10)) {
            tag.m_128469_("ForgeData").m_128431_().removeIf(key -> key.startsWith(MARK));
        }
        if (tag.m_128425_("Tags", 9)) {
            tag.m_128437_("Tags", 8).removeIf(tagged ->
                    tagged instanceof StringTag string
                            && string.m_7916_().startsWith(TAG_MARK));
        }
        // Gear with a guaranteed drop is not brought back.
        clearGuaranteed(tag, "HandItems", "HandDropChances");
        // A drop chance above 1.0, e.g. 2.0, marks a guaranteed drop. Exactly 1.0 is kept.
        clearGuaranteed(tag, "ArmorItems", "ArmorDropChances");
        return tag;
    }

    private static void clearGuaranteed(CompoundTag tag, String items, String chances) {
        var gear = tag.m_128437_(items, 10);
        var drop = tag.m_128437_(chances, 5);
        // Paired by index up to the shorter list. Items with no chance stay.
        for (int i = 0; i < Math.min(gear.size(), drop.size()); i++) {
            // An empty compound, not a removal, keeps the items lined up with their chances.
            if (drop.m_128775_(i) > 1.0F) gear.set(i, new CompoundTag());
        }
    }

    static CompoundTag strip(CompoundTag saved, boolean forLook) {
        // Works on a copy, so the saved tag is not changed. The config is read again on every
        // call.
        CompoundTag tag = saved.m_6426_();
        var keep = patterns(ServantConfig.SculkRiseKeepKeys);
        var drop = patterns(ServantConfig.SculkRiseStripKeys);
        for (String key : new ArrayList<>(tag.m_128431_())) {
            if (dropped(key, forLook, keep, drop)) tag.m_128473_(key);
        }
        return tag;
    }

    /** Whether a saved key is left out: the fixed sets first, then the configured
     * keep and strip patterns, then guesses from the key's name. */
    private static boolean dropped(String key, boolean forLook, List<Pattern> keep,
            List<Pattern> drop) {
        // Order matters: GONE outranks a keep pattern, KEPT and keep outrank strip, and all of
        // these come before the name guesses.
        if (GONE.contains(key) || (forLook && LOOK_GONE.contains(key))) return true;
        if (KEPT.contains(key) || matches(keep, key)) return false;
        if (matches(drop, key)) return true;
        // Comes before the look check, so e.g. ChestItems is dropped though chest names a look
        // key.
        if (key.toLowerCase(Locale.ROOT).endsWith("items")) return true;
        // The lower-case words match in any case, but Age, Size, Phase, Form and Type only as
        // written. AgeTicks is kept even though it ends in ticks.
        if (WHAT_IT_IS.matcher(key).find()) return false;
        String name = key.toLowerCase(Locale.ROOT);
        for (String word : STATE_WORDS) if (name.contains(word)) return true;
        for (String ending : STATE_ENDINGS) if (name.endsWith(ending)) return true;
        return false;
    }

    private static boolean matches(List<Pattern> patterns, String key) {
        for (Pattern pattern : patterns) if (pattern.matcher(key).find()) return true;
        return false;
    }

    private static List<Pattern> patterns(ForgeConfigSpec.ConfigValue<List<? extends String>> value) {
        List<? extends String> names;
        // Before the config is loaded, no patterns apply.
        try { names = value.get(); } catch (IllegalStateException e) { return List.of(); }
        List<Pattern> out = new ArrayList<>(names.size());
        for (String name : names) {
            // A pattern that does not compile is matched as literal text, e.g. Foo[ matches the
            // text Foo[.
            try { out.add(Pattern.compile(name)); }
            catch (PatternSyntaxException e) { out.add(Pattern.compile(Pattern.quote(name))); }
        }
        return out;
    }

    /** Cuts an oversized item tag down to the keys that show on the item. */
    private static void trimItem(CompoundTag item) {
        // Only tags over the limit are trimmed. Smaller item tags stay whole.
        if (!item.m_128425_("tag", 10) || item.m_128469_("tag").m_263179_() <= ITEM_TAG_BYTES) {
            return;
        }
        CompoundTag tag = item.m_128469_("tag");
        CompoundTag kept = new CompoundTag();
        for (String key : ITEM_LOOK) {
            Tag value = tag.m_128423_(key);
            if (key.equals("display") && value instanceof CompoundTag display) {
                // Of display only the dye colour is kept.
                if (display.m_128441_("color")) {
                    CompoundTag colour = new CompoundTag();
                    colour.m_128365_("color", display.m_128423_("color"));
                    kept.m_128365_(key, colour);
                }
            } else if (value != null && value.m_263179_() <= ITEM_TAG_BYTES) {
                kept.m_128365_(key, value);
            }
        }
        item.m_128365_("tag", kept);
    }
}
