/*
 * Builds coloured chat strings from fixed colour constants, puts a red [红包] tag in front of
 * success, error and warning lines, and adds helpers for block positions and column padding.
 */
package org.ralsabex.redPacket.util;

import org.bukkit.ChatColor;
import org.bukkit.Location;

/**
 * 统一命令输出格式工具类
 */
public class CommandOutput {
    // ==================== 样式定义 ====================
    public static final ChatColor TITLE_COLOR = ChatColor.GOLD;
    public static final ChatColor ITEM_COLOR = ChatColor.GREEN;
    public static final ChatColor INFO_COLOR = ChatColor.YELLOW;
    public static final ChatColor ERROR_COLOR = ChatColor.RED;
    public static final ChatColor HIGHLIGHT_COLOR = ChatColor.AQUA;


    // ==================== 格式化方法 ====================

    /** 标题样式 */
    public static String title(String title) {
        // The string literal makes both colour enums join as text, since adding two enums directly
        // would not compile.
        return TITLE_COLOR + "" + ChatColor.BOLD + title;
    }

    /** 列表项样式 */
    public static String item(String item) {
        return ITEM_COLOR + "- " + INFO_COLOR + item;
    }

    /** 成功提示 */
    public static String success(String message) {
        return ERROR_COLOR + "[红包] " + ITEM_COLOR + "✓ " + ITEM_COLOR + message;
    }

    /** 错误提示 */
    public static String error(String message) {
        return ERROR_COLOR + "[红包] " + ERROR_COLOR + "✗ " + message;
    }

    /** 警告提示 */
    public static String warn(String message) {
        return ERROR_COLOR + "[红包] " + ChatColor.YELLOW + "⚠ " + ChatColor.GOLD + message;
    }



    /** 格式化位置显示 */
    public static String formatLocation(Location location) {
        if (location == null) return ERROR_COLOR + "未知";
        // Coordinates are cast to int for %d, which truncates toward zero, so x = -3.7 shows as
        // -3.
        return String.format("%s(§e%d§7, §e%d§7, §e%d§7)",
                INFO_COLOR,
                (int) location.getX(),
                (int) location.getY(),
                (int) location.getZ());
    }

    /** 在右侧填充空格至指定长度 */
    public static String padRight(String text, int length) {
        // This return also keeps a width of 0 or below out of the format pattern, where it would
        // form an invalid spec.
        if (text.length() >= length) return text;
        // Pads on the right, so "ab" with length 5 becomes "ab" plus three spaces.
        return String.format("%-" + length + "s", text);
    }
}
