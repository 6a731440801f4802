// Stand-in for Minecraft 1.20.1's SoundEvents: only the members this mod calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * The ids here are flat paths such as warden_heartbeat or enchantment_table_use, while the game's
 * sounds use dotted paths such as entity.warden.heartbeat or block.enchantment_table.use. Code
 * that compares m_11660_ with a game sound id will therefore not match in this stub. These events
 * are also built directly and never entered into a registry, as the game's are.
 */
public class SoundEvents {
    public static final SoundEvent f_215762_ = SoundEvent.m_262824_(new ResourceLocation("warden_heartbeat"));

    public static final SoundEvent f_11887_ = SoundEvent.m_262824_(new ResourceLocation("enchantment_table_use"));

    public static final SoundEvent f_11937_ = SoundEvent.m_262824_(new ResourceLocation("fire_extinguish"));

    public static final SoundEvent f_11677_ = SoundEvent.m_262824_(new ResourceLocation("armor_equip_iron"));

    public static final SoundEvent f_12347_ = SoundEvent.m_262824_(new ResourceLocation("shield_break"));

    public static final SoundEvent f_11668_ = SoundEvent.m_262824_(new ResourceLocation("anvil_land"));

    public static final SoundEvent f_12346_ = SoundEvent.m_262824_(new ResourceLocation("shield_block"));

    public static final SoundEvent f_215750_ = SoundEvent.m_262824_(new ResourceLocation("sculk_shrieker_shriek"));

    public static final SoundEvent f_215778_ = SoundEvent.m_262824_(new ResourceLocation("warden_attack_impact"));

    public static final SoundEvent f_12009_ = SoundEvent.m_262824_(new ResourceLocation("iron_golem_repair"));

    public static final SoundEvent f_12057_ = SoundEvent.m_262824_(new ResourceLocation("iron_golem_attack"));

    public static final SoundEvent f_12008_ = SoundEvent.m_262824_(new ResourceLocation("iron_golem_hurt"));

    public static final SoundEvent f_12059_ = SoundEvent.m_262824_(new ResourceLocation("iron_golem_death"));

    public static final SoundEvent f_11713_ = SoundEvent.m_262824_(new ResourceLocation("book_page_turn"));

    public static final SoundEvent f_11874_ = SoundEvent.m_262824_(new ResourceLocation("firecharge_use"));

    public static final SoundEvent f_12363_ = SoundEvent.m_262824_(new ResourceLocation("ravager_roar"));

    public static final SoundEvent f_11913_ = SoundEvent.m_262824_(new ResourceLocation("generic_explode"));

    public static final SoundEvent f_12616_ = SoundEvent.m_262824_(new ResourceLocation("zombie_villager_converted"));

    public static final SoundEvent f_11705_ = SoundEvent.m_262824_(new ResourceLocation("blaze_shoot"));

    public static final SoundEvent f_11686_ = SoundEvent.m_262824_(new ResourceLocation("arrow_hit_player"));

    public static final SoundEvent f_11852_ = SoundEvent.m_262824_(new ResourceLocation("enderman_teleport"));

    public static final SoundEvent f_11930_ = SoundEvent.m_262824_(new ResourceLocation("firework_rocket_large_blast"));

    public static final SoundEvent f_11909_ = SoundEvent.m_262824_(new ResourceLocation("generic_burn"));

    public static final SoundEvent f_11669_ = SoundEvent.m_262824_(new ResourceLocation("anvil_place"));

    public static final SoundEvent f_11983_ = SoundEvent.m_262824_(new ResourceLocation("glass_break"));

    public static final SoundEvent f_11993_ = SoundEvent.m_262824_(new ResourceLocation("gravel_break"));

    public static final SoundEvent f_12317_ = SoundEvent.m_262824_(new ResourceLocation("player_attack_sweep"));

    public static final SoundEvent f_11886_ = SoundEvent.m_262824_(new ResourceLocation("elytra_flying"));

    public static final SoundEvent f_144204_ = SoundEvent.m_262824_(new ResourceLocation("powder_snow_step"));

    public static final SoundEvent f_11868_ = SoundEvent.m_262824_(new ResourceLocation("evoker_prepare_summon"));

    public static final SoundEvent f_11739_ = SoundEvent.m_262824_(new ResourceLocation("beacon_power_select"));

    public static final SoundEvent f_12090_ = SoundEvent.m_262824_(new ResourceLocation("lightning_bolt_thunder"));

    public static final SoundEvent f_11736_ = SoundEvent.m_262824_(new ResourceLocation("beacon_activate"));

    public static final SoundEvent f_11737_ = SoundEvent.m_262824_(new ResourceLocation("beacon_ambient"));

    public static final SoundEvent f_11738_ = SoundEvent.m_262824_(new ResourceLocation("beacon_deactivate"));

    public static final SoundEvent f_11936_ = SoundEvent.m_262824_(new ResourceLocation("fire_ambient"));

    public static final SoundEvent f_215771_ = SoundEvent.m_262824_(new ResourceLocation("warden_sonic_boom"));

    public static final SoundEvent f_11932_ = SoundEvent.m_262824_(new ResourceLocation("firework_rocket_launch"));

    public static final SoundEvent f_144050_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_cluster_break"));

    public static final SoundEvent f_144242_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_block_break"));

    public static final SoundEvent f_215740_ = SoundEvent.m_262824_(new ResourceLocation("sculk_catalyst_bloom"));

    public static final SoundEvent f_215753_ = SoundEvent.m_262824_(new ResourceLocation("sculk_block_spread"));

    public static final SoundEvent f_215735_ = SoundEvent.m_262824_(new ResourceLocation("sculk_block_break"));

    public static final SoundEvent f_11780_ = SoundEvent.m_262824_(new ResourceLocation("bucket_empty_lava"));

    public static final SoundEvent f_12030_ = SoundEvent.m_262824_(new ResourceLocation("lava_ambient"));

    public static final SoundEvent f_12376_ = SoundEvent.m_262824_(new ResourceLocation("respawn_anchor_charge"));

    public static final SoundEvent f_12031_ = SoundEvent.m_262824_(new ResourceLocation("lava_extinguish"));

    public static final SoundEvent f_12032_ = SoundEvent.m_262824_(new ResourceLocation("lava_pop"));

    public static final SoundEvent f_11783_ = SoundEvent.m_262824_(new ResourceLocation("bucket_fill_lava"));

    public static final SoundEvent f_144200_ = SoundEvent.m_262824_(new ResourceLocation("powder_snow_break"));

    public static final SoundEvent f_11934_ = SoundEvent.m_262824_(new ResourceLocation("firework_rocket_twinkle"));

    public static final SoundEvent f_144205_ = SoundEvent.m_262824_(new ResourceLocation("player_hurt_freeze"));

    public static final SoundEvent f_11986_ = SoundEvent.m_262824_(new ResourceLocation("glass_place"));

    public static final SoundEvent f_144243_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_block_chime"));

    public static final SoundEvent f_12326_ = SoundEvent.m_262824_(new ResourceLocation("respawn_anchor_set_spawn"));

    public static final SoundEvent f_11676_ = SoundEvent.m_262824_(new ResourceLocation("armor_equip_gold"));

    public static final SoundEvent f_276532_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_block_resonate"));

    public static final SoundEvent f_12275_ = SoundEvent.m_262824_(new ResourceLocation("player_levelup"));

    public static final SoundEvent f_12563_ = SoundEvent.m_262824_(new ResourceLocation("wither_spawn"));

    public static final SoundEvent f_11700_ = SoundEvent.m_262824_(new ResourceLocation("bell_resonate"));

    public static final SoundEvent f_215781_ = SoundEvent.m_262824_(new ResourceLocation("warden_emerge"));

    public static final SoundEvent f_215774_ = SoundEvent.m_262824_(new ResourceLocation("warden_tendril_clicks"));

    public static final SoundEvent f_215734_ = SoundEvent.m_262824_(new ResourceLocation("sculk_block_charge"));

    public static final SoundEvent f_144213_ = SoundEvent.m_262824_(new ResourceLocation("sculk_clicking_stop"));

    public static final SoundEvent f_11867_ = SoundEvent.m_262824_(new ResourceLocation("evoker_prepare_attack"));

    public static final SoundEvent f_11880_ = SoundEvent.m_262824_(new ResourceLocation("elder_guardian_curse"));

    public static final SoundEvent f_11862_ = SoundEvent.m_262824_(new ResourceLocation("evoker_cast_spell"));

    public static final SoundEvent f_12010_ = SoundEvent.m_262824_(new ResourceLocation("iron_golem_step"));

    public static final SoundEvent f_11998_ = SoundEvent.m_262824_(new ResourceLocation("grindstone_use"));

    public static final SoundEvent f_144053_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_cluster_place"));

    public static final SoundEvent f_144245_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_block_hit"));

    public static final SoundEvent f_12520_ = SoundEvent.m_262824_(new ResourceLocation("trident_throw"));

    public static final SoundEvent f_144052_ = SoundEvent.m_262824_(new ResourceLocation("amethyst_cluster_hit"));

    public static final SoundEvent f_144119_ = SoundEvent.m_262824_(new ResourceLocation("copper_place"));

    public static final SoundEvent f_12089_ = SoundEvent.m_262824_(new ResourceLocation("lightning_bolt_impact"));
}
