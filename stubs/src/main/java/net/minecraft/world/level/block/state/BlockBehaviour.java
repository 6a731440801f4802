// Stand-in for Minecraft 1.20.1's BlockBehaviour: only the members this mod calls.
package net.minecraft.world.level.block.state;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.function.ToIntFunction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    protected final Properties f_60439_;

    protected BlockBehaviour(Properties properties) {
        this.f_60439_ = properties;
    }

    public abstract static class BlockStateBase {
        private final Block owner;
        private final Map<Property<?>, Comparable<?>> values;

        protected BlockStateBase(Block owner, Map<Property<?>, Comparable<?>> values) {
            this.owner = owner;
            this.values = Map.copyOf(values);
        }

        public Block m_60734_() {
            return owner;
        }

        public Collection<Property<?>> m_61147_() {
            return values.keySet();
        }

        /** Forge: the block's sound type wherever it stands. */
        public SoundType getSoundType(LevelReader level, BlockPos pos, Entity entity) {
            return owner.f_60439_.soundType;
        }

        public boolean m_60713_(Block block) {
            return owner == block;
        }

        /** No block tags are loaded: no state is in one. */
        public boolean m_204336_(TagKey<Block> tag) {
            return false;
        }

        /**
         * Only the air block counts; in Minecraft cave and void air are air too.
         */
        public boolean m_60795_() {
            return owner == Blocks.f_50016_;
        }

        @SuppressWarnings("unchecked")
        public <T extends Comparable<T>> T m_61143_(Property<T> property) {
            Comparable<?> value = values.get(property);
            if (value == null) {
                throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
            }
            return (T) value;
        }

        /** A state of the same block with the property set. */
        public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> property, V value) {
            if (!values.containsKey(property)) {
                throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
            }
            if (!property.getPossibleValues().contains(value)) {
                throw new IllegalArgumentException("Cannot set property " + property + " to " + value + " on " + owner);
            }
            // Builds a new object each time, and equals compares by value; Minecraft hands back
            // one shared instance per combination, so == works there.
            Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
            changed.put(property, value);
            return new BlockState(owner, changed);
        }

        public boolean m_60804_(BlockGetter level, BlockPos pos) {
            return !m_60795_() && m_60812_(level, pos) == Shapes.m_83144_();
        }

        public BlockState m_60717_(Rotation rotation) {
            return owner.m_6843_((BlockState) this, rotation);
        }

        /**
         * Always MODEL here; Minecraft asks the block.
         */
        public RenderShape m_60799_() {
            return RenderShape.MODEL;
        }

        public FluidState m_60819_() {
            return new FluidState();
        }

        public boolean m_155947_() {
            return owner instanceof net.minecraft.world.level.block.EntityBlock;
        }

        /**
         * Air is empty and any other state a full cube, whatever the block's own shape, unlike
         * Minecraft, which asks the block.
         */
        public VoxelShape m_60812_(BlockGetter level, BlockPos pos) {
            return m_60795_() ? Shapes.m_83040_() : Shapes.m_83144_();
        }

        public VoxelShape m_60808_(BlockGetter level, BlockPos pos) {
            return m_60812_(level, pos);
        }

        /**
         * Every non-air state is sturdy on each face here; Minecraft tests the block's support
         * shape.
         */
        public boolean m_60783_(BlockGetter level, BlockPos pos, Direction direction) {
            return !m_60795_();
        }

        public float m_60800_(BlockGetter level, BlockPos pos) {
            return owner.f_60439_.destroyTime;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof BlockStateBase other && other.owner == owner && other.values.equals(values);
        }

        @Override
        public int hashCode() {
            return Objects.hash(owner, values);
        }

        @Override
        public String toString() {
            return owner + values.toString();
        }

        public boolean m_60634_(BlockGetter arg0, BlockPos arg1, Entity arg2) { return false; }

        public boolean m_60838_(BlockGetter arg0, BlockPos arg1) { return false; }

        public boolean m_280555_() { return false; }

        public boolean m_247087_() { return false; }

        public long m_60726_(BlockPos arg0) { return 0L; }

        public boolean m_60629_(BlockPlaceContext arg0) { return false; }
    }

    public static class Properties {
        float destroyTime;
        PushReaction pushReaction = PushReaction.NORMAL;
        SoundType soundType = SoundType.f_56742_;

        public static Properties m_284310_() {
            return new Properties();
        }

        public Properties m_60978_(float strength) {
            // Only the destroy time is set; Minecraft's strength sets explosion resistance to the
            // same value.
            this.destroyTime = strength;
            return this;
        }

        public Properties m_280658_(NoteBlockInstrument instrument) {
            return this;
        }

        public Properties m_278166_(PushReaction reaction) {
            this.pushReaction = reaction;
            return this;
        }

        public Properties m_222994_() {
            return this;
        }

        public BlockBehaviour.Properties m_60955_() { return this; }

        public BlockBehaviour.Properties m_284180_(MapColor arg0) { return this; }

        public BlockBehaviour.Properties m_60918_(SoundType soundType) {
            this.soundType = soundType;
            return this;
        }

        public BlockBehaviour.Properties m_60953_(ToIntFunction arg0) { return this; }
    }

    /**
     * Null here; Minecraft's default is MODEL.
     */
    public RenderShape m_7514_(BlockState state) { return null; }

    /**
     * Null here; Minecraft's default is a full cube.
     */
    public VoxelShape m_5940_(BlockState state, BlockGetter world, BlockPos pos, CollisionContext context) { return null; }

    public boolean m_7923_(BlockState state) { return false; }

    public BlockState m_6943_(BlockState state, Mirror mirror) { return state; }

    public VoxelShape m_7952_(BlockState state, BlockGetter level, BlockPos pos) { return null; }

    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) { return false; }

    /**
     * False here; Minecraft's default is true.
     */
    public boolean m_7898_(BlockState state, LevelReader level, BlockPos pos) { return false; }

    public BlockState m_7417_(BlockState state, Direction direction, BlockState neighbour, LevelAccessor level, BlockPos pos, BlockPos neighbourPos) { return state; }

    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { return null; }

    public BlockState m_6843_(BlockState state, Rotation rotation) { return state; }
}
