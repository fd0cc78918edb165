/*
 * Checks Example's reports: extraction spans matching slots, skips other items, leaves slots
 * unchanged when simulating, and may take more than 64 from one slot.
 */
package xyz.valvaria.refinedstoragedupefix;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MixinItemExternalStorageTest {
    @Test
    public void perform() throws Exception {
        assertEquals("extracted 20, slots left [0, 5, 0]", Example.run("PERFORM", "stone:64", "stone:10", "dirt:5", "stone:10"));
        assertEquals("extracted 0, slots left [10]", Example.run("PERFORM", "dirt:5", "stone:10"));
    }

    @Test
    public void moreThanAStackFromOneSlot() throws Exception {
        assertEquals("extracted 110, slots left [100, 10]", Example.run("SIMULATE", "stone:200", "stone:100", "stone:10"));
        // 100 is more than the stub's fixed stack size of 64.
        assertEquals("extracted 100, slots left [0]", Example.run("PERFORM", "stone:100", "stone:100"));
    }
}
