/*
 * Checks through the shared console that /red and /red help each print four lines to a joined
 * player: a title prefixed with the player's name, then the send, sendTo and tack usages.
 */
package org.ralsabex.redPacket;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PackingTest extends ConsoleTest {
    @Test
    void loadsFromPluginYmlAndAnswersRedWithHelp() {
        run("join helper 0");
        for (String line : new String[]{"helper /red", "helper /red help"}) {
            String[] help = run(line).split("\n");
            assertEquals(4, help.length);
            assertTrue(help[0].startsWith("[helper] ") && help[0].endsWith("礼品指令"));
            assertTrue(help[1].contains("/red send <数量> <金额>"));
            assertTrue(help[2].contains("/red sendTo <玩家> <金额>"));
            assertTrue(help[3].contains("/red tack <金额> <面额>"));
        }
    }
}
