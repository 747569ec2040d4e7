package de.evrotix.admingui;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {

    public static Plugin plugin;

    static Main instance;

    //--------CONFIG---------------------------------------------------------------------------------------------

    public void loadConfiguration() {
        //General
        String player = "inventory.gui.name";
        // Messages and names use & color codes, which are translated whenever they are read.
        plugin.getConfig().addDefault(player, "&9AdminToGo");

        String color = "inventory.gui.color";
        plugin.getConfig().addDefault(color, "&a");

        //Kick&Ban
        String banned = "messages.banned";
        plugin.getConfig().addDefault(banned, "&cYou have been banned");

        String kick = "messages.kick";
        plugin.getConfig().addDefault(kick, "&cYou have been kicked");

        //Maintenance
        String maintenancemes = "messages.maintenance.kick";
        plugin.getConfig().addDefault(maintenancemes, "&cMaintenance is now enabled");

        String maintenance = "maintenance";
        plugin.getConfig().addDefault(maintenance, false);

        String maintenancemotd = "maintenance.motd";
        plugin.getConfig().addDefault(maintenancemotd, "&cMaintenance!");

        //Motd
        String motd = "motd";
        plugin.getConfig().addDefault(motd, "&aThis server is using AdminToGo!");

        //Mute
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

        //Jail
        String jail = "jail.freezeplayers";
        plugin.getConfig().addDefault(jail, true);



        // copyDefaults and saveConfig write any missing keys to the file and leave values already
        // set in place.
        plugin.getConfig().options().copyDefaults(true);
        plugin.saveConfig();


    }

    public void onEnable() {

        //-----------------------------CONFIG------------------------------------------------------------------------------
        //Main
        plugin = this;
        // Both static handles are set before loadConfiguration, which reaches the config through
        // plugin.
        instance = this;

        //Load config
        loadConfiguration();

        System.out.print("AdminToGo enabled.");

        getServer().getPluginManager().registerEvents(this, this);

        Bukkit.getPluginManager().registerEvents(new defaultInv(), this);

        Bukkit.getPluginManager().registerEvents(new WetterGUI(), this);

    }

    public static Plugin getPlugin(){
        return plugin;
    }
    public static Main getInstance(){ return instance; }


    public static void openInv(Player p) {
        int lines = 0;

        Player[] players = Bukkit.getOnlinePlayers().toArray(new Player[0]);

        // Row count is the player count divided by 9, rounded up. With 10 players online this
        // gives 2 rows, or 18 slots. The count includes the viewer, whose own head is skipped
        // below.
        while (lines * 9 < players.length)
            lines++;
        // Six rows (54 slots) is the largest chest inventory, so the row count stops there.
        if (lines > 6)
            lines = 6;

        InventoryUI ui = new InventoryUI();
        ui.setTitle(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventory.gui.name"))).setSlots(lines * 9).createInventory();

        int slot = 0;
        for (int i = 0; i < players.length; i++) {
            Player p_ = players[i];
            // The viewer's own head is left out. Slot only advances when a head is added, so heads
            // fill the menu from slot 0 without gaps.
            if(p_ == p)continue;
            // Data value 3 makes this a player head rather than a mob skull. setOwner below gives
            // it that player's skin.
            ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
            ItemMeta meta = item.getItemMeta();
            if (meta instanceof SkullMeta) {
                SkullMeta smeta = (SkullMeta) meta;
                 smeta.setDisplayName(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventory.gui.color")) + p_.getName());
                smeta.setOwner(p_.getName());
                item.setItemMeta(smeta);

                    ui.setItem(slot, item);
                slot++;
            }
        }

        p.openInventory(ui.getInventory());

    }

    /**
     * Maps an admin's name to the name of the player whose action menu that admin has open.
     */
    private static HashMap<String, String> inv = new HashMap<>();

    @EventHandler(priority = EventPriority.HIGH)
    public static void onClick(InventoryClickEvent event) {
        if (event.getCurrentItem() == null)
            return;
        Player player = (Player) event.getWhoClicked();

        // Menus are told apart by title only. The list uses the configured name, and the action
        // menu (opened below) is titled with the target's name.
        if (event.getInventory().getTitle().equals(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("inventory.gui.name")))) {
            if(event.getCurrentItem() == null) return;
            if (event.getCurrentItem().getType() == Material.SKULL_ITEM) {
                ItemStack item = event.getCurrentItem();
                InventoryUI ui = new InventoryUI();
                if (item.getItemMeta() instanceof SkullMeta) {
                    SkullMeta meta = (SkullMeta) item.getItemMeta();
                    // The head's owner name is the only link from the clicked head back to an
                    // online player.
                    Player target = Bukkit.getPlayer(meta.getOwner().toString());

                    // This title must equal the target's name, because the second check compares
                    // the open inventory's title with the name stored in inv.
                    ui.setSlots(9).setTitle(meta.getOwner().toString()).createInventory();

                    //Kick
                    ui.setItem(0, ui.createItem(Material.LEATHER_BOOTS, 1, "§9Kick", null));

                    //Ban
                    ui.setItem(8, ui.createItem(Material.SKULL_ITEM, 1, "§9Ban", null));

                    //Jail
                    ui.setItem(2, ui.createItem(Material.IRON_FENCE, 1, "§9Jail player", null));

                    //Tele
                    ui.setItem(5, ui.createItem(Material.COMPASS, 1, "§9Teleport to player", null));

                    //Info
                    ui.setItem(4, ui.createItem(Material.BOOK_AND_QUILL, 1, "§9§lInfo",
                            Arrays.asList("", "§8Nick: §9" + Bukkit.getPlayer(meta.getOwner().toString()).getDisplayName(), "§8OP: §9" + Bukkit.getPlayer(meta.getOwner().toString()).isOp(), "§8GameMode: §9" + target.getGameMode().toString().toLowerCase(), "§8Health: §9" + (target.getHealth() / 2), "§8Level: §9" + target.getExp(), "")));

                    //Mute
                    if (plugin.getConfig().getBoolean("players." + target.getUniqueId() + ".muted")) {
                        // The button label follows the target's stored mute flag. The Mute branch
                        // reads the same key to decide which way to toggle.
                        ui.setItem(1, ui.createItem(Material.BOOK, 1, "§9Unmute", null));
                    } else {
                        ui.setItem(1, ui.createItem(Material.BOOK, 1, "§9Mute", null));
                    }

                    //Perform
                    ui.setItem(3, ui.createItem(Material.COMMAND, 1, "§9Perform command", null));

                    //Chat as player
                    ui.setItem(6, ui.createItem(Material.PAPER, 1, "§9Chat as player", null));

                    player.closeInventory();
                    player.openInventory(ui.getInventory());

                    // Recorded after opening so that clicks in the target-named menu reach the
                    // action dispatch below.
                    inv.put(player.getName(), target.getName());


                }
            }

            // Cancelling stops admins from taking heads out of the list.
            event.setCancelled(true);

        }

        // Action buttons are dispatched by material, so each button needs a distinct material. The
        // book-and-quill Info item matches no branch; clicking it only cancels the click.
        if (event.getInventory().getTitle().equals(inv.get(player.getName())) && inv.containsKey(player.getName())) {
            if(event.getCurrentItem()==null)return;
            event.setCancelled(true);

            // The target is looked up again by name. If they have logged off since the menu
            // opened, no action runs.
            Player target = Bukkit.getPlayer(inv.get(player.getName()));

            if (target != null) {
                // Mute and jail state is kept per player UUID in the plugin config, so it persists
                // across restarts and name changes.
                String muted = "players." + target.getUniqueId() + ".muted";
                String jail = "players." + target.getUniqueId() + ".jail";

                //Kick
                if(event.getCurrentItem().getType()==Material.LEATHER_BOOTS) {
                    target.kickPlayer(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.kick")));
                    // Removing the entry stops later clicks in a window with that title from being
                    // treated as actions.
                    inv.remove(player.getName());

                    player.closeInventory();
                }

                //Perform
                if(event.getCurrentItem().getType()==Material.COMMAND) {
                    // The entry is cleared and the menu closed before the anvil opens, so the
                    // anvil is the only window left open.
                    inv.remove(player.getName());
                    player.closeInventory();

                    AnvilGUI anv2 = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            // Only taking the result runs the text. Clicks on the input slots keep
                            // the anvil open and alive.
                            if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
                                event.setWillClose(true);
                                event.setWillDestroy(true);
                                // performCommand expects the command text without its leading
                                // slash.
                                if(event.getName().startsWith("/")) player.sendMessage("§cPaste commands without '/'");
                                else target.performCommand(event.getName());
                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });
                    // The anvil's rename field starts out with this item's name, so "Command" is
                    // the prefilled text.
                    ItemStack i = new ItemStack(Material.SKULL_ITEM,1, (short) 3);

                    SkullMeta im = (SkullMeta) i.getItemMeta();
                    im.setDisplayName("Command");
                    im.setOwner(target.getName());

                    i.setItemMeta(im);
                    anv2.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    anv2.open();

                }

                //Ban
                if(event.getCurrentItem().getType()==Material.SKULL_ITEM) {
                    // The ban flag is set before the kick, so the player cannot simply rejoin.
                    target.setBanned(true);
                    target.kickPlayer(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.banned")));
                    inv.remove(player.getName());

                    player.closeInventory();
                }

                //Jail
                if(event.getCurrentItem().getType()==Material.IRON_FENCE) {

                    String jailworld = plugin.getConfig().getString("location.World");
                    World jworld = Bukkit.getWorld(jailworld);

                    player.closeInventory();

                    // setjail stores doubles, but they are read here with getInt, which drops the
                    // fraction: an X of 100.7 becomes 100.
                    Location jailloc = new Location(jworld,plugin.getConfig().getInt("location.X"),plugin.getConfig().getInt("location.Y"),plugin.getConfig().getInt("location.Z"));

                    // The Jail button toggles. If the flag is set, the player is released; if it
                    // is clear, the player is jailed.
                    if (plugin.getConfig().getBoolean("players." + target.getUniqueId() + ".jail")) {
                        plugin.getConfig().set(jail, false);
                        plugin.saveConfig();

                        player.sendMessage("§aPlayer has been released");
                        target.sendMessage("§aYou are free now");
                        // 0.2 is the default walk speed, which undoes the freeze applied when
                        // jailing.
                        target.setWalkSpeed(0.2f);
                    } else {
                        plugin.getConfig().set(jail, true);
                        plugin.saveConfig();

                        player.sendMessage("§aPlayer has been jailed");
                        target.sendMessage("§aYou have been jailed");
                        // Freezing is optional through jail.freezeplayers. The teleport to the
                        // jail happens either way.
                        if(plugin.getConfig().getBoolean("jail.freezeplayers")) target.setWalkSpeed(0.0f);
                        target.teleport(jailloc);


                    }
                }

                //ChatC
                if(event.getCurrentItem().getType()==Material.PAPER) {
                    inv.remove(player.getName());
                    player.closeInventory();

                    AnvilGUI anv2 = new AnvilGUI(player, new AnvilGUI.AnvilClickEventHandler() {
                        @Override
                        public void onAnvilClick(AnvilGUI.AnvilClickEvent event) {
                            if(event.getSlot() == AnvilGUI.AnvilSlot.OUTPUT){
                                event.setWillClose(true);
                                event.setWillDestroy(true);

                                // The text is sent as if the target had typed it themselves.
                                target.chat(event.getName());

                            } else {
                                event.setWillClose(false);
                                event.setWillDestroy(false);
                            }
                        }
                    });
                    ItemStack i = new ItemStack(Material.SKULL_ITEM,1, (short) 3);

                    SkullMeta im = (SkullMeta) i.getItemMeta();
                    im.setDisplayName("Command");
                    im.setOwner(target.getName());

                    i.setItemMeta(im);
                    anv2.setSlot(AnvilGUI.AnvilSlot.INPUT_LEFT, i);

                    anv2.open();

                }

                //Teleport
                if(event.getCurrentItem().getType()==Material.COMPASS) {

                    player.teleport(target);
                    inv.remove(player.getName());

                    player.closeInventory();
                }

                //Mute
                if(event.getCurrentItem().getType()==Material.BOOK) {

                    // This toggles the stored flag. onChat enforces it on every chat message.
                    if (plugin.getConfig().getBoolean("players." + target.getUniqueId() + ".muted")) {
                        plugin.getConfig().set(muted, false);
                        plugin.saveConfig();

                        target.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.unmute")));
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.Adminunmute")));
                         inv.remove(player.getName());

                        player.closeInventory();

                    } else {
                        plugin.getConfig().set(muted, true);
                        plugin.saveConfig();

                        target.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.mute")));
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.Adminmute")));
                         inv.remove(player.getName());

                        player.closeInventory();
                    }
                }


            }
        }

    }

    //-------------------Events----------------------------------------------------------------

    @EventHandler
    public void onChat(PlayerChatEvent e) {

        Player player = e.getPlayer();

        // A cancelled chat message is never broadcast; the sender only gets the muted notice.
        if (plugin.getConfig().getBoolean("players." + player.getUniqueId() + ".muted")) {

            player.sendMessage(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("messages.muted")));
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {

        Player p = e.getPlayer();
        // Ops may still join during maintenance. Everyone else is refused at login, before they
        // enter the world.
        if (plugin.getConfig().getBoolean("maintenance")) {
            if (!p.isOp()) {
                e.disallow(PlayerLoginEvent.Result.KICK_OTHER, ChatColor.translateAlternateColorCodes('&', plugin.getConfig().getString("messages.maintenance.kick")));
            }
        }
    }


    @EventHandler
    public void onServerListPing(ServerListPingEvent event) {

            //Motd
            if(plugin.getConfig().getBoolean("maintenance")) {
                event.setMotd(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("maintenance.motd")));
            } else {
                event.setMotd(ChatColor.translateAlternateColorCodes('&',plugin.getConfig().getString("motd")));
            }

    }

    //-----------------Jail-------------------------------------------------------------

    @EventHandler
    public void Command(PlayerCommandPreprocessEvent e) {

        Player player = e.getPlayer();

        // A jailed player cannot run any command they type until released from the Jail button.
        if(plugin.getConfig().getBoolean("players." + player.getUniqueId() + ".jail")) {

            player.sendMessage("§cYou cannot type commands while in jail");
            e.setCancelled(true);
        }
    }

    //--------------Commands--------------------------------------------------------------

    public boolean onCommand(CommandSender sender, Command cmd, String CommandLabel, String[] args) {

        Player player = (Player) sender;

        if(cmd.getName().equalsIgnoreCase("atg")) {

            // The menu and setjail both require the serverlogin.admin permission.
            if(player.hasPermission("serverlogin.admin")) {
            if(args.length == 0) {
            defaultInv.openGui(player);

            } else
                if (args[0].equalsIgnoreCase("setjail")) {
                Location loc = player.getLocation();

                // The admin's current position becomes the jail location used by the Jail button.
                plugin.getConfig().set("location.World", loc.getWorld().getName());

                plugin.getConfig().set("location.X", loc.getX());
                plugin.getConfig().set("location.Y", loc.getY());
                plugin.getConfig().set("location.Z", loc.getZ());

                plugin.saveConfig();
                player.sendMessage("§aLocation set!");

            }
            }  else {
                player.sendMessage("§4No Permission");
            }
        }

        return false;
    }

}
