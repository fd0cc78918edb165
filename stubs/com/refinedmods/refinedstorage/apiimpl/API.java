// Stand-in for Refined Storage's API, which is its own comparer.
package com.refinedmods.refinedstorage.apiimpl;

import net.minecraft.world.item.ItemStack;

public class API {
    public static API instance() {
        return new API();
    }

    public API getComparer() {
        return this;
    }

    /**
     * Ignores flags and matches the item only, unlike Refined Storage.
     */
    public boolean isEqual(ItemStack left, ItemStack right, int flags) {
        return ItemStack.m_150942_(left, right);
    }
}
