// Stand-in for Bukkit's ChatColor: the colours the plug-in uses, each printing as '§' and its code.
package org.bukkit;

public enum ChatColor {
    AQUA('b'), RED('c'), GOLD('6'), GRAY('7'), GREEN('a'), YELLOW('e'), WHITE('f'), BOLD('l');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
