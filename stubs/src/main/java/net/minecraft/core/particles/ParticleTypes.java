// Stand-in for Minecraft 1.20.1's ParticleTypes: only the members this mod calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    /**
     * Left null in this stub and never assigned, while Minecraft gives each of its particle types
     * a registered instance when the class loads.
     */
    public static ParticleType<ItemParticleOption> f_123752_;

    public static ParticleType<BlockParticleOption> f_123794_;

    /**
     * Built here with no registration, unlike Minecraft, which registers each particle type under
     * its id.
     */
    public static final SimpleParticleType f_235900_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123756_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123744_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123755_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123812_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123796_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123748_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123747_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123813_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123745_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123746_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123810_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123762_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123808_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123766_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_175821_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123797_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123790_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_175830_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_235898_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123789_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123759_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123801_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123783_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_175828_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_175834_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123809_ = new SimpleParticleType(false);

    public static final SimpleParticleType f_123771_ = new SimpleParticleType(false);
}
