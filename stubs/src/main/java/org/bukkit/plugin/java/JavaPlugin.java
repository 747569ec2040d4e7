// Stand-in of the Bukkit API for AdminToGo (stubs/, see README): not the real server.
package org.bukkit.plugin.java;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public abstract class JavaPlugin implements Plugin {
    private File configFile;
    private FileConfiguration config;

    /** Called by the stand-in host before onEnable. */
    public void init(File dataFolder) {
        configFile = new File(dataFolder, "config.yml");
    }

    public Server getServer() {
        return Bukkit.getServer();
    }

    @Override
    public FileConfiguration getConfig() {
        if (config == null) {
            config = FileConfiguration.load(configFile);
        }
        return config;
    }

    @Override
    public void saveConfig() {
        getConfig().save(configFile);
    }

    public void onEnable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        return false;
    }
}
