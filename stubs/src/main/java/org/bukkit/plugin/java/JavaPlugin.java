// Stand-in for Bukkit's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Path;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private Server server;
    private PluginDescriptionFile description;
    private FileConfiguration config;

    public final void init(Server server, PluginDescriptionFile description, Path pluginsFolder) throws IOException {
        this.server = server;
        this.description = description;
        config = new FileConfiguration(pluginsFolder.resolve(getName()).resolve("config.yml"));
    }

    public Server getServer() { return server; }

    public PluginDescriptionFile getDescription() { return description; }

    public String getName() { return description.getName(); }

    /**
     * Read once at init with no defaults; Bukkit's getConfig also takes defaults from the
     * config.yml inside the plug-in jar.
     */
    public FileConfiguration getConfig() { return config; }

    public void saveConfig() { config.save(); }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }
}
