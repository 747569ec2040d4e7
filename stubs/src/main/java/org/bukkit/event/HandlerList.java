// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.event;

import org.bukkit.Bukkit;

public class HandlerList {
    public static void unregisterAll(Listener listener) {
        Bukkit.getPluginManager().unregister(listener);
    }
}
