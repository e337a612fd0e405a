/*
 * Bukkit plugin entry point: onEnable stores the plugin and the server's Vault economy in static
 * fields read through the two getters. It sets a RedPacketCommand as the executor of the red
 * command and registers this class for events, so each main-hand right click reaches
 * Banknotes.use. Both getters return null until onEnable has run.
 */
package org.ralsabex.redPacket;

import net.milkbowl.vault.economy.Economy;

import org.ralsabex.redPacket.command.RedPacketCommand;
import org.ralsabex.redPacket.item.Banknotes;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.plugin.java.JavaPlugin;

public class Packing extends JavaPlugin implements Listener {
    private static Packing instance;

    private static Economy economy;

    public static Packing getInstance() {
        return instance;
    }

    public static Economy getEconomy() {
        return economy;
    }

    @Override
    public void onEnable() {
        instance = this;
        // 通过 Vault 获取经济服务
        economy = getServer().getServicesManager().getRegistration(Economy.class).getProvider();
        // getCommand gives null when plugin.yml declares no red command, which would throw here.
        getCommand("red").setExecutor(new RedPacketCommand());
        getServer().getPluginManager().registerEvents(this, this);
    }

    /**
     * 右键将手持纸币存入银行，潜行右键存入手持所有纸币。
     */
    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        // 服务器为每只手各触发一次，只处理主手
        if (event.getHand() == EquipmentSlot.HAND
                && (event.getAction() == Action.RIGHT_CLICK_AIR || event.getAction() == Action.RIGHT_CLICK_BLOCK)) {
            Banknotes.use(event.getPlayer(), event.getPlayer().isSneaking() ? 1 : 0);
        }
    }
}
