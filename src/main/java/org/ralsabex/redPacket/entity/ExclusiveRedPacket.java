/*
 * A red packet only one named player can claim, holding its whole amount in a single slot. It
 * reuses the parent's storage and payout, adding the ownership check in receive.
 */
package org.ralsabex.redPacket.entity;

import java.util.UUID;

import org.ralsabex.redPacket.util.CommandOutput;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class ExclusiveRedPacket extends RedPacket {
    /**
     * Stored as a UUID, so the check still matches after the target changes their name.
     */
    UUID target;
    public ExclusiveRedPacket(Player player, double money,Player target) {
        // Passing count 1 makes the parent generate one slot holding the whole amount; the title
        // is built from the target's current name.
        super(player, "[" + target.getName() + "的专属红包]", money, 1);
        this.target = target.getUniqueId();
    }

    @Override
    public Status receive(Player player) {
        // The target is checked first, so any other player gets DONE and "not yours", whether or
        // not the packet is already claimed.
        if (!target.equals(player.getUniqueId())){
            player.sendMessage(CommandOutput.warn("这个红包不是属于你的。"));
            return Status.DONE;
        } else if (receivers.size() >= maxCount){
            player.sendMessage(CommandOutput.warn("该红包已经被抢光了。"));
            return Status.DONE;
        } else if (receivers.contains(player.getUniqueId())) {
            player.sendMessage(CommandOutput.warn("您已经领取过了。"));
            return Status.RECEIVED;
        }
        // getMoney records the claim before the deposit, so a second attempt hits the duplicate
        // check.
        double money = getMoney(player);
        this.getEconomy().depositPlayer(player, money);
        player.sendMessage(CommandOutput.success("您抢到了" + ChatColor.GOLD + money + ChatColor.GREEN + "元，已存入您的账户。"));
        return Status.SUCCEED;
    }
}
