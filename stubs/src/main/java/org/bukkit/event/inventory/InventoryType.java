// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.event.inventory;

public enum InventoryType {
    CHEST, ANVIL, PLAYER
}
