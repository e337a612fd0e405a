/*
 * Converts money into paper items and back: get builds a paper stack tagged with custom model data
 * 1000 and a lore line holding the face value, is recognises that tag, getMoney reads the value
 * back from the first lore line, and use deposits one note or the whole held stack through
 * Packing.getEconomy() before shrinking the stack in the main hand.
 */
package org.ralsabex.redPacket.item;

import java.util.ArrayList;
import java.util.List;

import org.ralsabex.redPacket.Packing;
import org.ralsabex.redPacket.util.CommandOutput;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * 纸币
 */
public class Banknotes {
    /**
     * 使用
     * @param player 使用者
     * @param type 类型，0为存入一张纸币，其他值为存入手持的全部纸币。
     */
    public static void use(Player player, int type) {
        //判断手中的物品是否是Banknotes。如果是，那么存入其定义的金额。
        ItemStack item = player.getInventory().getItemInMainHand();
        // Items without the tag are ignored and no message is sent.
        if (is(item)) {
            double money = getMoney(item);
            if (type == 0) {
                Packing.getEconomy().depositPlayer(player, money);
                player.sendMessage(CommandOutput.success("已将" + money + "元存入您的账户。"));
                // This runs after the deposit, and setting the amount of a single note to 0
                // empties the hand.
                player.getInventory().getItemInMainHand().setAmount(item.getAmount() - 1);
            } else {
                // The whole stack is paid at once, so 5 notes of 10.0 deposit 50.0.
                Packing.getEconomy().depositPlayer(player, money * item.getAmount());
                player.sendMessage(CommandOutput.success("已将" + money * item.getAmount() + "元存入您的账户。"));
                player.getInventory().getItemInMainHand().setAmount(0);
            }

        }
    }

    /**
     * 获取{@link Banknotes}
     * @param money 面额
     * @return 纸币物品
     */
    public static ItemStack get(double money) {
        ItemStack itemStack = new ItemStack(Material.PAPER);
        ItemMeta meta = itemStack.getItemMeta();
        meta.setDisplayName("§a" + money + ChatColor.GOLD + "元");
        // is() checks only this value, not the display name or the lore.
        meta.setCustomModelData(1000);
        List<String> lore = new ArrayList<>();
        lore.add(ChatColor.GRAY + "面额:" + money);
        lore.add(ChatColor.GRAY + "右键将纸币存入银行。");
        lore.add(ChatColor.GRAY + "潜行右键将手持所有纸币存入银行。");
        meta.setLore(lore);
        itemStack.setItemMeta(meta);
        return itemStack;
    }

    /**
     * 物品检查
     *
     * @param itemStack 物品
     * @return 该物品是否是纸币
     */
    public static boolean is(ItemStack itemStack) {
        if (itemStack.hasItemMeta() && itemStack.getItemMeta().hasCustomModelData()) {
            return itemStack.getItemMeta().getCustomModelData() == 1000;
        } else {
            return false;
        }
    }


    /**
     * 获取纸币面额
     * @param itemStack 物品
     * @return 面额
     */
    public static double getMoney(ItemStack itemStack) {
        if (is(itemStack)) {
            List<String> lore = itemStack.getLore();
            // The first lore line must hold "面额:" followed by the value, as get writes it, so a
            // 10.0 note splits at the colon and 10.0 is parsed back.
            return Double.parseDouble(lore.get(0).split(":")[1]);
        } else {
            return 0;
        }
    }
}
