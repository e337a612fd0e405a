/*
 * Checks /red tack, which takes money and puts notes in the player's main hand, and the right
 * clicks that pay them back, by reading the held stack and the balance.
 */
package org.ralsabex.redPacket.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.ralsabex.redPacket.ConsoleTest;

class BanknotesTest extends ConsoleTest {
    private static ItemStack hand(String name) {
        return Bukkit.getPlayer(name).getInventory().getItemInMainHand();
    }

    @Test
    void tackGivesNotesOfTheDenominationAndTakesTheirWorth() {
        run("join saver 1000");
        // 500 in notes of 100 gives 500 / 100 = 5 notes and leaves 1000 - 500 = 500.
        assertTrue(run("saver /red tack 500 100").contains("成功支出了5张100元票据,扣除了您500元,您的账户余额还剩:§a$500.00"));
        assertEquals(500, balance("saver"));
        assertTrue(Banknotes.is(hand("saver")));
        assertEquals(5, hand("saver").getAmount());
        assertEquals(100, Banknotes.getMoney(hand("saver")));
    }

    @Test
    void rightClickPaysOneNoteInAndSneakingRightClickTheRest() {
        run("join spender 1000");
        run("spender /red tack 500 100");
        // A plain right click pays in one note of 100 and leaves 4; the sneaking click then pays
        // in the other 400 and empties the hand.
        assertTrue(run("spender use").contains("已将100.0元存入您的账户。"));
        assertEquals(600, balance("spender"));
        assertEquals(4, hand("spender").getAmount());
        assertTrue(run("spender sneak use").contains("已将400.0元存入您的账户。"));
        assertEquals(1000, balance("spender"));
        assertFalse(Banknotes.is(hand("spender")));
    }

    @Test
    void tackRefusesBadInputAndKeepsTheMoney() {
        run("join miser 50");
        String word = run("miser /red tack 50 百元");
        assertTrue(word.contains("请输入正确的面额！") && word.contains("礼品指令"));
        assertTrue(run("miser /red tack 50 100").contains("你取出的金额不能小于面额。"));
        assertTrue(run("miser /red tack 100 10").contains("您没用足够的金钱，当前账户余额：§a$50.00"));
        // This amount exceeds the balance, so the funds error comes even though the denomination
        // is not a number, unlike the line for 50 above.
        assertTrue(run("miser /red tack 1000000 一百万").contains("您没用足够的金钱"));
        assertEquals(50, balance("miser"));
        assertFalse(Banknotes.is(hand("miser")));
    }
}
