/*
 * Shows a 27-slot weather menu and reacts to clicks in it. openGui puts a dark glass pane in every
 * slot except 12, which holds a water bucket, and 14, which holds a barrier, then plays a glass
 * sound and opens the menu. The click handler recognises the menu only by its title and turns the
 * storm on or off in the clicking player's world.
 */
package de.evrotix.admingui.GUI;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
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
        Server server = Bukkit.getServer();

        // This title is the menu's only identifier, and onInventoryClick compares against the same
        // literal, so the two must change together.
        Inventory games = server.createInventory(player, 27, "§bAdminToGo §7» Weather");


        games.setItem(0, filler(player));
        games.setItem(1, filler(player));
        games.setItem(2, filler(player));
        games.setItem(3, filler(player));
        games.setItem(5, filler(player));
        games.setItem(6, filler(player));
        games.setItem(7, filler(player));
        games.setItem(8, filler(player));
        games.setItem(9, filler(player));
        games.setItem(17, filler(player));

        games.setItem(18, filler(player));
        games.setItem(19, filler(player));
        games.setItem(20, filler(player));
        games.setItem(21, filler(player));
        games.setItem(22, filler(player));
        games.setItem(23, filler(player));
        games.setItem(24, filler(player));
        games.setItem(25, filler(player));
        games.setItem(26, filler(player));
        games.setItem(10, filler(player));
        games.setItem(11, filler(player));
        // Slots 12 and 14 must match the raw-slot checks in onInventoryClick, which is what turns
        // these items into buttons.
        games.setItem(12, activateStormItem(player));
        games.setItem(13, filler(player));
        games.setItem(16, filler(player));

        games.setItem(14, deactivateStormItem(player));
        games.setItem(15, filler(player));

        games.setItem(4, filler(player));

        player.playSound(player.getLocation(), Sound.BLOCK_GLASS_BREAK, 1.f, 1.f);
        player.openInventory(games);
    }

    private static ItemStack activateStormItem(Player player) {
        final ItemStack itemStack = new ItemStack(Material.WATER_BUCKET);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.GREEN + "Activate storm");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack deactivateStormItem(Player player) {
        final ItemStack itemStack = new ItemStack(Material.BARRIER);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.RED + "Deactivate storm");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack filler(Player player) {
        final ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        // The display name is a colour code with no text, so the pane shows no readable name when
        // hovered.
        itemMeta.setDisplayName(ChatColor.DARK_RED + "");
        ArrayList<String> lore3 = new ArrayList<>();
        lore3.add(0, "§7");
        ArrayList<String> lore2 = new ArrayList<>();
        lore2.add(0, "§7");
        itemMeta.setLore(lore3);
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        Inventory gui = event.getInventory();
        // The clicker is cast to Player before the title check, so this runs for every inventory
        // click on the server.
        Player player = (Player) event.getWhoClicked();



        if (!gui.getName().equals("§bAdminToGo §7» Weather")) {
            return;
        }

        // Raw slots 0 to 26 are the menu itself. A click on the same numbers in the player's own
        // inventory has a higher raw slot, so it reaches neither branch.
        if (event.getRawSlot() == 12) {
            player.closeInventory();
            // Only the clicker's current world changes; other worlds keep their weather.
            player.getWorld().setStorm(true);
        } else if (event.getRawSlot() == 14) {
            player.getWorld().setStorm(false);
            player.closeInventory();
        }

        // Every click in this menu is cancelled, buttons and panes alike, so no item can be moved
        // in or out.
        event.setCancelled(true);
    }


}
