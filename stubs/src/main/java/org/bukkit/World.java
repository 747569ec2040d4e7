// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
    private final String name;
    private boolean storm;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
        // Logs the change, which Bukkit's setStorm does not.
        Bukkit.getServer().log(name + (storm ? ": storm" : ": clear weather"));
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Player player : Bukkit.getOnlinePlayers()) {
            if (player.getWorld() == this) {
                players.add(player);
            }
        }
        return players;
    }
}
