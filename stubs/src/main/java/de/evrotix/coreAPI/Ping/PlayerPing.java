// Stand-in of the coreAPI ping library for AdminToGo (stubs/, see README): not the real library. It
// gives the latency the stand-in server knows for the player (set when the player joins).
package de.evrotix.coreAPI.Ping;

import org.bukkit.entity.Player;

public class PlayerPing {
    public static int getPing(Player player) {
        return player.getPing();
    }
}
