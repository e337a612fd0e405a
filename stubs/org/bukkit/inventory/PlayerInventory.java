// Stand-in for Bukkit's PlayerInventory: 36 slots, the main hand being the first (the held hotbar slot).
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItemInMainHand() {
        return slots[0] == null || slots[0].getType() == Material.AIR ? new ItemStack(Material.AIR) : slots[0];
    }

    /**
     * Each item goes whole into the first empty slot; Bukkit first merges matching stacks.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int slot = 0;
            while (slot < slots.length && slots[slot] != null && slots[slot].getType() != Material.AIR) {
                slot++;
            }
            if (slot < slots.length) {
                slots[slot] = items[i];
            } else {
                left.put(i, items[i]);
            }
        }
        return left;
    }
}
