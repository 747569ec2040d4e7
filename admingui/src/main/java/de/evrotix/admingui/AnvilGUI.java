/*
 * Opens an anvil window for one player and turns each click in it into an AnvilClickEvent that is
 * passed to the caller's handler. The constructor creates the inventory and registers the instance
 * as a listener straight away, so setSlot and open are called after construction. After the
 * handler returns, its close and destroy flags decide whether the window shuts and whether this
 * listener is unregistered.
 */
package de.evrotix.admingui;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * An anvil window to type a text into. Each click in it is cancelled and handed to the handler with
 * the clicked slot and the typed name, which is the display name of the item in the output slot.
 */
public class AnvilGUI implements Listener {

    public interface AnvilClickEventHandler {
        void onAnvilClick(AnvilClickEvent event);
    }

    public enum AnvilSlot {
        INPUT_LEFT(0), OUTPUT(2);

        private final int slot;

        AnvilSlot(int slot) {
            this.slot = slot;
        }

        public int getSlot() {
            return slot;
        }

        /**
         * Returns null for any raw slot other than 0 and 2, such as 1, so a handler can receive an
         * event whose slot is null.
         */
        public static AnvilSlot bySlot(int slot) {
            for (AnvilSlot anvilSlot : values()) {
                if (anvilSlot.slot == slot) {
                    return anvilSlot;
                }
            }
            return null;
        }
    }

    public static class AnvilClickEvent {
        private final AnvilSlot slot;
        private final String name;
        /**
         * Both flags start false, so a handler that sets neither leaves the window open and the
         * listener registered.
         */
        private boolean close;
        private boolean destroy;

        public AnvilClickEvent(AnvilSlot slot, String name) {
            this.slot = slot;
            this.name = name;
        }

        public AnvilSlot getSlot() {
            return slot;
        }

        public String getName() {
            return name;
        }

        public boolean getWillClose() {
            return close;
        }

        public void setWillClose(boolean close) {
            this.close = close;
        }

        public boolean getWillDestroy() {
            return destroy;
        }

        public void setWillDestroy(boolean destroy) {
            this.destroy = destroy;
        }
    }

    private final Player player;
    private final AnvilClickEventHandler handler;
    private final Inventory inv;

    public AnvilGUI(Player player, AnvilClickEventHandler handler) {
        this.player = player;
        this.handler = handler;
        this.inv = Bukkit.getServer().createInventory(player, InventoryType.ANVIL);
        // From here the instance receives every inventory click on the server until a handler sets
        // willDestroy.
        Bukkit.getPluginManager().registerEvents(this, Main.getPlugin());
    }

    public void setSlot(AnvilSlot slot, ItemStack item) {
        inv.setItem(slot.getSlot(), item);
    }

    public void open() {
        player.openInventory(inv);
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Identity comparison, so only clicks on this exact inventory object pass, and several
        // anvils open at once never see each other's clicks.
        if (event.getInventory() != inv) {
            return;
        }
        // Cancelled before the handler runs, so no item can be taken out of any slot, the output
        // included.
        event.setCancelled(true);

        ItemStack output = inv.getItem(AnvilSlot.OUTPUT.getSlot());
        // With an empty output slot the handler gets an empty name instead of null; otherwise it
        // gets the output item's display name.
        AnvilClickEvent clickEvent = new AnvilClickEvent(AnvilSlot.bySlot(event.getRawSlot()), output == null ? "" : output.getItemMeta().getDisplayName());
        handler.onAnvilClick(clickEvent);

        // The flags are read only after the handler has returned, so setting them anywhere inside
        // onAnvilClick takes effect.
        if (clickEvent.getWillClose()) {
            player.closeInventory();
        }
        // Destroyed, the anvil takes no more clicks.
        if (clickEvent.getWillDestroy()) {
            HandlerList.unregisterAll(this);
        }
    }
}
