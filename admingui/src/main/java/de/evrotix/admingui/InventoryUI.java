package de.evrotix.admingui;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Builds a chest menu: title and size are set first, then createInventory makes the inventory that
 * setItem fills.
 */
public class InventoryUI {
    private String title;
    private int slots;
    private Inventory inventory;

    public InventoryUI setTitle(String title) {
        this.title = title;
        return this;
    }

    public InventoryUI setSlots(int slots) {
        this.slots = slots;
        return this;
    }

    public InventoryUI createInventory() {
        inventory = Bukkit.getServer().createInventory(null, slots, title);
        return this;
    }

    public void setItem(int slot, ItemStack item) {
        inventory.setItem(slot, item);
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * An item with a display name and, when lore is not null, that lore.
     */
    public ItemStack createItem(Material material, int amount, String name, List<String> lore) {
        ItemStack item = new ItemStack(material, amount);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }
}
