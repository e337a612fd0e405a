// Stand-in for Bukkit's EquipmentSlot: the two hands an interaction comes from.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND
}
