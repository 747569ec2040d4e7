// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): a player of the stand-in server,
// not a real one. What the player sees is printed as "[Name] ...".
package org.bukkit.entity;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
    private final Server server;
    private final String name;
    private final UUID uuid;
    private final int ping;
    private boolean op;
    private boolean online = true;
    private Location location;
    private float walkSpeed = 0.2f;
    private boolean glowing;
    private Inventory openInventory;
    private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36, "Inventory");

    public Player(Server server, String name, boolean op, int ping, Location location) {
        this.server = server;
        this.name = name;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.op = op;
        this.ping = ping;
        this.location = location;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public UUID getUniqueId() {
        return uuid;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    /** Operators have every permission, others none. */
    public boolean hasPermission(String permission) {
        return op;
    }

    public boolean isOnline() {
        return online;
    }

    public GameMode getGameMode() {
        // Fixed values, unlike Bukkit, where game mode, health, experience and level follow the
        // actual player.
        return GameMode.SURVIVAL;
    }

    public double getHealth() {
        return 20;
    }

    public float getExp() {
        return 0;
    }

    public int getLevel() {
        return 0;
    }

    public InetSocketAddress getAddress() {
        // Always the loopback address with port 0, unlike Bukkit, which gives the client's own
        // address.
        return new InetSocketAddress(InetAddress.getLoopbackAddress(), 0);
    }

    public int getPing() {
        return ping;
    }

    public Location getLocation() {
        return location;
    }

    public World getWorld() {
        return location.getWorld();
    }

    public float getWalkSpeed() {
        return walkSpeed;
    }

    public boolean isGlowing() {
        return glowing;
    }

    /** The player's own 36 slots: the hotbar 0-8, then the storage 9-35. */
    public Inventory getInventory() {
        return inventory;
    }

    public Inventory getOpenInventory() {
        // Gives null while nothing is open, unlike Bukkit, whose getOpenInventory returns an
        // InventoryView.
        return openInventory;
    }

    public void sendMessage(String message) {
        if (online) {
            server.log("[" + name + "] " + message);
        }
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.log("[" + name + "] opens " + inventory);
    }

    public void closeInventory() {
        if (openInventory != null) {
            // No InventoryCloseEvent is fired here, unlike Bukkit.
            server.log("[" + name + "] closes \"" + openInventory.getTitle() + "\"");
            openInventory = null;
        }
    }

    public void kickPlayer(String message) {
        if (online) {
            online = false;
            openInventory = null;
            server.quit(this);
            server.log(name + " kicked: " + message);
        }
    }

    public void setBanned(boolean banned) {
        server.setBanned(name, banned);
    }

    public boolean performCommand(String command) {
        return server.dispatch(this, command);
    }

    /**
     * Any message, even one starting with a slash, is broadcast as chat, unlike Bukkit, where such
     * a message runs as a command.
     */
    public void chat(String message) {
        PlayerChatEvent event = new PlayerChatEvent(this);
        server.getPluginManager().callEvent(event);
        if (!event.isCancelled()) {
            server.broadcastMessage("<" + name + "> " + message);
        }
    }

    public void teleport(Location location) {
        // No PlayerTeleportEvent and no result, unlike Bukkit, where teleport returns a boolean
        // and can be cancelled.
        this.location = location;
        server.log(name + " teleported to " + location);
    }

    public void teleport(Player target) {
        teleport(target.getLocation());
    }

    public void setWalkSpeed(float speed) {
        // No range check, unlike Bukkit, which throws IllegalArgumentException for a speed outside
        // -1 to 1.
        walkSpeed = speed;
        server.log(name + " walk speed " + speed);
    }

    public void setGlowing(boolean glowing) {
        this.glowing = glowing;
        server.log(name + (glowing ? " glows" : " stops glowing"));
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        server.log("[" + name + "] hears " + sound);
    }

    public void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY, double offsetZ, double extra) {
        server.log("[" + name + "] sees " + count + " " + particle + " at " + location);
    }
}
