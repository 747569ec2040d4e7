/*
 * Builds a three-row chest menu of dark glass panes with two buttons, and turns the clicker's
 * world storm on or off when one is clicked. openGui fills and opens the menu; onInventoryClick
 * recognises it only by its exact title string, so both copies of that title must stay identical.
 * Every click while the menu is open is cancelled, so its items cannot be taken.
 */
package de.evrotix.admingui;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class WetterGUI implements Listener {

    public static void openGui(Player player) {
        // The size is 27, three rows of nine. The title doubles as the menu's identity for the
        // click handler.
        Inventory games = Bukkit.getServer().createInventory(player, 27, "§bAdminToGo §7» Weather");

        // Each slot from 0 to 26 is set exactly once, so the order of these calls does not matter.
        // Only slots 12 and 14, the fourth and sixth of the middle row, hold buttons.
        games.setItem(0, createFillerItem(player));
        games.setItem(1, createFillerItem(player));
        games.setItem(2, createFillerItem(player));
        games.setItem(3, createFillerItem(player));
        games.setItem(5, createFillerItem(player));
        games.setItem(6, createFillerItem(player));
        games.setItem(7, createFillerItem(player));
        games.setItem(8, createFillerItem(player));
        games.setItem(9, createFillerItem(player));
        games.setItem(17, createFillerItem(player));
        games.setItem(18, createFillerItem(player));
        games.setItem(19, createFillerItem(player));
        games.setItem(20, createFillerItem(player));
        games.setItem(21, createFillerItem(player));
        games.setItem(22, createFillerItem(player));
        games.setItem(23, createFillerItem(player));
        games.setItem(24, createFillerItem(player));
        games.setItem(25, createFillerItem(player));
        games.setItem(26, createFillerItem(player));
        games.setItem(10, createFillerItem(player));
        games.setItem(11, createFillerItem(player));
        games.setItem(12, createActivateStormItem(player));
        games.setItem(13, createFillerItem(player));
        games.setItem(16, createFillerItem(player));
        games.setItem(14, createDeactivateStormItem(player));
        games.setItem(15, createFillerItem(player));
        games.setItem(4, createFillerItem(player));

        player.playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.0F, 1.0F);
        player.openInventory(games);
    }


    private static ItemStack createActivateStormItem(Player player) {
        ItemStack itemStack = new ItemStack(Material.WATER_BUCKET);

        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName(ChatColor.GREEN + "Activate storm");

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack createDeactivateStormItem(Player player) {
        ItemStack itemStack = new ItemStack(Material.BARRIER);

        ItemMeta itemMeta = itemStack.getItemMeta();

        itemMeta.setDisplayName(ChatColor.RED + "Deactivate storm");

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack createFillerItem(Player player) {
        // The short argument is the item's damage value, which selects the pane variant.
        ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);

        ItemMeta itemMeta = itemStack.getItemMeta();
        // A name made only of a colour code shows as blank, so hovering the pane shows no visible
        // label.
        itemMeta.setDisplayName(ChatColor.DARK_RED + "");

        ArrayList<String> lore = new ArrayList<String>();
        lore.add(0, "§7");
        ArrayList<String> otherLore = new ArrayList<String>();
        otherLore.add(0, "§7");

        itemMeta.setLore(lore);

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // getInventory gives the top inventory, so the title check also passes for clicks in the
        // player's own inventory below the menu.
        Inventory gui = event.getInventory();
        Player player = (Player) event.getWhoClicked();

        if (gui.getName().equals("§bAdminToGo §7» Weather")) {
            // Raw slots 0 to 26 belong to the menu, so 12 and 14 can only be the two buttons and
            // never a player inventory slot.
            if (event.getRawSlot() == 12) {
                player.closeInventory();
                player.getWorld().setStorm(true);
            } else if (event.getRawSlot() == 14) {
                player.getWorld().setStorm(false);
                player.closeInventory();
            }
            // This cancel applies to every click made while the menu is open, button or not.
            event.setCancelled(true);
        }
    }
}
