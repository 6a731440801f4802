// Stand-in for Minecraft 1.20.1's Items: only the members this mod calls.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());

    /** The book takes enchantments as a book does. */
    public static final Item f_42517_ = new Item(new Item.Properties()) {
        @Override
        public int m_6473_() {
            return 1;
        }
    };

    public static final Item f_42690_ = new EnchantedBookItem(new Item.Properties());

    public static final Item f_42740_ = new Item(new Item.Properties());

    public static final Item f_42164_ = new Item(new Item.Properties());

    public static final Item f_42430_ = new Item(new Item.Properties());

    public static final Item f_42678_ = new Item(new Item.Properties());
}
