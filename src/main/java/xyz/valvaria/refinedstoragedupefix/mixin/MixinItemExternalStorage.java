/*
 * Replaces the slot-scanning loop of ItemExternalStorage's extract with one that remembers, per
 * slot, how many items a simulated pass has already taken, so repeated passes over an unchanged
 * handler do not count the same items twice. The injection runs before a getSlots() call inside
 * extract and, once it sets a return value, the rest of the original method is skipped.
 */
package xyz.valvaria.refinedstoragedupefix.mixin;

import com.refinedmods.refinedstorage.api.storage.externalstorage.IExternalStorage;
import com.refinedmods.refinedstorage.api.storage.externalstorage.IExternalStorageContext;
import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.apiimpl.API;
import com.refinedmods.refinedstorage.apiimpl.storage.externalstorage.ItemExternalStorage;

import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ItemExternalStorage.class, remap = false)
public abstract class MixinItemExternalStorage implements IExternalStorage<ItemStack> {
    @Shadow @Final private Supplier<IItemHandler> handlerSupplier;

    @Shadow @Final private IExternalStorageContext context;

    @Inject(method = "extract(Lnet/minecraft/world/item/ItemStack;IILcom/refinedmods/refinedstorage/api/util/Action;)Lnet/minecraft/world/item/ItemStack;", at = @At(value = "INVOKE", target = "Lnet/minecraftforge/items/IItemHandler;getSlots()I"), cancellable = true)
    private void injectWhileLoop(ItemStack template, int amount, int flags, Action action, CallbackInfoReturnable<ItemStack> cir) {
        IItemHandler handler = this.handlerSupplier.get();
        int remainingAmount = amount;
        ItemStack extracted = ItemStack.f_41583_;
        // Indexed by slot and sized once from the handler; in simulate mode it holds the total
        // already reported per slot, which is subtracted from the slot's current count on later
        // passes.
        int[] simulated = new int[handler.getSlots()];

        // Counts passes over the slots that still left something to extract
        int totalIterations = 0;
        boolean extractCanceled = false;

        // With an amount of zero or less the loop never runs, so the initial value of extracted is
        // returned as it stands.
        while (remainingAmount > 0) {
            for (int slot = 0; slot < handler.getSlots(); ++slot) {
                ItemStack stackInSlot = handler.getStackInSlot(slot);
                if (!stackInSlot.m_41619_()) {
                    // A slot is used only if the comparer matches it to the template under the
                    // given flags and, once something is taken, it also matches what was already
                    // taken, so a single kind of stack is merged.
                    if (API.instance().getComparer().isEqual(stackInSlot, template, flags) && (extracted.m_41619_() || ItemStack.m_150942_(extracted, stackInSlot))) {
                        // Override handler remainingAmount if the stack amount is somehow less than amount it needs to remove
                        int slotAmount = Math.min(remainingAmount, stackInSlot.m_41613_() - simulated[slot]);
                        // The third argument is true only for SIMULATE, so the handler just
                        // reports what it would hand over.
                        ItemStack result = handler.extractItem(slot, Math.min(slotAmount, template.m_41741_()), action == Action.SIMULATE);
                        // Only simulated takes are recorded, since an executed extraction lowers
                        // the slot's real count that the next pass reads.
                        simulated[slot] += action == Action.SIMULATE ? result.m_41613_() : 0;
                        if (!result.m_41619_()) {
                            if (extracted.m_41619_()) {
                                extracted = result.m_41777_();
                            } else if (ItemStack.m_150942_(extracted, result)) {
                                extracted.m_41769_(result.m_41613_());
                            }

                            remainingAmount -= result.m_41613_();
                            if (remainingAmount == 0) {
                                // This leaves only the slot loop; the while condition then ends
                                // the outer loop.
                                break;
                            }
                        }
                    }
                }
            }

            if (remainingAmount > 0) {
                totalIterations++;
            }

            // After 10 incomplete passes give up and let the original extract method run
            // if nothing was taken
            if (totalIterations >= 10) {
                extractCanceled = true;
                break;
            }
        }

        // For example, 40 of 100 items taken before the tenth incomplete pass are still returned,
        // as a partial result.
        if(!extractCanceled || !extracted.m_41619_()) {
            cir.setReturnValue(extracted);
        }
    }
}
