// Stand-in for Refined Storage's ItemExternalStorage, the mixin's target.
package com.refinedmods.refinedstorage.apiimpl.storage.externalstorage;

import com.refinedmods.refinedstorage.api.util.Action;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

public class ItemExternalStorage {
    private final Supplier<IItemHandler> handlerSupplier;

    public ItemExternalStorage(Supplier<IItemHandler> handlerSupplier) {
        this.handlerSupplier = handlerSupplier;
    }

    public ItemStack extract(ItemStack template, int amount, int flags, Action action) {
        IItemHandler handler = handlerSupplier.get();
        for (int slot = 0; slot < handler.getSlots(); ++slot) {
            if (ItemStack.m_150942_(handler.getStackInSlot(slot), template)) {
                // Stops at the first matching slot and ignores flags, unlike Refined Storage,
                // which gathers from every matching slot.
                return handler.extractItem(slot, amount, action == Action.SIMULATE);
            }
        }
        return ItemStack.f_41583_;
    }
}
