// Stand-in for Bukkit's Material: the item types the plug-in and the console use.
package org.bukkit;

public enum Material {
    AIR, PAPER
}
