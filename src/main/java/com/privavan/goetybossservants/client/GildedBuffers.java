package com.privavan.goetybossservants.client;

import com.mojang.blaze3d.vertex.VertexConsumer;
import com.privavan.goetybossservants.entity.GildedStatues;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A buffer source that redraws a gilded or ice-encased entity in a single
 * material.
 *
 * <p>Requests for entity, armor and item-entity render types are redirected
 * to the material; glowing layers (eyes, emissive, glint, unlit, energy
 * swirl) are swallowed; everything else passes through unchanged.
 */
public final class GildedBuffers implements MultiBufferSource {

	public static final ResourceLocation GOLD =
			new ResourceLocation("minecraft", "textures/block/gold_block.png");
	public static final ResourceLocation ICE =
			new ResourceLocation("minecraft", "textures/block/ice.png");

	/** Prefix of the {@code toString()} of composite render types. */
	private static final String COMPOSITE = "RenderType[";

	private final MultiBufferSource buffers;
	private final RenderType material;
	/**
	 * One shared sink serves every swallowed layer; it holds no state.
	 */
	private final VertexConsumer nothing = new Nothing();

	/**
	 * There is a single slot for a swapped age, so beforeDraw and afterDraw must be paired per
	 * entity and not nested across two frozen entities.
	 */
	private static Entity drawing;
	private static int realAge;

	private GildedBuffers(MultiBufferSource buffers, RenderType material) {
		this.buffers = buffers;
		this.material = material;
	}

	/**
	 * The material for this entity: translucent ice when encased, solid gold
	 * when gilded, otherwise {@code null}.
	 */
	@Nullable
	public static RenderType material(Entity entity) {
		// Encasing is checked first, so an entity both encased and gilded is drawn as ice.
		if (GildedStatues.encased(entity)) {
			return RenderType.m_110473_(ICE);
		}
		return GildedStatues.gilded(entity) ? RenderType.m_110458_(GOLD) : null;
	}

	/** Swaps in the frozen age for the duration of the draw, remembering the real one. */
	public static void beforeDraw(Entity entity) {
		if (GildedStatues.drawnFrozen(entity)) {
			drawing = entity;
			realAge = entity.f_19797_;
			entity.f_19797_ = GildedStatues.frozenAge(entity);
		}
	}

	/** Restores the real age after {@link #beforeDraw}. */
	public static void afterDraw(Entity entity) {
		// The identity check leaves the age alone for an entity whose age beforeDraw never
		// swapped.
		if (drawing == entity) {
			entity.f_19797_ = realAge;
			drawing = null;
		}
	}

	/** Frozen entities are drawn without interpolation. */
	public static float partialTicks(Entity entity, float partialTicks) {
		return GildedStatues.drawnFrozen(entity) ? 0 : partialTicks;
	}

	/**
	 * The given buffers, or a wrapper drawing in the entity's material. Buffers
	 * that are already wrapped are returned as they are.
	 */
	public static MultiBufferSource wrap(Entity entity, MultiBufferSource buffers) {
		// Nested draws that pass the wrapper down keep the outer material instead of being wrapped
		// twice.
		RenderType material = buffers instanceof GildedBuffers ? null : material(entity);
		return material != null ? new GildedBuffers(buffers, material) : buffers;
	}

	@Override
	@NotNull
	public VertexConsumer m_6299_(@NotNull RenderType type) {
		String name = name(type);
		// Glowing layers are checked before the prefixes, so a type such as an emissive entity
		// layer is swallowed, not redrawn in the material.
		if (name.contains("eyes") || name.contains("emissive")
				|| name.contains("glint") || name.contains("unlit")
				|| name.contains("energy_swirl")) {
			return nothing;
		}
		if (name.startsWith("entity_")
				|| name.startsWith("armor_")
				|| name.startsWith("item_entity_")) {
			return buffers.m_6299_(material);
		}
		return buffers.m_6299_(type);
	}

	/** The render type's name, without the state details that follow the first colon. */
	private static String name(RenderType type) {
		String text = type.toString();
		if (!text.startsWith(COMPOSITE)) {
			return text;
		}
		// For example, "RenderType[entity_cutout:..." gives "entity_cutout".
		int end = text.indexOf(':');
		return text.substring(COMPOSITE.length(), end < 0 ? text.length() : end);
	}

	/** Discards every vertex. */
	private static final class Nothing implements VertexConsumer {
		@NotNull
		@Override
		public VertexConsumer m_5483_(double x, double y, double z) {
			return this;
		}

		@NotNull
		@Override
		public VertexConsumer m_6122_(int red, int green, int blue, int alpha) {
			return this;
		}

		@NotNull
		@Override
		public VertexConsumer m_7421_(float u, float v) {
			return this;
		}

		@NotNull
		@Override
		public VertexConsumer m_7122_(int u, int v) {
			return this;
		}

		@NotNull
		@Override
		public VertexConsumer m_7120_(int u, int v) {
			return this;
		}

		@NotNull
		@Override
		public VertexConsumer m_5601_(float x, float y, float z) {
			return this;
		}

		@Override
		public void m_5752_() {
		}

		@Override
		public void m_7404_(int red, int green, int blue, int alpha) {
		}

		@Override
		public void m_141991_() {
		}
	}
}
