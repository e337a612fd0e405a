/*
 * Checks that expired red packets are refunded to their owners, online or offline. Also checks
 * that, over repeated sends, the shares of a packet add up to its amount with none under 0.01.
 */
package org.ralsabex.redPacket.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;
import org.ralsabex.redPacket.ConsoleTest;
import org.ralsabex.redPacket.Packing;
import org.ralsabex.redPacket.command.RedPacketCommand;

class RedPacketTest extends ConsoleTest {
    private static RedPacket last() {
        return RedPacketCommand.packets.get(RedPacketCommand.packets.size() - 1);
    }

    @Test
    void expiredPacketsGoBackToTheirOwnersOnlineOrNot() {
        run("join owner 1000");
        run("join grabber 0");
        run("join leaver 1000");
        run("owner /red send 2 100 过期的红包");
        RedPacket kept = last();
        run("grabber /red receive " + kept.getUuid());
        run("leaver /red send 1 100");
        RedPacket left = last();
        Player leaver = Bukkit.getPlayer("leaver");
        run("quit leaver");
        // Backdating expire makes both packets due; the 1200 ticks below are twenty seconds at 20
        // ticks a second, giving the plugin's scheduled check time to run.
        kept.expire = left.expire = System.currentTimeMillis() - 1;
        String told = tick(20 * 60);
        // The refund is 100 minus grabber's share, formatted to two decimals; a share of 37.5
        // would give 62.50.
        assertTrue(told.contains("[owner] §c[红包] §e⚠ §6红包已过期，红包剩余" + String.format("%.2f", 100 - balance("grabber")) + "已退回。"));
        assertEquals(1000 - balance("grabber"), balance("owner"), 1e-9);
        // leaver is offline now, so its balance is read through the Player kept before quitting;
        // 1000 means its whole packet came back.
        assertEquals(1000, Packing.getEconomy().getBalance(leaver), 1e-9);
        assertFalse(RedPacketCommand.packets.contains(kept) || RedPacketCommand.packets.contains(left));
    }

    @Test
    void sharesAddUpToTheAmountNoneUnderACent() {
        for (int i = 0; i < 10; i++) {
            run("join guest" + i + " 100000");
        }
        for (int amount : new int[]{1, 7, 100, 9999}) {
            for (int i = 0; i < 20; i++) {
                run("guest0 /red send 10 " + amount);
                double[] shares = last().packets;
                assertEquals(amount, Arrays.stream(shares).sum(), 1e-6);
                assertTrue(Arrays.stream(shares).allMatch(share -> share >= 0.01), Arrays.toString(shares));
            }
        }
    }
}
