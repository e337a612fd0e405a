/*
 * Holds a red packet: a total amount split in advance into random per-slot amounts that players
 * claim in order. The constructor splits the money, withdraws it from the sender's Vault account
 * and broadcasts a chat message whose click actions run the /red detail and /red receive commands
 * with the packet's id. Each claim hands out the next unclaimed slot. Expiry and refunds are read
 * through isExpire and getRemainingMoney by whatever keeps the packet. Two packets are equal when
 * their id strings are equal.
 */
package org.ralsabex.redPacket.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.stream.Collectors;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;
import net.kyori.adventure.text.event.ClickEvent;
import net.kyori.adventure.text.event.HoverEvent;
import net.kyori.adventure.text.format.NamedTextColor;
import net.milkbowl.vault.economy.Economy;

import org.ralsabex.redPacket.Packing;
import org.ralsabex.redPacket.util.CommandOutput;
import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class RedPacket {
    /**
     * Smallest slot amount, one cent. Generation reserves this much for every later slot.
     */
    static final double MIN_AMOUNT = 0.01;

    /**
     * One generator shared by all packets.
     */
    static final Random random = new Random();
    // 红包的唯一标识符
    String uuid;

    // 红包的拥有者
    UUID owner;

    // 红包的标题
    String title;

    // 红包总金额
    double maxMoney;

    // 红包总人数
    final int maxCount;

    // 红包的过期时间
    long expire;

    // 领取红包的用户列表
    List<UUID> receivers;
    // 红包的具体值列表
    final double[] packets;

    /**
     * 构造函数，用于创建一个红包
     *
     * @param player 红包发送者
     * @param title 红包标题，如果为null，则默认为"恭喜发财"
     * @param money 红包总金额
     * @param count 红包个数
     */
    public RedPacket(Player player, String title, double money, int count){
        // The order matters. Splitting the money runs before the withdrawal, so an
        // IllegalArgumentException for a zero amount or count leaves the sender's balance
        // untouched. The id is set before broadcast because the click commands embed it.
        this.owner = player.getUniqueId();
        this.title = title == null ? "恭喜发财" : title;
        this.maxMoney = money;
        this.maxCount = count;
        // Expires five minutes after creation; isExpire compares against this with strict
        // greater-than.
        this.expire = System.currentTimeMillis() + 5*60*1000;
        this.receivers = new ArrayList<>();
        this.packets = generateRedPackets(maxMoney, count);
        this.uuid = UUID.randomUUID().toString();
        this.getEconomy().withdrawPlayer(player, money);
        this.broadcast();
    }

    public OfflinePlayer getOwner() {
        // The owner is looked up by UUID on each call, so the name shown follows renames.
        return Packing.getInstance().getServer().getOfflinePlayer(owner);
    }

    public String getTitle(){
        return this.title;
    }

    public Status receive(Player player) {
        // The full-packet check comes before the duplicate check, so a player who already claimed
        // a full packet is told it is gone rather than that they claimed it.
        if (receivers.size() >= maxCount) {
            player.sendMessage(CommandOutput.warn("该红包已经被抢光了。"));
            return Status.DONE;
        }
        if (receivers.contains(player.getUniqueId())) {
            player.sendMessage(CommandOutput.warn("您已经领取过了。"));
            return Status.RECEIVED;
        }
        double money = getMoney(player);
        this.getEconomy().depositPlayer(player, money);
        player.sendMessage(CommandOutput.success("您抢到了" + ChatColor.GOLD + money + ChatColor.GREEN + "元，已存入您的账户。"));
        return Status.SUCCEED;
    }

    public enum Status {
        SUCCEED, // 领取成功
        RECEIVED, // 已领取
        EXPIRED, // 红包已过期
        DONE // 红包已领完
    }

    /**
     * 获取红包的金额并添加到已领取的列表中
     *
     * @param player 玩家
     * @return 领取的红包金额
     */
    protected double getMoney(Player player){
        // 获取已经领取的人数
        int size = this.receivers.size();
        // 将领取红包的玩家添加到已领取红包玩家列表中
        this.receivers.add(player.getUniqueId());
        // 返回玩家领取红包的具体金额
        return this.packets[size];
    }

    /**
     * Sums only the slots from index receivers.size() onward, which are exactly the unclaimed
     * ones. Example: slots [3.10, 2.40, 4.50] with one claim give 6.90.
     */
    public double getRemainingMoney() {
        double value = 0;
        for (int i = this.receivers.size(); i < packets.length; i++) {
            value += packets[i];
        }
        return value;
    }

    public boolean isExpire(){
        return System.currentTimeMillis() > expire;
    }

    /**
     * 根据总金额和红包数量生成随机红包金额数组。
     *
     * @param totalAmount 红包的总金额。
     * @param count 红包的总数量。
     * @return 包含每个红包金额的数组。
     * @throws IllegalArgumentException 如果总金额小于等于0或红包数量小于等于0。
     */
    private static double[] generateRedPackets(double totalAmount, int count) {
        // 检查输入有效性
        if (totalAmount <= 0 || count <= 0) {
            throw new IllegalArgumentException("总金额和红包数量必须大于0");
        }
        // 检查总金额是否足以分配最小红包
        if (totalAmount < count * MIN_AMOUNT) {
            throw new IllegalArgumentException("总金额不足以分配最小红包");
        }
        double[] packets = new double[count]; // 初始化红包数组
        double remainingAmount = totalAmount; // 剩余金额初始为总金额
        // Amounts are drawn from a normal distribution around the even share, with a standard
        // deviation of half that share.
        double mean = totalAmount / count; // 计算每个红包的平均金额
        double stdDev = mean / 2; // 选择一个标准差，可以根据需要调整

        // 生成前count-1个红包
        for (int i = 0; i < count - 1; i++) {
            double amount;
            do {
                // 确保金额在合理范围内，并且剩余金额足够
                amount = random.nextGaussian() * stdDev + mean; // 正态分布随机数
                amount = Math.max(amount, MIN_AMOUNT); // 确保不小于最小金额
                // Caps each draw so every slot still to come can get MIN_AMOUNT. Example: total
                // 10, count 3 and i 0 give a cap of 10 - 2*0.01 = 9.98. If the draw is 4.20,
                // remaining becomes 5.80 and the next cap is 5.79.
                amount = Math.min(amount, remainingAmount - (count - i - 1) * MIN_AMOUNT); // 确保剩余金额足够
            } while (amount <= 0 || amount >= remainingAmount); // 确保金额合理

            // Amounts are rounded to cents before being subtracted, so remainingAmount tracks what
            // was actually stored.
            packets[i] = Math.round(amount * 100.0) / 100.0; // 四舍五入到两位小数
            remainingAmount -= packets[i]; // 更新剩余金额
        }

        // 确保最后一个红包的金额恰好占据剩余的总金额
        packets[count - 1] = Math.round(remainingAmount * 100.0) / 100.0; // 最后一个红包的金额

        // 确保总金额的精确性
        adjustForPrecision(packets, totalAmount);

        return packets; // 返回红包金额数组
    }

    /**
     * 调整红包金额数组，以消除由于浮点数精度问题导致的微小误差。
     *
     * @param packets 包含红包金额的数组。
     * @param totalAmount 总金额，用于计算总误差。
     */
    private static void adjustForPrecision(double[] packets, double totalAmount) {
        // 计算当前红包总金额
        double sum = Arrays.stream(packets).sum();
        // 计算误差
        double diff = totalAmount - sum;
        // 如果误差较大，则进行调整
        if (Math.abs(diff) > 0.0001) {
            // 找到最大的红包索引，用于调整
            int maxIndex = 0;
            for (int i = 1; i < packets.length; i++) {
                if (packets[i] > packets[maxIndex]) {
                    maxIndex = i;
                }
            }
            // 调整最大红包的金额，消除总误差
            packets[maxIndex] += diff;
            // Rounded to cents again after the correction is added.
            packets[maxIndex] = Math.round(packets[maxIndex] * 100.0) / 100.0;
        }
    }

    /**
     * 向所有在线玩家广播带有红包信息的消息。
     * 消息包括红包的发送者信息和领取按钮。
     */
    private void broadcast(){
        // 遍历在线玩家列表
        Bukkit.getOnlinePlayers().forEach(player -> {
            // 构建红包消息的文本组件
            TextComponent component = Component
                    .text("[红包] ").color(NamedTextColor.RED)
                    .append(Component.text("玩家 ").color(NamedTextColor.GOLD)) // 添加文本“玩家”
                    .append(Component.text(getOwner().getName()).color(NamedTextColor.AQUA)) // 添加红包拥有者的名字
                    .append(Component
                            .text(" 发送了红包 " + getTitle()).color(NamedTextColor.GOLD) // 添加红包标题
                            .hoverEvent(HoverEvent.showText(Component.text("点击查看红包详情"))) // 设置鼠标悬停事件
                            .clickEvent(ClickEvent.runCommand("/red detail " + getUuid())) // 设置点击事件
                    )
                    .append(Component
                            .text("【点击领取】").color(NamedTextColor.GREEN) // 添加“点击领取”文本
                            .clickEvent(ClickEvent.runCommand("/red receive " + getUuid())) // 设置点击事件
                    );
            // 发送消息给玩家
            player.sendMessage(component);
        });
    }


    public Economy getEconomy() {
        return Packing.getEconomy();
    }

    public String getUuid() {
        return uuid;
    }

    public Component getDetail() {
        return Component.text()
                .append(Component
                        .text(ChatColor.GOLD + "红包金额：" + ChatColor.WHITE + maxMoney + "\n"))
                .append(Component
                        .text(ChatColor.GOLD + "红包数量：" + ChatColor.WHITE + receivers.size() + "/"
                                + maxCount + "\n"))
                .append(Component
                        .text(ChatColor.GOLD + "领取过的玩家：" + ChatColor.WHITE + getPlayersName()))
                .build();
    }

    /**
     * Names are resolved from the stored UUIDs in claim order and joined with commas.
     */
    private String getPlayersName(){
        return this.receivers.stream()
                .map(uuid -> Packing.getInstance().getServer().getOfflinePlayer(uuid).getName())
                .collect(Collectors.joining(","));
    }

    @Override
    public boolean equals(Object object){
        if (this == object) return true;
        // getClass is compared, so a RedPacket and an ExclusiveRedPacket are never equal even with
        // the same id.
        if (object == null || getClass() != object.getClass()) return false;
        RedPacket redPacket = (RedPacket) object;
        return Objects.equals(getUuid(), redPacket.getUuid());
    }

    @Override
    public int hashCode(){
        return Objects.hash(getUuid());
    }
}
