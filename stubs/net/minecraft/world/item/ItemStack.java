// Stand-in for Minecraft's ItemStack, under the game's runtime names.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack("", 0);

    public final String item;
    private int count;

    public ItemStack(String item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean m_41619_() {
        return count <= 0;
    }

    public int m_41613_() {
        return count;
    }

    /**
     * Always 64 here, while Minecraft takes the limit from the item.
     */
    public int m_41741_() {
        return 64;
    }

    public ItemStack m_41777_() {
        return new ItemStack(item, count);
    }

    public void m_41769_(int amount) {
        count += amount;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.item.equals(b.item);
    }
}
