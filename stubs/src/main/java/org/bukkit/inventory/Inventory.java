// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.inventory;

import org.bukkit.event.inventory.InventoryType;

/**
 * A class here, unlike Bukkit, where Inventory is an interface made through
 * Bukkit.createInventory.
 */
public class Inventory {
    private final InventoryType type;
    private final String title;
    private final ItemStack[] items;

    public Inventory(InventoryType type, int size, String title) {
        this.type = type;
        this.title = title;
        this.items = new ItemStack[size];
    }

    public InventoryType getType() {
        return type;
    }

    public String getName() {
        return title;
    }

    public String getTitle() {
        return title;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int slot) {
        return items[slot];
    }

    public void setItem(int slot, ItemStack item) {
        items[slot] = item;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("\"" + title + "\" (" + items.length + " slots):");
        for (int slot = 0; slot < items.length; slot++) {
            if (items[slot] != null) {
                text.append(' ').append(slot).append(' ').append(items[slot]).append(';');
            }
        }
        return text.toString();
    }
}
