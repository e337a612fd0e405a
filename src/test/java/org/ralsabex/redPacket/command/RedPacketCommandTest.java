/*
 * Drives the red subcommands through the shared console and checks balances, chat output and
 * RedPacketCommand.packets. lastId reads the newest entry of that list, so each test calls it
 * right after the send it refers to. The refusal tests instead compare the list's size before and
 * after.
 */
package org.ralsabex.redPacket.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;
import org.ralsabex.redPacket.ConsoleTest;
import org.ralsabex.redPacket.entity.RedPacket;

class RedPacketCommandTest extends ConsoleTest {
    private static String lastId() {
        return RedPacketCommand.packets.get(RedPacketCommand.packets.size() - 1).getUuid();
    }

    @Test
    void sendTakesTheAmountAndTellsEveryoneOnline() {
        run("join sender 1000");
        run("join sendee 0");
        String told = run("sender /red send 2 100 新年快乐呀");
        String id = lastId();
        assertEquals(900, balance("sender"), 1e-9);
        // One line per online player, including those joined by earlier tests, since the console
        // is shared.
        assertEquals(Bukkit.getOnlinePlayers().size(), told.split("\n").length);
        assertTrue(told.startsWith("[") && told.contains("发送了红包 新年快乐呀"));
        // The serialized Component carries click events that run /red detail and /red receive with
        // the new packet's id.
        assertTrue(told.contains("\"value\":\"/red detail " + id + "\""));
        assertTrue(told.contains("\"value\":\"/red receive " + id + "\"},\"text\":\"【点击领取】\""));
    }

    @Test
    void receiveGivesEachPlayerOneShareUntilAllAreTaken() {
        run("join giver 1000");
        run("join taker1 0");
        run("join taker2 0");
        run("join late 0");
        assertTrue(run("giver /red send 2 100").contains("发送了红包 恭喜发财"));
        String id = lastId();
        assertTrue(run("taker1 /red receive " + id).contains("您抢到了"));
        assertTrue(run("taker1 /red receive " + id).contains("您已经领取过了"));
        run("taker2 /red receive " + id);
        // Both shares of 100 are gone, so late is refused and keeps 0, while taker1 and taker2
        // hold 100 between them.
        assertTrue(run("late /red receive " + id).contains("该红包已经被抢光了"));
        assertEquals(100, balance("taker1") + balance("taker2"), 1e-9);
        assertEquals(0, balance("late"));
    }

    @Test
    void detailShowsTotalReceivedAndWho() {
        run("join rich 1000");
        run("join first 0");
        run("rich /red send 3 60 三人红包呀");
        String id = lastId();
        run("first /red receive " + id);
        String detail = run("rich /red detail " + id);
        // Detail gives the full 60 and 1/3, one of three shares taken, and names the only
        // receiver.
        assertTrue(detail.contains("红包金额：§f60.0") && detail.contains("红包数量：§f1/3"));
        assertTrue(detail.contains("领取过的玩家：§ffirst\""));
    }

    @Test
    void sendToIsForTheTargetOnly() {
        run("join patron 1000");
        run("join friend 0");
        run("join other 0");
        String told = run("patron /red sendTo friend 30");
        String id = lastId();
        assertEquals(Bukkit.getOnlinePlayers().size(), told.split("\n").length);
        assertTrue(told.contains("发送了红包 [friend的专属红包]"));
        assertEquals(970, balance("patron"), 1e-9);
        // other is online but not the target, so it is refused and its balance stays 0.
        assertTrue(run("other /red receive " + id).contains("这个红包不是属于你的。"));
        assertTrue(run("friend /red receive " + id).contains("您抢到了§630.0"));
        assertEquals(30, balance("friend"), 1e-9);
        assertEquals(0, balance("other"));
    }

    @Test
    void sendRefusesBadInputAndKeepsTheMoney() {
        run("join poor 50");
        int before = RedPacketCommand.packets.size();
        assertTrue(run("poor /red send 999 10").contains("红包的数量不能小于 0 且 不能大于 在线玩家数量。"));
        assertTrue(run("poor /red send 1 -5").contains("红包的金额不能小于 0。"));
        assertTrue(run("poor /red send 1 100").contains("您没用足够的金钱，当前账户余额：§a$50.00"));
        // abc has three characters and the last title has thirteen, so a title must be 4 to 12
        // characters long.
        assertTrue(run("poor /red send 1 10 abc").contains("标题长度不能小于 4 个字符。"));
        assertTrue(run("poor /red send 1 10 一二三四五六七八九十壹贰叁").contains("标题长度不能大于 12 个字符。"));
        assertTrue(run("poor /red send one 10").contains("请输入正确的数字。"));
        assertEquals(50, balance("poor"));
        assertEquals(before, RedPacketCommand.packets.size());
    }

    @Test
    void sendToRefusesBadInputAndKeepsTheMoney() {
        run("join alone 50");
        run("join gone 0");
        // gone is known but offline, and the console's getPlayer returns null for offline players,
        // so sendTo reports a missing player.
        run("quit gone");
        int before = RedPacketCommand.packets.size();
        assertTrue(run("alone /red sendTo alone 10").contains("不能向自己发送红包。"));
        assertTrue(run("alone /red sendTo gone 10").contains("玩家不存在。"));
        // A word as the amount prints the number error followed by the help, which holds the title
        // line.
        String word = run("alone /red sendTo gone ten");
        assertTrue(word.contains("请输入有效数字！") && word.contains("礼品指令"));
        assertEquals(50, balance("alone"));
        assertEquals(before, RedPacketCommand.packets.size());
    }
}
