/*
 * Implements the /red command for players: it creates shared and exclusive red packets, claims
 * them, shows their details and converts account money into banknote items. Every packet created
 * here goes into the static packets list. The receive and detail subcommands look packets up in
 * that list by the id string that RedPacket embeds in its clickable broadcast. A repeating task
 * started when the class is first loaded removes expired packets from the same list and refunds
 * their unclaimed money to the owner through the Vault economy.
 */
package org.ralsabex.redPacket.command;

import java.util.ArrayList;
import java.util.List;

import org.ralsabex.redPacket.Packing;
import org.ralsabex.redPacket.entity.ExclusiveRedPacket;
import org.ralsabex.redPacket.entity.RedPacket;
import org.ralsabex.redPacket.item.Banknotes;
import org.ralsabex.redPacket.util.CommandOutput;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class RedPacketCommand implements CommandExecutor {
    /**
     * Live packets shared by the command handler and the expiry task; both run on the main server
     * thread, so the list is not synchronised.
     */
    public static final List<RedPacket> packets = new ArrayList<>();

    static {
        //定时移除过期的红包
        Bukkit.getScheduler().runTaskTimer(Packing.getInstance(), () -> packets.removeIf(packet -> {
            // Returning true from this predicate makes removeIf drop the packet; a packet that has
            // not expired is kept.
            if (packet.isExpire()){
                // 如果红包的剩余金额为0，直接移除
                if (packet.getRemainingMoney() <= 0){
                    return true;
                }
                //将剩余的金额退还给红包主人
                Packing.getEconomy().depositPlayer(packet.getOwner(), packet.getRemainingMoney());
                // 退款后，如果红包主人在线，则向他们发送通知
                if (packet.getOwner().isOnline()){
                    Bukkit.getPlayer(packet.getOwner().getUniqueId()).sendMessage(CommandOutput.warn("红包已过期，红包剩余" + String.format("%.2f", packet.getRemainingMoney()))+ "已退回。");
                }
                return true;
            }
            return false;
        }), 0, 20*60);
    }


    @Override
    public boolean onCommand(@NotNull CommandSender commandSender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Senders that are not players, such as the console, get no reply, but the method still
        // returns true so Bukkit prints no usage text.
        if (commandSender instanceof Player player){
            if (args.length == 0 || (args.length == 1 && args[0].equals("help"))){
                //帮助
                help(player);
                return true;
            }
            // Arrow-style cases do not fall through, so each subcommand runs only its own block
            // and then reaches the final return.
            switch (args[0]){
                case "send" -> {
                    // args.length 3 means no title and 4 means a title. Any other length shows the
                    // help text.
                    if (args.length == 3 || args.length == 4){
                        try {
                            // 解析红包个数和红包金额
                            int count = Integer.parseInt(args[1]);
                            int money = Integer.parseInt(args[2]);
                            String title = null;
                            // 判断红包个数是否合法
                            if (count < 0 || count > Bukkit.getOnlinePlayers().size()){
                                commandSender.sendMessage(CommandOutput.warn("红包的数量不能小于 0 且 不能大于 在线玩家数量。"));
                                return true;
                            }

                            // 判断红包金额是否合法
                            if (money < 0){
                                commandSender.sendMessage(CommandOutput.warn("红包的金额不能小于 0。"));
                                return true;
                            }

                            // 判断玩家是否有足够的金钱
                            if (!Packing.getEconomy().has(player, money)){
                                double balance = Packing.getEconomy().getBalance(player);
                                commandSender.sendMessage(CommandOutput.warn("您没用足够的金钱，当前账户余额：" + ChatColor.GREEN + "$" + String.format("%.2f", balance)));
                                return true;
                            }
                            // 如果存在红包标题
                            if (args.length == 4){
                                title = args[3];
                                // 判断标题长度是否合法
                                if (title.length() < 4){
                                    commandSender.sendMessage(CommandOutput.warn("标题长度不能小于 4 个字符。"));
                                    return true;
                                }
                                if (title.length() > 12){
                                    commandSender.sendMessage(CommandOutput.warn("标题长度不能大于 12 个字符。"));
                                    return true;
                                }
                            }
                            // 创建红包
                            RedPacket redPacket = new RedPacket(player, title, money, count);
                            packets.add(redPacket);
                        } catch (NumberFormatException e) {
                            commandSender.sendMessage(CommandOutput.warn("请输入正确的数字。"));
                        }
                    } else {
                        help(player);
                    }
                }
                case "sendTo" -> {
                    // 发送专属红包指令
                    if (args.length == 3){
                        String id = args[1];
                        int money;
                        try {
                            money = Integer.parseInt(args[2]);

                        } catch (NumberFormatException e) {
                            player.sendMessage(CommandOutput.warn("请输入有效数字！"));
                            help(player);
                            return true;
                        }
                        // Bukkit.getPlayer looks up an online player by name, so an offline target
                        // is reported as not existing.
                        Player target = Bukkit.getPlayer(id);
                        if (target == null){
                            commandSender.sendMessage(CommandOutput.warn("玩家不存在。"));
                            return true;
                        }
                        if (target.equals(player)){
                            commandSender.sendMessage(CommandOutput.warn("不能向自己发送红包。"));
                            return true;
                        }
                        // 判断红包金额是否合法
                        if (money < 0){
                            commandSender.sendMessage(CommandOutput.warn("红包的金额不能小于 0。"));
                            return true;
                        }

                        // 判断玩家是否有足够的金钱
                        if (!Packing.getEconomy().has(player, money)){
                            double balance = Packing.getEconomy().getBalance(player);
                            commandSender.sendMessage(CommandOutput.warn("您没用足够的金钱，当前账户余额：" + ChatColor.GREEN + "$" + String.format("%.2f", balance)));
                            return true;
                        }
                        // An exclusive packet has a single slot, holds the full amount and is
                        // claimable only by the target.
                        ExclusiveRedPacket redPacket = new ExclusiveRedPacket(player,money,target);
                        packets.add(redPacket);
                    }
                }
                case "receive" -> {
                    // 领取红包
                    if (args.length==2){
                        String id = args[1];
                        // Ids come from UUID.randomUUID, so at most one packet matches; an unknown
                        // or already removed id is ignored without a message.
                        packets.forEach(packet -> {
                            if (packet.getUuid().equals(id)){
                                // receive does its own checks and sends its own messages; the
                                // returned Status is not used here.
                                packet.receive(player);
                            }
                        });
                    }
                }
                // Normally run from the clicked title in the broadcast message.
                case "detail" -> {
                    // 查看红包详情指令
                    if (args.length==2){
                        String id = args[1];
                        packets.forEach(packet -> {
                            if (packet.getUuid().equals(id)){
                                // Shows the total, how many slots are taken and who claimed them.
                                player.sendMessage(packet.getDetail());
                            }
                        });
                    }
                }
                // Converts account money into banknote items of one denomination. Usage: tack
                // <amount> <denomination>.
                case "tack" -> {
                    if (args.length == 3){
                        int money = Integer.parseInt(args[1]);
                        int denomination = 100;
                        // Two Chinese words are accepted as the denominations 1,000,000 and
                        // 10,000,000; any other text must parse as an integer.
                        if (args[2].equals("一百万")) {
                            denomination = 1000000 ;
                        } else if (args[2].equals("一千万")) {
                            denomination = 10000000 ;
                        } else {
                            try {
                                denomination = Integer.parseInt(args[2]);
                            } catch (NumberFormatException e) {
                                player.sendMessage(CommandOutput.warn("请输入正确的面额！"));
                                help(player);
                                return true;
                            }
                        }
                        // 检查面额和金额是否合法
                        if (money < denomination){
                            player.sendMessage(CommandOutput.warn("你取出的金额不能小于面额。"));
                            return true;
                        }

                        // 判断红包金额是否合法
                        if (money < 0){
                            commandSender.sendMessage(CommandOutput.warn("红包的金额不能小于 0。"));
                            return true;
                        }

                        // 判断玩家是否有足够的金钱
                        if (!Packing.getEconomy().has(player, money)){
                            double balance = Packing.getEconomy().getBalance(player);
                            commandSender.sendMessage(CommandOutput.warn("您没用足够的金钱，当前账户余额：" + ChatColor.GREEN + "$" + String.format("%.2f", balance)));
                            return true;
                        }
                        // Only whole notes are bought, at most one stack of 64. Example: amount
                        // 250 and denomination 100 give count 2 and withdraw 200, leaving 50 in
                        // the account. Amount 10000 and denomination 100 give 100 notes, capped to
                        // 64, so 6400 is withdrawn.
                        int count = Math.min(64, money / denomination);
                        // 取出对应金额，扣款并给予对应面额纸币
                        Packing.getEconomy().withdrawPlayer(player, count * denomination);
                        ItemStack item = Banknotes.get(denomination);
                        item.setAmount(count);
                        player.getInventory().addItem(item);
                        // The balance is read again after the withdrawal so the message shows the
                        // new balance.
                        double balance = Packing.getEconomy().getBalance(player);
                        player.sendMessage(CommandOutput.success(
                                "成功支出了" + count + "张" + denomination + "元票据," +
                                "扣除了您" + count * denomination + "元,您的账户余额还剩:" +
                                ChatColor.GREEN + "$" + String.format("%.2f", balance)));
                    }
                }
            }
        }
        return true;
    }

    /**
     * Lists send, sendTo and tack only. Players reach receive and detail through the click
     * commands in RedPacket's broadcast.
     */
    private void help(CommandSender sender) {
        sender.sendMessage(CommandOutput.title("礼品指令"));
        sender.sendMessage(CommandOutput.item("/red send <数量> <金额> <标题>(可选) - 发送一个红包"));
        sender.sendMessage(CommandOutput.item("/red sendTo <玩家> <金额> - 发送一个专属红包"));
        sender.sendMessage(CommandOutput.item("/red tack <金额> <面额>" +
                "(1 ,5 ,10 ,100 ,1000 ,10000 ,一百万 ,一千万)" +
                " - 取出指定面额的金额(得到指定面额的纸币)"));
    }
}
