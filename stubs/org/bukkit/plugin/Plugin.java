// Stand-in for Bukkit's Plugin: what the server enables.
package org.bukkit.plugin;

public interface Plugin {
    void onEnable();
}
