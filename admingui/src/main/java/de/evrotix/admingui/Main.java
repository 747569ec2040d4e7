/*
 * Bukkit plugin that runs an admin menu and a few server-wide rules, all backed by the plugin
 * config. openInv shows online players as heads, and onClick turns a head click into a nine-slot
 * action menu titled with that player's name. The static inv map remembers which target each
 * admin's menu belongs to, and a second click in that menu kicks, bans, jails, mutes, teleports,
 * glows, or opens an anvil to type a command or chat line for the target. Mute and jail flags are
 * saved under players.<uuid> and read back by the chat and command listeners, while the
 * maintenance flag controls logins and the server-list MOTD. The static plugin field must be set
 * in onEnable before anything reads the config.
 */
package de.evrotix.admingui;

import de.evrotix.admingui.GUI.ColoredGUI;
import de.evrotix.admingui.GUI.WetterGUI;
import de.evrotix.admingui.GUI.defaultInv;
import de.evrotix.admingui.util.ParticleEffect;
import de.evrotix.coreAPI.Ping.PlayerPing;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One instance serves as both the plugin main class and the listener for the handlers declared
 * below.
 */
public class Main extends JavaPlugin implements Listener {
    /**
     * Assigned in onEnable; every config read in this class goes through it, so it is null before
     * the plugin is enabled.
     */
    public static Plugin plugin;
    static Main instance;


    /**
     * Registers default values for every config key the other methods read. copyDefaults(true)
     * copies only keys that are missing into the live config, so values already in the file are
     * kept, and saveConfig writes the merged result to disk.
     */
    public void loadConfiguration() {
        String player = "inventory.gui.name";
        plugin.getConfig().addDefault(player, "&9AdminToGo");
        String color = "inventory.gui.color";
        plugin.getConfig().addDefault(color, "&a");
        String banned = "messages.banned";
        plugin.getConfig().addDefault(banned, "&cYou have been banned");
        String kick = "messages.kick";
        plugin.getConfig().addDefault(kick, "&cYou have been kicked");
        String maintenancemes = "messages.maintenance.kick";
        plugin.getConfig().addDefault(maintenancemes, "&cMaintenance is now enabled");
        String maintenance = "maintenance";
        plugin.getConfig().addDefault(maintenance, false);
        String maintenancemotd = "messages.maintenance.motd";
        plugin.getConfig().addDefault(maintenancemotd, "&cMaintenance!");
        String motd = "motd";
        plugin.getConfig().addDefault(motd, "&aThis server is using AdminToGo!");
        // Checked in onClick: when it is false, a non-admin clicking a head in the player list
        // only has the inventory closed and is not kicked.
        String GriefEasterEgg = "Enable.GriefEasterEgg";
        plugin.getConfig().addDefault(GriefEasterEgg, true);
        String mute = "messages.mute";
        plugin.getConfig().addDefault(mute, "&aYou have been muted");
        String Adminmute = "messages.Adminmute";
        plugin.getConfig().addDefault(Adminmute, "&aPlayer has been muted");
        String unmute = "messages.unmute";
        plugin.getConfig().addDefault(unmute, "&aYou have been unmuted");
        String Adminunmute = "messages.Adminunmute";
        plugin.getConfig().addDefault(Adminunmute, "&aPlayer has been unmuted");
        String muted = "messages.muted";
        plugin.getConfig().addDefault(muted, "&cYou are banned from the chat");
        // When true, jailing also sets the target's walk speed to 0; when false, the player is
        // only flagged and teleported.
        String jail = "jail.freezeplayers";
        plugin.getConfig().addDefault(jail, true);
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();
    }

    @Override
    public void onEnable() {
        plugin = this;
        instance = this;
        // Must run after plugin is assigned, because loadConfiguration reads the static field and
        // not this.
        loadConfiguration();
        System.out.print("AdminToGo enabled.");
        // Registers this object so its @EventHandler methods (chat, login, ping, command
        // preprocess) receive events.
        getServer().getPluginManager().registerEvents(this, this);
        Bukkit.getPluginManager().registerEvents(new defaultInv(), this);
        Bukkit.getPluginManager().registerEvents(new WetterGUI(), this);
        Bukkit.getPluginManager().registerEvents(new ColoredGUI(), this);
    }

    public static Plugin getPlugin() {
        return plugin;
    }
    public static Main getInstance() {
        return instance;
    }

    /**
     * Builds a chest inventory of player heads, one for each online player except p, sized to the
     * smallest whole number of rows that fits them.
     */
    public static void openInv(Player p) {

        // number of 9-slot rows needed for all online players, capped at 6
        int lines = 0;
        Player[] players =  Bukkit.getOnlinePlayers().toArray(new Player[0]);
        // Rounds up to whole rows. With 10 players: 0*9 < 10 gives 1, 9 < 10 gives 2, 18 < 10
        // stops, so 2 rows and 18 slots. With no players the loop never runs and lines stays 0.
        while (lines*9 < players.length) {
            lines = lines + 1;
        }

        // Six rows (54 slots) is the largest chest. With more players the loop below stops at slot
        // 54, so later players get no head.
        if(lines > 6) {
            lines = 6;
        }

        InventoryUI ui = new InventoryUI();
        ui.setTitle(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("inventory.gui.name"))).setSlots(lines * 9).createInventory();
        int slot = 0;
        // slot advances only when a head is placed, so skipping the viewer leaves no empty gap in
        // the grid.
        for (int i = 0; i<players.length && slot < lines * 9; i++) {

            Player onlinePlayer = players[i];

            if(onlinePlayer != p) {
                // Damage value 3 selects the player-head variant of the legacy SKULL_ITEM, which
                // lets setOwner show that player's skin.
                ItemStack item = new ItemStack(Material.SKULL_ITEM,1, (short)3);
                ItemMeta meta = item.getItemMeta();

                if (meta instanceof SkullMeta) {
                    SkullMeta smeta = (SkullMeta) meta;
                    smeta.setDisplayName(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("inventory.gui.color")) + onlinePlayer.getName());
                    // onClick reads the owner name back from this meta to find the target, so it
                    // must be the exact player name.
                    smeta.setOwner(onlinePlayer.getName());
                    item.setItemMeta(smeta);

                    ui.setItem(slot, item);
                    slot++;
                }
            }

        }
        p.openInventory(ui.getInventory());
        // The inventory is opened first. A viewer without admingui.admin then has it closed and is
        // kicked straight away.
        if(!p.hasPermission("admingui.admin")) {
            p.closeInventory();
            p.kickPlayer("§cGrief protection");
        }
    }

    // admin name -> name of the player whose action menu the admin has open
    private static HashMap<String, String> inv = new HashMap<String, String>();
    /**
     * Handles two kinds of inventory, told apart by title: the player list (titled with
     * inventory.gui.name) and an action menu (titled with the target's name and recorded in inv).
     * A player whose name equals the list title would match both branches.
     */
    @EventHandler (priority = EventPriority.HIGH)
    public static void onClick(InventoryClickEvent event) {
        if(event.getCurrentItem()==null) {
            return;
        }

        Player player = (Player) event.getWhoClicked();

        if(event.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("inventory.gui.name")))){

            if (event.getCurrentItem() == null) {
                return;
            }
            // A raw slot below the top inventory's size means the click was in the menu itself,
            // not in the clicker's own inventory.
            if(event.getCurrentItem().getType() == Material.SKULL_ITEM && event.getRawSlot() < event.getInventory().getSize()) {

                ItemStack item = event.getCurrentItem();

                InventoryUI ui = new InventoryUI();

                if(!player.hasPermission("admingui.admin")) {
                    player.closeInventory();
                    if(getPlugin().getConfig().getBoolean("Enable.GriefEasterEgg")) player.kickPlayer("§cGrief protection");
                    event.setCancelled(true);
                    return;
                }

                if(item.getItemMeta() instanceof SkullMeta) {
                    SkullMeta meta = (SkullMeta) item.getItemMeta();

                    // Resolves the head back to an online player through the owner name set in
                    // openInv.
                    Player target = Bukkit.getPlayer(meta.getOwner().toString());
                    // A player who went offline since the list opened has no action menu.
                    if (target == null) {
                        event.setCancelled(true);
                        return;
                    }

                    // Titling the menu with the target's name is what lets the second branch below
                    // recognize it, by comparing the title with inv's entry for this admin.
                    ui.setSlots(9).setTitle(meta.getOwner().toString()).createInventory();
                    ui.setItem(0, ui.createItem(Material.LEATHER_BOOTS, 1, "§9Kick", null));
                    ui.setItem(8, ui.createItem(Material.SKULL_ITEM, 1, "§9Ban", null));
                    ui.setItem(2, ui.createItem(Material.IRON_FENCE, 1, "§9Jail player", null));
                    ui.setItem(5, ui.createItem(Material.COMPASS, 1, "§9Teleport to player", null));
                    // Health is halved to show hearts, so 20.0 health shows as 10.0. The IP line
                    // shows the socket address that getAddress returns.
                    ui.setItem(4, ui.createItem(Material.BOOK_AND_QUILL, 1, "§9§lInfo", Arrays.asList("", "§8Nick: §9"+Bukkit.getPlayer(meta.getOwner().toString()).getDisplayName(), "§8OP: §9"+Bukkit.getPlayer(meta.getOwner().toString()).isOp(), "§8GameMode: §9"+target.getGameMode().toString().toLowerCase(), "§8Health: §9"+target.getHealth() / 2.0, "§8Level: §9"+target.getLevel(), "§8IP: §9"+target.getAddress(), "§8Ping: "+ PlayerPing.getPing(target))));
                    // The label matches the current flag, so the BOOK click below acts as a toggle
                    // and the text says what it will do.
                    if(plugin.getConfig().getBoolean("players." + target.getUniqueId()+ ".muted")) {
                        ui.setItem(1, ui.createItem(Material.BOOK, 1, "§9Unmute", null));
                    } else {
                        ui.setItem(1, ui.createItem(Material.BOOK, 1, "§9Mute", null));
                    }
                    ui.setItem(3, ui.createItem(Material.COMMAND, 1, "§9Perform command", null));
                    ui.setItem(6, ui.createItem(Material.PAPER, 1, "§9Chat as player", null));
                    ui.setItem(7, ui.createItem(Material.MAGMA_CREAM, 1, "§9Let the player glow", null));
                    player.closeInventory();
                    player.openInventory(ui.getInventory());

                    // Recorded after the menu opens. The key is the admin's name, so each admin
                    // has at most one open target, and a new head click replaces the old one.
                    inv.put(player.getName(), target.getName());
                }
            }
            // Cancels every click in the player list so no head can be taken out.
            event.setCancelled(true);
        }

        // An admin with no entry gets null from inv.get, and equals(null) is false, so clicks in
        // other inventories skip this branch.
        if(event.getInventory().getTitle().equals(inv.get(player.getName()))) {
            if(inv.containsKey(player.getName())) {
                if (event.getCurrentItem() == null) {
                    return;
                }
                event.setCancelled(true);
                // An admin who lost the permission while the menu was open has the pairing dropped
                // and the menu closed without any action.
                if(!player.hasPermission("admingui.admin")) {
                    inv.remove(player.getName());
                    player.closeInventory();
                    return;
                }
                // Looked up again by name because the target may have left. In that case the click
                // is only cancelled and nothing is done.
                Player target = Bukkit.getPlayer(inv.get(player.getName()));
                if (target != null && event.getRawSlot() < event.getInventory().getSize()) {
                    // Per-player flag keys built from the UUID, so the flags persist across name
                    // changes. onChat and onCommandPreprocess read the same paths.
                    String muted = "players." + target.getUniqueId() + ".muted";
                    String jail = "players." + target.getUniqueId() + ".jail";
                    // Actions are chosen only by the clicked item's material. Each material
                    // appears once in the menu built in the first branch.
                    if (event.getCurrentItem().getType() == Material.LEATHER_BOOTS) {
                        target.kickPlayer(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.kick")));
                        inv.remove(player.getName());
                        player.closeInventory();
                    }
                    if (event.getCurrentItem().getType() == Material.COMMAND) {
                        inv.remove(player.getName());
                        player.closeInventory();
                        // The anvil's rename field is the text input. A click on the output slot
                        // closes and destroys the anvil and acts on the typed name, while clicks
                        // on any other slot keep it open.
                        AnvilGUI anv2 = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                                if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                    event.setWillClose(true);
                                    event.setWillDestroy(true);

                                    // Text beginning with a slash is refused, so only text without
                                    // one reaches performCommand, which runs it as the target.
                                    if(event.getName().startsWith("/")) {
                                        player.sendMessage("§cPaste commands without '/'");
                                    } else {
                                        target.performCommand(event.getName());
                                    }
                                } else {
                                    event.setWillClose(false);
                                    event.setWillDestroy(false);
                                }
                            }});
                        // Gives the anvil an item in the left input so the rename field can be
                        // used. It shows the target's head, and the typed text comes back through
                        // event.getName.
                        ItemStack i = new ItemStack(Material.SKULL_ITEM,1, (short)3);
                        SkullMeta im = (SkullMeta) i.getItemMeta();
                        im.setDisplayName("Command");
                        im.setOwner(target.getName());
                        i.setItemMeta(im);
                        anv2.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);
                        anv2.open();
                    }
                    if (event.getCurrentItem().getType() == Material.SKULL_ITEM) {
                        // The ban flag is set before the kick, so the player cannot rejoin. The
                        // kick message comes from messages.banned.
                        target.setBanned(true);
                        target.kickPlayer(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.banned")));
                        inv.remove(player.getName());
                        player.closeInventory();
                    }
                    if (event.getCurrentItem().getType() == Material.IRON_FENCE) {
                        // The jail location is written by /atg setjail. If it was never set, or
                        // its world is not loaded, jworld is null and no teleport happens.
                        String jailworld = plugin.getConfig().getString("location.World");
                        World jworld = jailworld == null ? null : Bukkit.getWorld(jailworld);
                        player.closeInventory();
                        Location jailloc = new Location(jworld, plugin.getConfig().getInt("location.X"), plugin.getConfig().getInt("location.Y"), plugin.getConfig().getInt("location.Z"));
                        // Toggles the jail flag. Release restores 0.2, Bukkit's default walk
                        // speed, whether or not freezing was applied when the player was jailed.
                        if (plugin.getConfig().getBoolean("players." + target.getUniqueId() + ".jail")) {
                            plugin.getConfig().set(jail, false);
                            plugin.saveConfig();
                            player.sendMessage("§aPlayer has been released");
                            target.sendMessage("§aYou are free now");
                            target.setWalkSpeed((float) 0.2);
                        } else {
                            plugin.getConfig().set(jail, true);
                            plugin.saveConfig();
                            player.sendMessage("§aPlayer has been jailed");
                            target.sendMessage("§aYou have been jailed");
                            if(plugin.getConfig().getBoolean("jail.freezeplayers")) {
                                target.setWalkSpeed(0);
                            }
                            // Before a jail location is set, the player is jailed where they stand.
                            if (jworld != null) target.teleport(jailloc);
                        }
                    }
                    if (event.getCurrentItem().getType() == Material.PAPER) {
                        inv.remove(player.getName());
                        player.closeInventory();
                        // Same anvil flow as the command action, but the typed text is sent
                        // through target.chat as if the target had typed it.
                        AnvilGUI anv2 = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                            @Override
                            public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                                if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT) {
                                    event.setWillClose(true);
                                    event.setWillDestroy(true);

                                    target.chat(event.getName());
                                } else {
                                    event.setWillClose(false);
                                    event.setWillDestroy(false);
                                }
                            }});
                        ItemStack i = new ItemStack(Material.SKULL_ITEM,1, (short)3);
                        SkullMeta im = (SkullMeta) i.getItemMeta();
                        im.setDisplayName("Command");
                        im.setOwner(target.getName());
                        i.setItemMeta(im);
                        anv2.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);
                        anv2.open();
                    }
                    if (event.getCurrentItem().getType() == Material.COMPASS) {
                        // Teleports the admin to the target, not the other way round.
                        player.teleport(target);
                        inv.remove(player.getName());
                        player.closeInventory();
                    }
                    // Closes this menu and passes the target's name to ColoredGUI, which takes
                    // over from here, so the pairing in inv is dropped.
                    if(event.getCurrentItem().getType() == Material.MAGMA_CREAM) {
                        player.closeInventory();
                        ColoredGUI.openGui(player,target.getName().toString());
                        inv.remove(player.getName());
                    }
                    // Flips the muted flag, saves it at once so it survives restarts, and tells
                    // both sides using the configured messages.
                    if (event.getCurrentItem().getType() == Material.BOOK) {
                        if (plugin.getConfig().getBoolean("players." + target.getUniqueId() + ".muted")) {
                            plugin.getConfig().set(muted, false);
                            plugin.saveConfig();
                            target.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.unmute")));
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.Adminunmute")));
                            inv.remove(player.getName());
                            player.closeInventory();
                        } else {
                            plugin.getConfig().set(muted, true);
                            plugin.saveConfig();
                            target.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.mute")));
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.Adminmute")));
                            inv.remove(player.getName());
                            player.closeInventory();
                        }
                    }
                }
            }
        }
    }
    @EventHandler
    public void onChat(PlayerChatEvent e) {
        final Player player = e.getPlayer();
        if(plugin.getConfig().getBoolean("players." + player.getUniqueId()+ ".muted")) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.muted")));
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        Player p = e.getPlayer();
        // While maintenance is on, only operators may log in. Everyone else is refused with the
        // maintenance kick message.
        if ((plugin.getConfig().getBoolean("maintenance")) && (!p.isOp()))
            e.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.maintenance.kick")));
    }

    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {
        // The server-list message follows the maintenance flag, and both texts allow & color
        // codes.
        if (plugin.getConfig().getBoolean("maintenance")) {
            event.setMotd(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.maintenance.motd")));
        } else {
            event.setMotd(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("motd")));
        }
    }

    @EventHandler
    public void onCommandPreprocess(PlayerCommandPreprocessEvent e) {
        Player player = e.getPlayer();
        if(plugin.getConfig().getBoolean("players." + player.getUniqueId()+ ".jail")) {
            player.sendMessage("§cYou cannot type commands while in jail");
            e.setCancelled(true);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {
        if (!(sender instanceof Player)) {
            sender.sendMessage("§4Only players can use this command");
            return true;
        }
        Player player = (Player) sender;
        if(cmd.getName().equalsIgnoreCase("atg")) {
            if(player.hasPermission("admingui.admin")) {
                if(args.length == 0) {
                    defaultInv.openGui(player);
                } else if (args[0].equalsIgnoreCase("setjail")) {
                        Location loc = player.getLocation();
                        // Saves the world by name plus the raw coordinates. The jail action reads
                        // these keys back to build the teleport location.
                        plugin.getConfig().set("location.World", loc.getWorld().getName());
                        plugin.getConfig().set("location.X", loc.getX());
                        plugin.getConfig().set("location.Y", loc.getY());
                        plugin.getConfig().set("location.Z", loc.getZ());
                        plugin.saveConfig();
                        player.sendMessage("§aLocation set!");
                } else if (args[0].equalsIgnoreCase("weather")) {
                        WetterGUI.openGui(player);
                } else {
                        return false;
                }
            } else {
                player.sendMessage("§4No Permission");
            }
        }
        return true;
    }
    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        final Inventory targetinv = event.getInventory();
        final Player player = (Player)event.getWhoClicked();

        // split always returns at least one element, so words[0] exists even for a name with no
        // spaces. getPlayer returns null when no online player has that name.
        String[] words = event.getInventory().getName().split(" ");
        String targetname = words[0];
        Player target = Bukkit.getPlayer(targetname);
    }
    /**
     * Plays a chest-closing sound at the player's position and shows angry-villager and
     * water-splash particles there.
     */
    private static void playerEffect(Player player) {
        player.playSound(player.getLocation(), Sound.BLOCK_CHEST_CLOSE, (float) 1.8, (float) 0.2);
        ParticleEffect.VILLAGER_ANGRY.display(0.5F, 0.5F, 0.5F, 2.0F, 2, player.getLocation(), 2.0D);
        ParticleEffect.WATER_SPLASH.display(0.5F, 0.5F, 0.5F, 2.0F, 2, player.getLocation(), 2.0D);
        return;
    }
}
