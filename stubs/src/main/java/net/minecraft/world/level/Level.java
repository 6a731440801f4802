// Stand-in for Minecraft 1.20.1's Level: only the members this mod calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public abstract class Level implements LevelAccessor {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = RandomSource.m_216327_();
    private final ResourceKey<Level> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final DamageSources damageSources = new DamageSources();
    private final RegistryAccess registryAccess = new RegistryAccess();
    protected long gameTime;

    /** A level of the stand-in game: it keeps the block states set in it and the entities added to it. */
    protected Level(boolean isClientSide, ResourceKey<Level> dimension) {
        this.f_46443_ = isClientSide;
        this.dimension = dimension;
    }

    public long m_46467_() {
        return gameTime;
    }

    public ResourceKey<Level> m_46472_() {
        return dimension;
    }

    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld"));

    public void m_7605_(Entity arg0, byte arg1) {}

    public boolean m_46749_(BlockPos pos) {
        return true;
    }

    private final WorldBorder worldBorder = new WorldBorder();

    public WorldBorder m_6857_() {
        return worldBorder;
    }

    public void m_6485_(ParticleOptions arg0, boolean arg1, double arg2, double arg3, double arg4, double arg5, double arg6, double arg7) {}

    public enum ExplosionInteraction {
        MOB;
    }

    public boolean m_46597_(BlockPos pos, BlockState state) {
        return m_7731_(pos, state, 3);
    }

    public DamageSources m_269111_() {
        return damageSources;
    }

    public void m_5594_(Entity arg0, BlockPos arg1, SoundEvent arg2, SoundSource arg3, float arg4, float arg5) {}

    public void m_7106_(ParticleOptions arg0, double arg1, double arg2, double arg3, double arg4, double arg5, double arg6) {}

    /** Hurts each living entity within twice the radius but the source, as the game reckons it with full exposure; no block breaks. */
    public Explosion m_254849_(Entity source, double x, double y, double z, float radius, Level.ExplosionInteraction interaction) {
        Explosion explosion = new Explosion(source);
        double reach = radius * 2.0D;
        Vec3 centre = new Vec3(x, y, z);
        for (LivingEntity living : m_6443_(LivingEntity.class, new AABB(x - reach, y - reach, z - reach, x + reach, y + reach, z + reach), living -> living != source)) {
            double impact = 1.0D - Math.sqrt(living.m_20238_(centre)) / reach;
            if (impact >= 0.0D) {
                living.m_6469_(m_269111_().m_269036_(source, explosion.m_252906_()), (int) ((impact * impact + impact) / 2.0D * 7.0D * reach + 1.0D));
            }
        }
        return explosion;
    }

    public void m_7785_(double arg0, double arg1, double arg2, SoundEvent arg3, SoundSource arg4, float arg5, float arg6, boolean arg7) {}

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockPos key = pos.m_7949_();
        blocks.put(key, state);
        blockEntities.remove(key);
        if (state.m_60734_() instanceof EntityBlock block) {
            BlockEntity blockEntity = block.m_142194_(key, state);
            if (blockEntity != null) {
                blockEntity.m_142339_(this);
                blockEntities.put(key, blockEntity);
            }
        }
        return true;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_());
    }

    /** The height just above the column's highest block, or the level's bottom for an empty column. */
    @Override
    public int m_6924_(Heightmap.Types type, int x, int z) {
        return blocks.entrySet().stream().filter(entry -> entry.getKey().m_123341_() == x && entry.getKey().m_123343_() == z
                && !entry.getValue().m_60795_()).mapToInt(entry -> entry.getKey().m_123342_() + 1).max().orElse(m_141937_());
    }

    @Override
    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        return new BlockPos(pos.m_123341_(), m_6924_(type, pos.m_123341_(), pos.m_123343_()), pos.m_123343_());
    }

    public BlockEntity m_7702_(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public boolean m_7967_(Entity entity) {
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this, false))) {
            return false;
        }
        entities.add(entity);
        return true;
    }

    public Entity m_6815_(int id) {
        return entities.stream().filter(e -> e.m_19879_() == id && !e.m_213877_()).findFirst().orElse(null);
    }

    public List<Entity> m_6249_(Entity except, AABB box, Predicate<? super Entity> filter) {
        return m_6443_(Entity.class, box, e -> e != except && filter.test(e));
    }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity entity : entities) {
            if (!entity.m_213877_() && type.isInstance(entity) && entity.m_20191_().m_82381_(box) && filter.test(type.cast(entity))) {
                found.add(type.cast(entity));
            }
        }
        return found;
    }

    public List<? extends Player> m_6907_() {
        return m_6443_(Player.class, new AABB(-3.0E7D, -3.0E7D, -3.0E7D, 3.0E7D, 3.0E7D, 3.0E7D), p -> true);
    }

    /** Every entity added and not removed, for the host. */
    public List<Entity> getAllEntities() {
        return entities.stream().filter(e -> !e.m_213877_()).toList();
    }

    public RegistryAccess m_9598_() {
        return registryAccess;
    }

    public abstract ChunkSource m_7726_();

    /** Tells vibration listeners of the event; the stand-in level has none. */
    public void m_142346_(Entity source, GameEvent event, BlockPos pos) {
    }

    /** Plays a level event (sound and particles) for nearby players; the stand-in has none. */
    public void m_5898_(Player player, int type, BlockPos pos, int data) {
    }

    /** Plays a sound at the position; the stand-in has no sound. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    /** Whether the box is clear of blocks; the stand-in has no entity collisions. */
    public boolean m_45756_(Entity entity, AABB box) {
        return !m_186434_(entity, box).iterator().hasNext();
    }

    /** The shapes of the non-air blocks the box overlaps. */
    public Iterable<VoxelShape> m_186434_(Entity entity, AABB box) {
        List<VoxelShape> shapes = new ArrayList<>();
        BlockPos.m_121921_(box).forEach(pos -> {
            BlockState state = m_8055_(pos);
            if (!state.m_60795_()) {
                shapes.add(state.m_60812_(this, pos));
            }
        });
        return shapes;
    }

    /** Sends a game event; the stand-in has no listeners to hear it. */
    public void m_214171_(GameEvent event, Vec3 pos, GameEvent.Context context) {
    }

    /** Whether the box is clear of blocks; the stand-in has no entity collisions. */
    public boolean m_45772_(AABB box) {
        return m_45756_(null, box);
    }

    /** Whether no block stands anywhere above the position. */
    public boolean m_45527_(BlockPos pos) {
        return blocks.entrySet().stream().noneMatch(entry -> entry.getKey().m_123341_() == pos.m_123341_()
                && entry.getKey().m_123343_() == pos.m_123343_() && entry.getKey().m_123342_() > pos.m_123342_()
                && !entry.getValue().m_60795_());
    }
}
