// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GOLD('6'), GREEN('a'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'), WHITE('f');

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return net.md_5.bungee.api.ChatColor.translateAlternateColorCodes(altColorChar, text);
    }

    @Override
    public String toString() {
        return "§" + code;
    }
}
