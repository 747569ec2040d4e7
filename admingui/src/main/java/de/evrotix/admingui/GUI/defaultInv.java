/*
 * Builds and handles the main admin menu, a 27-slot chest with a fixed title. It has action items
 * on slots 9, 11, 13, 15 and 17 and dark panes everywhere else. openGui kicks anyone without
 * admingui.admin before building anything. onInventoryClick matches the title, dispatches on the
 * raw slot and then cancels the click. Slot 9 leads to Main.openInv's player list, slot 11 clears
 * chat, slot 13 opens an AnvilGUI whose typed text is broadcast, and slots 15 and 17 kick everyone
 * or toggle maintenance through the plugin config.
 */
package de.evrotix.admingui.GUI;

import de.evrotix.admingui.AnvilGUI;
import de.evrotix.admingui.Main;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;

public class defaultInv implements Listener {

    public static void openGui(Player player) {
        // Unlike the player-list click handling in Main, this kick does not look at
        // Enable.GriefEasterEgg.
        if (!player.hasPermission("admingui.admin")) {
            player.closeInventory();
            player.kickPlayer("§cGrief protection");
            return;
        }
        Server server = Bukkit.getServer();

        // The handler recognises the menu only by this exact title, so it must stay equal to the
        // literal in onInventoryClick.
        Inventory games = server.createInventory(player, 27, "§bAdminToGo");


        games.setItem(0, filler(player));
        games.setItem(1, filler(player));
        games.setItem(2, filler(player));
        games.setItem(3, filler(player));
        games.setItem(5, filler(player));
        games.setItem(6, filler(player));
        games.setItem(7, filler(player));
        games.setItem(8, filler(player));
        // Each action item's slot is paired with a raw-slot branch in onInventoryClick. Moving an
        // item means changing both places.
        games.setItem(9, users(player));
        games.setItem(17, maintenance(player));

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
        games.setItem(11, chatClear(player));
        games.setItem(12, filler(player));
        games.setItem(13, broadcast(player));
        games.setItem(16, filler(player));

        games.setItem(14, filler(player));
        games.setItem(15, kickall(player));

        games.setItem(4, filler(player));

        player.openInventory(games);
    }

    private static ItemStack users(Player player) {
        final ItemStack itemStack = new ItemStack(Material.SKULL_ITEM);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.GREEN + "Users");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack chatClear(Player player) {
        final ItemStack itemStack = new ItemStack(Material.ANVIL);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.RED + "Chat Clear");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack kickall(Player player) {
        final ItemStack itemStack = new ItemStack(Material.BARRIER);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.RED + "Kick all players");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack broadcast(Player player) {
        final ItemStack itemStack = new ItemStack(Material.EMPTY_MAP);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.RED + "Broadcast message");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack maintenance(Player player) {
        final ItemStack itemStack = new ItemStack(Material.REDSTONE);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.RED + "Maintenance");
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    private static ItemStack filler(Player player) {
        final ItemStack itemStack = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short) 15);
        final ItemMeta itemMeta = itemStack.getItemMeta();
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
        Player player = (Player) event.getWhoClicked();


        // With the default config, Main's player list is titled "&9AdminToGo", which translates to
        // "§9AdminToGo". That differs from "§bAdminToGo" here, so clicks in that list are not
        // taken for this menu.
        if (!gui.getName().equals("§bAdminToGo")) {
            return;
        }



        // The player list is opened through Main.openInv, which makes its own permission check
        // after opening.
        if (event.getRawSlot() == 9) {
            player.closeInventory();
            Main.openInv(player);
        } else if (event.getRawSlot() == 11) {
            player.closeInventory();
            // Each online player, the clicker included, gets 21 blank lines, which push earlier
            // messages up out of the visible chat.
            for (final Player p : Bukkit.getOnlinePlayers()) {
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
                p.sendMessage("");
            }
        } else if (event.getRawSlot() == 13) {
            player.closeInventory();
            // The AnvilGUI registers itself as a listener when constructed. Only an output-slot
            // click acts and unregisters it, while clicks on other slots keep it open and
            // listening.
            final AnvilGUI anv2 = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                @Override
                public void onAnvilClick(final AnvilGUI.AnvilClickEvent event) {
                    if (event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                        event.setWillClose(true);
                        event.setWillDestroy(true);
                        // The typed name goes out to every player with & codes translated. For
                        // example, "&cHello" is shown in red.
                        Bukkit.getServer().broadcastMessage(ChatColor.translateAlternateColorCodes('&', event.getName()));
                    } else {
                        event.setWillClose(false);
                        event.setWillDestroy(false);
                    }
                }
            });
            // Data value 3 gives a player head with the clicker's skin, and it is placed in the
            // left input so the anvil has an item whose name can be typed.
            final ItemStack i = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            final SkullMeta im = (SkullMeta) i.getItemMeta();
            im.setDisplayName("Broadcast Message");
            im.setOwner(player.getName());
            i.setItemMeta(im);
            anv2.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);
            anv2.open();
        } else if (event.getRawSlot() == 15) {
            player.closeInventory();
            for (final Player all : Bukkit.getOnlinePlayers()) {
                // Every online player is kicked, the clicking admin included, with the
                // messages.kick text.
                all.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("messages.kick")));
            }
        } else if (event.getRawSlot() == 17) {
            player.closeInventory();
            // A toggle: turning maintenance on also kicks all online players, operators included.
            // Main's onLogin and onServerListPing read this same config value, so the change
            // applies at once to later logins and server-list pings.
            if (!Main.plugin.getConfig().getBoolean("maintenance")) {
                Main.plugin.getConfig().set("maintenance", true);
                for (final Player all : Bukkit.getOnlinePlayers()) {
                    all.kickPlayer(ChatColor.translateAlternateColorCodes('&', Main.plugin.getConfig().getString("messages.maintenance.kick")));
                }
            } else {
                Main.plugin.getConfig().set("maintenance", false);
            }
        }

        // Cancelled after every branch, and also for clicks on panes or outside the buttons, so
        // nothing in this menu can be moved.
        event.setCancelled(true);
    }

}
