// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);
}
