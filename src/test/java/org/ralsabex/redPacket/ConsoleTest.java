/*
 * Shares one Console among all subclasses, created when this class is first initialised, with its
 * output captured in a byte buffer. run and tick clear the buffer, feed the console a line or a
 * number of scheduler ticks, and return what was printed since. Players, balances and packets
 * therefore carry over from one test to the next.
 */
package org.ralsabex.redPacket;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import console.Console;
import org.bukkit.Bukkit;

/**
 * 测试基类：像控制台一样从 plugin.yml 加载插件，每个测试 JVM 只启用一次。
 */
public abstract class ConsoleTest {
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();
    protected static final Console console = start();

    private static Console start() {
        try {
            return new Console(new PrintStream(output, true, StandardCharsets.UTF_8));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 输入控制台的一行，返回其间打印的内容 */
    protected static String run(String line) {
        output.reset();
        console.line(line);
        return output.toString(StandardCharsets.UTF_8);
    }

    /** 让服务器走过若干刻，返回其间打印的内容 */
    protected static String tick(int ticks) {
        output.reset();
        for (int i = 0; i < ticks; i++) {
            console.getScheduler().tick();
        }
        return output.toString(StandardCharsets.UTF_8);
    }

    protected static double balance(String name) {
        return Packing.getEconomy().getBalance(Bukkit.getPlayer(name));
    }
}
