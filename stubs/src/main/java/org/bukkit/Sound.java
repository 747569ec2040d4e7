// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_CLOSE, BLOCK_GLASS_BREAK
}
