/*
 * Runs the mixin's injectWhileLoop handler against a chest built from text arguments, then reports
 * how many items came out and what each slot holds afterwards. run parses the action and stacks,
 * fakes a chest over a shared slots array, and hands that chest's supplier to the handler by
 * reflection. If the handler does not cancel, run falls back to the stub target's own extract.
 */
package xyz.valvaria.refinedstoragedupefix;

import com.refinedmods.refinedstorage.api.util.Action;
import com.refinedmods.refinedstorage.apiimpl.storage.externalstorage.ItemExternalStorage;

import java.util.Arrays;
import java.util.function.Supplier;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import xyz.valvaria.refinedstoragedupefix.mixin.MixinItemExternalStorage;

// Plays the game's part. Arguments: PERFORM or SIMULATE, wanted ITEM:COUNT, chest slots ITEM:COUNT.
public class Example {
    public static void main(String[] args) throws Exception {
        System.out.println(run(args));
    }

    public static String run(String... args) throws Exception {
        Action action = Action.valueOf(args[0]);
        ItemStack wanted = stack(args[1]);
        ItemStack[] slots = Arrays.stream(args, 2, args.length).map(Example::stack).toArray(ItemStack[]::new);
        Supplier<IItemHandler> supplier = () -> new IItemHandler() {
            public int getSlots() {
                return slots.length;
            }

            public ItemStack getStackInSlot(int slot) {
                return slots[slot];
            }

            public ItemStack extractItem(int slot, int amount, boolean simulate) {
                // Takes at most what the slot holds, whatever its item, so asking 64 of a slot of
                // 10 gives 10.
                ItemStack taken = new ItemStack(slots[slot].item, Math.min(amount, slots[slot].m_41613_()));
                if (!simulate) {
                    // Only a performed extract shrinks the slot, and the closing report reads this
                    // same array.
                    slots[slot].m_41769_(-taken.m_41613_());
                }
                return taken;
            }
        };

        var mixin = new MixinItemExternalStorage() {};
        var handlerSupplier = MixinItemExternalStorage.class.getDeclaredField("handlerSupplier");
        handlerSupplier.setAccessible(true);
        handlerSupplier.set(mixin, supplier);
        var handler = MixinItemExternalStorage.class.getDeclaredMethod("injectWhileLoop", ItemStack.class, int.class, int.class, Action.class, CallbackInfoReturnable.class);
        handler.setAccessible(true);
        // Cancellable, so the handler may cancel and set the stack that is returned.
        var cir = new CallbackInfoReturnable<ItemStack>("extract", true);
        handler.invoke(mixin, wanted, wanted.m_41613_(), 0, action, cir);

        ItemStack extracted = cir.isCancelled() ? cir.getReturnValue() : new ItemExternalStorage(supplier).extract(wanted, wanted.m_41613_(), 0, action);
        return "extracted " + extracted.m_41613_() + ", slots left " + Arrays.stream(slots).map(ItemStack::m_41613_).toList();
    }

    /**
     * Splits at the colon, so stone:10 becomes 10 of stone.
     */
    private static ItemStack stack(String itemAndCount) {
        String[] parts = itemAndCount.split(":");
        return new ItemStack(parts[0], Integer.parseInt(parts[1]));
    }
}
