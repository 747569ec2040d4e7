// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit;

public enum Material {
    SKULL_ITEM, LEATHER_BOOTS, IRON_FENCE, COMPASS, BOOK_AND_QUILL, BOOK, COMMAND, PAPER, MAGMA_CREAM, ANVIL, BARRIER, EMPTY_MAP, REDSTONE, STAINED_GLASS_PANE, WATER_BUCKET, BANNER, MINECART
}
