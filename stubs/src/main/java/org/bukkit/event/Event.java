// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.event;

/** The stand-in keeps the cancel flag here for every event. */
public abstract class Event {
    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancel) {
        cancelled = cancel;
    }
}
