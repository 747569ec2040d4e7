/*
 * Builds a nine-slot menu of coloured banners plus a minecart for choosing another player's glow
 * colour, and handles clicks in it. openGui writes the target's name as the first word of the menu
 * title; onInventoryClick splits that title apart again, looks the player up by that name, and
 * maps the raw slot number to the colour passed to GlowAPI. The slot layout in openGui and the
 * slot checks in onInventoryClick must stay in step: slots 0 to 6 are colours, slot 7 is empty and
 * slot 8 removes the glow. Every handled choice closes the menu and plays playerEffect for the
 * clicking player.
 */
package de.evrotix.admingui.GUI;

import de.evrotix.admingui.util.ParticleEffect;
import de.evrotix.coreAPI.Glow.GlowAPI;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

public class ColoredGUI implements Listener {

    /**
     * The target string is used only as title text, so it must be the exact name Bukkit.getPlayer
     * can resolve; for "Steve" the title becomes "Steve → §6Glow", which the click handler
     * rebuilds and compares.
     */
    public static void openGui(Player player, String target) {
        Server server = Bukkit.getServer();

        Inventory games = server.createInventory(player, 9, target + " → §6Glow");

        ItemStack red = new ItemStack(Material.BANNER);
        BannerMeta redMeta = (BannerMeta) red.getItemMeta();
        redMeta.setBaseColor(DyeColor.RED);
        redMeta.setDisplayName("§cRed");
        // Each banner's single lore line is a bar drawn in the same colour code as its display
        // name, so it acts as a colour swatch.
        ArrayList<String> redlore = new ArrayList<>();
        redlore.add(0, "§c██████");
        redMeta.setLore(redlore);
        red.setItemMeta(redMeta);

        ItemStack blue = new ItemStack(Material.BANNER);
        BannerMeta blueMeta = (BannerMeta) blue.getItemMeta();
        blueMeta.setBaseColor(DyeColor.BLUE);
        blueMeta.setDisplayName("§1Blue");
        ArrayList<String> bluelore = new ArrayList<>();
        bluelore.add(0, ChatColor.BLUE + "██████");
        blueMeta.setLore(bluelore);
        blue.setItemMeta(blueMeta);

        ItemStack yellow = new ItemStack(Material.BANNER);
        BannerMeta ymeta = (BannerMeta) yellow.getItemMeta();
        ymeta.setBaseColor(DyeColor.YELLOW);
        ymeta.setDisplayName("§eYellow");
        ArrayList<String> yellowlore = new ArrayList<>();
        yellowlore.add(0, "§e██████");
        ymeta.setLore(yellowlore);
        yellow.setItemMeta(ymeta);

        ItemStack orange = new ItemStack(Material.BANNER);
        BannerMeta orangemeta = (BannerMeta) orange.getItemMeta();
        orangemeta.setBaseColor(DyeColor.ORANGE);
        orangemeta.setDisplayName("§6Orange");
        ArrayList<String> orangelore = new ArrayList<>();
        orangelore.add(0, "§6██████");
        orangemeta.setLore(orangelore);
        orange.setItemMeta(orangemeta);

        ItemStack purple = new ItemStack(Material.BANNER);
        BannerMeta purpleMeta = (BannerMeta) purple.getItemMeta();
        purpleMeta.setBaseColor(DyeColor.PURPLE);
        purpleMeta.setDisplayName("§5Purple");
        ArrayList<String> purplelore = new ArrayList<>();
        purplelore.add(0, "§5██████");
        purpleMeta.setLore(purplelore);
        purple.setItemMeta(purpleMeta);

        ItemStack green = new ItemStack(Material.BANNER);
        BannerMeta greeneMeta = (BannerMeta) green.getItemMeta();
        greeneMeta.setBaseColor(DyeColor.GREEN);
        greeneMeta.setDisplayName("§aGreen");
        ArrayList<String> greenlore = new ArrayList<>();
        greenlore.add(0, "§a██████");
        greeneMeta.setLore(greenlore);
        green.setItemMeta(greeneMeta);

        // The white banner carries no colour code in its name or lore, so both show in the default
        // text colour.
        ItemStack lsd = new ItemStack(Material.BANNER);
        BannerMeta lsdMeta = (BannerMeta) lsd.getItemMeta();
        lsdMeta.setBaseColor(DyeColor.WHITE);
        lsdMeta.setDisplayName("White");
        ArrayList<String> lsdlore = new ArrayList<>();
        lsdlore.add(0, "██████");
        lsdMeta.setLore(lsdlore);
        lsd.setItemMeta(lsdMeta);

        // The minecart's slot, 8, is the one the click handler treats as removing the glow.
        final ItemStack itemStack = new ItemStack(Material.MINECART);
        final ItemMeta itemMeta = itemStack.getItemMeta();
        itemMeta.setDisplayName(ChatColor.RED + "Remove Glow");
        itemStack.setItemMeta(itemMeta);

        games.setItem(0, red);
        games.setItem(1, blue);
        games.setItem(2, yellow);
        games.setItem(3, orange);
        games.setItem(4, purple);
        games.setItem(5, green);
        games.setItem(6, lsd);
        // Slot 7 stays empty, so a click there matches no branch and is only cancelled.
        games.setItem(8, itemStack );
        player.openInventory(games);
    }


    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // This listener sees every inventory click on the server, so the title check below is what
        // limits it to this menu.
        Inventory gui = event.getInventory();
        Player player = (Player) event.getWhoClicked();
        // The target's name is the first word of the inventory title
        String[] words = event.getInventory().getName().split(" ");
        String targetname = words[0];
        Player target = Bukkit.getPlayer(targetname);

        // For the title "Steve → §6Glow" the first word is "Steve" and the rebuilt title matches;
        // for any other inventory the rebuilt string differs, so the method returns without
        // cancelling and that inventory behaves normally.
        if (!gui.getName().equals(targetname + " → §6Glow")) {
            return;
        }
        // A target who went offline since the menu opened can't be made to glow.
        if (target == null) {
            event.setCancelled(true);
            return;
        }

        // Raw slots 0 to 8 are the menu's own row; clicks in the player's inventory below have
        // higher raw slots, match no branch and are just cancelled.
        if (event.getRawSlot() == 0) {
            player.closeInventory();
            // Any current glow is stopped before the new colour is set, and the same order repeats
            // in each colour branch.
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            GlowAPI.set(target, ChatColor.RED, false);
            player.sendMessage("§6" + target.getName() + " §7glows now: " + GlowAPI.getColorName(target));
            playerEffect(player);
        } else if (event.getRawSlot() == 1) {
            player.closeInventory();
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            GlowAPI.set(target, ChatColor.BLUE, false);
            // This branch prints the name taken from the title, where the others ask the player
            // object for its name.
            player.sendMessage("§6" + targetname + " §7glows now: " + GlowAPI.getColorName(target));
            playerEffect(player);
        } else if (event.getRawSlot() == 2) {
            player.closeInventory();
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            GlowAPI.set(target, ChatColor.YELLOW, false);
            player.sendMessage("§6" + target.getName() + " §7glows now: " + GlowAPI.getColorName(target));
            playerEffect(player);
        } else if (event.getRawSlot() == 3) {
            player.closeInventory();
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            // The orange banner maps to ChatColor.GOLD, and the purple banner in slot 4 maps to
            // LIGHT_PURPLE.
            GlowAPI.set(target, ChatColor.GOLD, false);
            player.sendMessage("§6" + target.getName() + " §7glows now: " + GlowAPI.getColorName(target));
            playerEffect(player);
        } else if (event.getRawSlot() == 4) {
            player.closeInventory();
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            GlowAPI.set(target, ChatColor.LIGHT_PURPLE, false);
            player.sendMessage("§6" + target.getName() + " §7glows now: " + GlowAPI.getColorName(target));
            playerEffect(player);
        } else if (event.getRawSlot() == 5) {
            player.closeInventory();
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            GlowAPI.set(target, ChatColor.GREEN, false);
            // Unlike the other branches, the colour in this message comes from the clicked item's
            // display name, "§aGreen", rather than from GlowAPI.
            player.sendMessage("§6" + target.getName() + " §7glows now: " + event.getCurrentItem().getItemMeta().getDisplayName());
            playerEffect(player);
        } else if (event.getRawSlot() == 6) {
            player.closeInventory();
            if(GlowAPI.isGlowing(target)) {
                GlowAPI.stopGlow(target);
            }
            GlowAPI.set(target, ChatColor.WHITE, false);
            player.sendMessage("§6" + target.getName() + " §7glows now: " + GlowAPI.getColorName(target));
            playerEffect(player);
        } else if (event.getRawSlot() == 8) {
            player.closeInventory();
            // Here stopGlow is called without first checking isGlowing.
            GlowAPI.stopGlow(target);
            player.sendMessage("§6" + target.getName() + " §7has stopped glowing");
            playerEffect(player);
        }
        // Cancelling every click that reaches this point stops items being taken from or placed
        // into the menu, whatever slot was clicked.
        event.setCancelled(true);
    }


    /**
     * The sound and both particle bursts are played at the clicking player's location, not at the
     * target's.
     */
    private void playerEffect(Player player) {
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_CLOSE, 1.8f, 0.2f);
        // Both particle bursts are called with the same arguments, centred on the player's current
        // location.
        ParticleEffect.VILLAGER_ANGRY.display(0.5f, 0.5f, 0.5f, 2.0f, 2, player.getLocation(), 2.0);
        ParticleEffect.WATER_SPLASH.display(0.5f, 0.5f, 0.5f, 2.0f, 2, player.getLocation(), 2.0);
    }

}
