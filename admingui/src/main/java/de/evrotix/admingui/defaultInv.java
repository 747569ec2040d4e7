/*
 * Builds a 27-slot chest menu titled "§bAdminToGo" for a player and handles clicks in it. openGui
 * fills every slot, placing five named action items among glass panes, then plays a sound and
 * opens the menu. onInventoryClick recognizes the menu only by comparing the inventory name to
 * that same title, so the two strings must stay identical. It maps raw slots 9, 11, 13, 15 and 17
 * to actions and cancels every click in the menu. Several actions read or change the plugin
 * configuration through Main.plugin.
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
import org.bukkit.inventory.meta.SkullMeta;

/**
 * Registered as a Bukkit listener so onInventoryClick receives click events; the class holds no
 * state of its own.
 */
public class defaultInv implements Listener{

    /**
     * Indexes run 0 to 26 across three rows of nine. The action items sit at 9, 11, 13, 15 and 17,
     * which must match the raw slots tested in onInventoryClick, and every other index gets its
     * own freshly built filler pane.
     */
    public static void openGui(Player p) {
        // This title doubles as the identifier that onInventoryClick compares against, so changing
        // it here alone would stop every action from firing.
        Inventory games = Bukkit.getServer().createInventory(p, 27, "§bAdminToGo");


        games.setItem(0, filler(p));
        games.setItem(1, filler(p));
        games.setItem(2, filler(p));
        games.setItem(3, filler(p));
        games.setItem(5, filler(p));
        games.setItem(6, filler(p));
        games.setItem(7, filler(p));
        games.setItem(8, filler(p));


        games.setItem(9, users(p));

        games.setItem(17, maintenance(p));

        games.setItem(18, filler(p));
        games.setItem(19, filler(p));
        games.setItem(20, filler(p));
        games.setItem(21, filler(p));
        games.setItem(22, filler(p));
        games.setItem(23, filler(p));
        games.setItem(24, filler(p));
        games.setItem(25, filler(p));
        games.setItem(26, filler(p));

        games.setItem(10, filler(p));
        games.setItem(11, chatClear(p));
        games.setItem(12, filler(p));
        games.setItem(13, broadcast(p));
        games.setItem(16, filler(p));
        games.setItem(14, filler(p));
        games.setItem(15, kickall(p));
        games.setItem(4, filler(p));

        p.playSound(p.getLocation(), Sound.BLOCK_GLASS_BREAK, 1, 1);
        p.openInventory(games);
    }

    /**
     * Each item builder takes the player but never reads it, and returns a new stack carrying only
     * a colored display name.
     */
    private static ItemStack users(Player p) {
        ItemStack e = new ItemStack(Material.SKULL_ITEM);
        ItemMeta em = e.getItemMeta();
        em.setDisplayName(ChatColor.GREEN + "Users");
        e.setItemMeta(em);

        return e;
    }

    private static ItemStack chatClear(Player p) {
        ItemStack e = new ItemStack(Material.ANVIL);
        ItemMeta em = e.getItemMeta();
        em.setDisplayName(ChatColor.RED + "Chat Clear");
        e.setItemMeta(em);

        return e;
    }

    private static ItemStack kickall(Player p) {
        ItemStack e = new ItemStack(Material.BARRIER);
        ItemMeta em = e.getItemMeta();
        em.setDisplayName(ChatColor.RED + "Kick all players");
        e.setItemMeta(em);

        return e;
    }

    private static ItemStack broadcast(Player p) {
        ItemStack e = new ItemStack(Material.EMPTY_MAP);
        ItemMeta em = e.getItemMeta();
        em.setDisplayName(ChatColor.RED + "Broadcast message");
        e.setItemMeta(em);

        return e;
    }

    private static ItemStack maintenance(Player p) {
        ItemStack e = new ItemStack(Material.REDSTONE);
        ItemMeta em = e.getItemMeta();
        em.setDisplayName(ChatColor.RED + "Maintenance");
        e.setItemMeta(em);

        return e;
    }

    /**
     * The empty display name and a lore line holding only a color code leave the pane with no
     * visible text when hovered.
     */
    private static ItemStack filler(Player p) {
        ItemStack e = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        ItemMeta em = e.getItemMeta();
        em.setDisplayName(ChatColor.DARK_RED + "");
        ArrayList<String> emL = new ArrayList<String>();
        emL.add(0, "§7");
        ArrayList<String> emLL = new ArrayList<String>();
        emLL.add(0, "§7");
        em.setLore(emL);
        e.setItemMeta(em);

        return e;
    }

    /**
     * Fires for clicks in any inventory, and the title check narrows it to this menu. Raw slots 0
     * to 26 are the menu itself, so clicks in the player's own inventory below get higher numbers
     * and trigger no action, but they are still cancelled.
     */
    @EventHandler
    public void onInventoryClick(InventoryClickEvent e) {
        Inventory gui = e.getInventory();
        // Assumes the clicker is a Player, which the cast requires.
        Player p = (Player) e.getWhoClicked();

        if(gui.getName().equals("§bAdminToGo")) {
            if(e.getRawSlot() == 9) {
                p.closeInventory();
                // The menu is closed first, then Main.openInv opens the next view for the same
                // player.
                Main.openInv(p);
            } else if(e.getRawSlot() == 11) {
                p.closeInventory();
                // push old chat lines out of view for every player
                for(Player all : Bukkit.getServer().getOnlinePlayers()) {
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                    all.sendMessage("");
                }
            } else if(e.getRawSlot() == 13) {
                p.closeInventory();
               // The anvil screen collects the broadcast text. Only a click on the output slot
               // broadcasts and closes it; clicks on other slots keep it open.
               AnvilGUI gui2 = new AnvilGUI(p, new AnvilGUI.AnvilClickEventHandler() {
                    @Override
                    public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                        if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                            event.setWillClose(true);
                            event.setWillDestroy(true);
                            // Ampersand codes are converted, so "&cHello" reaches every online
                            // player as red "Hello".
                            Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', event.getName()));
                        } else {
                            event.setWillClose(false);
                            event.setWillDestroy(false);
                        }
                    }
                });

                // A head owned by the clicking player is placed in the left input so the anvil has
                // an item to rename, and the typed name comes back through event.getName.
                ItemStack skull = new ItemStack(Material.SKULL_ITEM, 1,(short) 3);
                SkullMeta skullmeta = (SkullMeta) skull.getItemMeta();
                skullmeta.setDisplayName("Broadcast Message");
                skullmeta.setOwner(p.getName());
                skull.setItemMeta(skullmeta);


                gui2.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, skull);
                gui2.open();
            } else if(e.getRawSlot() == 15) {
                p.closeInventory();
                // Kicks every online player, the clicking admin included, with the messages.kick
                // text after ampersand translation.
                for(Player all : Bukkit.getOnlinePlayers()) {
                    all.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("messages.kick")));
                }
            } else if(e.getRawSlot() == 17) {
                p.closeInventory();
                // Toggles the maintenance flag. Turning it on also kicks everyone online,
                // including the clicker, with messages.maintenance.kick, while turning it off only
                // clears the flag.
                if(!Main.plugin.getConfig().getBoolean("maintenance")) {
                    Main.plugin.getConfig().set("maintenance", true);
                    for(Player all : Bukkit.getOnlinePlayers()) {
                        all.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("messages.maintenance.kick")));
                    }
                } else {
                    Main.plugin.getConfig().set("maintenance", false);
                }
            }

            // Runs after whichever action ran, for fillers too, so no item can be moved into or
            // out of the menu.
            e.setCancelled(true);
        }
    }
}
