// Stand-in of the coreAPI glow library for AdminToGo (stubs/, see README): not the real library. It
// keeps each player's glow colour and sets the player glowing or not.
package de.evrotix.coreAPI.Glow;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GlowAPI {
    private static final Map<UUID, ChatColor> colors = new HashMap<>();

    /** The third argument is taken as the callers give it; the stand-in does not use it. */
    public static void set(Player player, ChatColor color, boolean flag) {
        colors.put(player.getUniqueId(), color);
        player.setGlowing(true);
    }

    public static boolean isGlowing(Player player) {
        return player.isGlowing();
    }

    public static void stopGlow(Player player) {
        colors.remove(player.getUniqueId());
        player.setGlowing(false);
    }

    public static String getColorName(Player player) {
        ChatColor color = colors.get(player.getUniqueId());
        return color == null ? null : color.name();
    }
}
