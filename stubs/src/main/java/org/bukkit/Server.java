// Stand-in of the Bukkit server for AdminToGo (stubs/, see README): not a game. It holds one world,
// the online players, a ban list, plug-ins loaded by their plugin.yml and an event bus, and prints
// each thing that happens as one line.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final World world = new World("world");
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final Set<String> banned = new HashSet<>();
    private final Map<String, JavaPlugin> commands = new HashMap<>();
    private final PluginManager pluginManager = new PluginManager();

    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.server = this;
    }

    public void log(String line) {
        out.println(line);
    }

    /** Loads a plug-in from a jar or a classes folder by its plugin.yml and enables it. */
    @SuppressWarnings("unchecked")
    public JavaPlugin loadPlugin(File file) throws Exception {
        URLClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, Server.class.getClassLoader());
        Map<String, Object> description;
        try (InputStream in = loader.findResource("plugin.yml").openStream()) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        log("Enabling " + name);
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(new File(folder, "plugins/" + name));
        Map<String, Object> declared = (Map<String, Object>) description.get("commands");
        if (declared != null) {
            for (String command : declared.keySet()) {
                commands.put(command.toLowerCase(), plugin);
            }
        }
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public World getWorld(String name) {
        if (name == null) {
            throw new IllegalArgumentException("World name is null");
        }
        return world.getName().equals(name) ? world : null;
    }

    public Inventory createInventory(Player owner, int size, String title) {
        return new Inventory(InventoryType.CHEST, size, title);
    }

    public Inventory createInventory(Player owner, InventoryType type) {
        return new Inventory(type, 3, "Repairing");
    }

    public void broadcastMessage(String message) {
        for (Player player : getOnlinePlayers()) {
            player.sendMessage(message);
        }
    }

    /** A player logs in: refused when banned or when a plug-in disallows the login. */
    public Player join(String name, boolean op, int ping) {
        if (getPlayer(name) != null) {
            log(name + " is online already");
            return null;
        }
        Player player = new Player(this, name, op, ping, new Location(world, 0, 64, 0));
        PlayerLoginEvent event = new PlayerLoginEvent(player);
        if (banned.contains(name.toLowerCase())) {
            event.disallow(PlayerLoginEvent.Result.KICK_BANNED, "You are banned from this server");
        }
        pluginManager.callEvent(event);
        if (event.getResult() != PlayerLoginEvent.Result.ALLOWED) {
            log(name + " refused: " + event.getKickMessage());
            return null;
        }
        players.put(name.toLowerCase(), player);
        log(name + " joined" + (op ? " (op)" : ""));
        return player;
    }

    public void quit(Player player) {
        players.remove(player.getName().toLowerCase());
    }

    public void setBanned(String name, boolean ban) {
        if (ban) {
            banned.add(name.toLowerCase());
        } else {
            banned.remove(name.toLowerCase());
        }
        log(name + (ban ? " banned" : " unbanned"));
    }

    /** A command line typed by a player, without its slash. */
    public void command(Player player, String line) {
        PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player);
        pluginManager.callEvent(event);
        if (!event.isCancelled()) {
            player.performCommand(line);
        }
    }

    /** A command line of a player or of the console, without its slash. */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        JavaPlugin plugin = commands.get(words[0].toLowerCase());
        if (plugin == null) {
            sender.sendMessage("Unknown command");
            return false;
        }
        try {
            return plugin.onCommand(sender, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
        } catch (RuntimeException e) {
            sender.sendMessage("An internal error occurred while running /" + line);
            log("Could not run /" + line + ": " + e);
            return false;
        }
    }

    /** The console runs a command line. */
    public boolean console(String line) {
        return dispatch(message -> log("[Console] " + message), line);
    }

    /**
     * A click on a raw slot of the player's view: the open inventory's slots first, then the
     * player's own storage (9-35) and hotbar (0-8). An item there leaves it unless the click is
     * cancelled.
     */
    public void click(Player player, int rawSlot) {
        Inventory top = player.getOpenInventory();
        if (top == null) {
            log(player.getName() + " has no inventory open");
            return;
        }
        Inventory inventory = rawSlot < top.getSize() ? top : player.getInventory();
        int slot = inventory == top ? rawSlot : (rawSlot - top.getSize() + 9) % 36;
        ItemStack item = slot >= 0 && slot < inventory.getSize() ? inventory.getItem(slot) : null;
        InventoryClickEvent event = new InventoryClickEvent(player, top, rawSlot, slot, item);
        pluginManager.callEvent(event);
        log(player.getName() + "'s click on slot " + slot + " of \"" + inventory.getTitle() + "\": " + (event.isCancelled() ? "cancelled" : "not cancelled"));
        if (!event.isCancelled() && item != null) {
            inventory.setItem(slot, null);
        }
    }

    /** Text typed into an open anvil: the output slot gets a copy of the left item named with it. */
    public void type(Player player, String text) {
        Inventory inventory = player.getOpenInventory();
        if (inventory == null || inventory.getType() != InventoryType.ANVIL || inventory.getItem(0) == null) {
            log(player.getName() + " has no anvil with an item open");
            return;
        }
        ItemStack output = inventory.getItem(0).clone();
        ItemMeta meta = output.getItemMeta();
        meta.setDisplayName(text);
        output.setItemMeta(meta);
        inventory.setItem(2, output);
        log(player.getName() + " typed \"" + text + "\" into the anvil");
    }

    /** A server-list ping: prints and returns the MOTD. */
    public String ping() {
        ServerListPingEvent event = new ServerListPingEvent("A Minecraft Server");
        pluginManager.callEvent(event);
        log("MOTD: " + event.getMotd());
        return event.getMotd();
    }
}
