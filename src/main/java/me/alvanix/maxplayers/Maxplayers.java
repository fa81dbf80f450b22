package me.alvanix.maxplayers;

import java.util.logging.Logger;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Maxplayers extends JavaPlugin {
    // Define our plugin and get our logger
    public static Maxplayers plugin;
    public final Logger logger = Logger.getLogger("Minecraft");
    // Define our listener
    public final ServerLoginListener LoginListener = new ServerLoginListener(this);
    public final ServerListPingListener ListPingListener = new ServerListPingListener(this);
    // Get our config
    protected FileConfiguration config;
    public void onEnable() {
        // Get our config
        config = this.getConfig();
        // Check if our config has the setting, create it if there is none
        if (!config.contains("max-players")) {
            // Defaults to the server's own slot limit, so a fresh config adds no extra
            // restriction.
            resetConfig();
        }
        // Check if the config setting is larger than the server slot limit, set it equal to the slot limit if so
        if (config.getInt("max-players") > this.getServer().getMaxPlayers()) {
            config.set("max-players", getServer().getMaxPlayers());
            this.saveConfig();
        }
        // Add our listener to the manager: it handles login, join, the server-list ping and the kick,
        // the last so it can hide the leave message of players it turns away.
        PluginManager pm = getServer().getPluginManager();
        pm.registerEvents(new MaxplayersListener(this), this);
        // Log that we've been enabled
        PluginDescriptionFile pdf = this.getDescription();
        logger.info(pdf.getName() + " version " + pdf.getVersion() + " is enabled."); 
    }
    // Basic onCommand method
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        // With no arguments or a non-number this returns false, so Bukkit shows the usage text; it
        // returns true otherwise, even when permission is denied.
        if (cmd.getName().equalsIgnoreCase("maxplayers") && args.length > 0) {
            // Check for op or correct permissions
            if (sender.isOp() || sender.hasPermission("maxplayers.set")) {
                // Attempt to set max-players
                int newMaxPlayers;
                try {
                    newMaxPlayers = Integer.parseInt(args[0]);
                } catch (NumberFormatException e) {
                    return false;
                }
                // Clamps to the range 0 to the server slot limit: with 20 slots, "50" becomes 20
                // and "-3" becomes 0.
                if (newMaxPlayers > this.getServer().getMaxPlayers()) {
                    newMaxPlayers = this.getServer().getMaxPlayers();
                } else if (newMaxPlayers < 0) {
                    newMaxPlayers = 0;
                }
                config.set("max-players", newMaxPlayers);
                this.saveConfig();
                // Send confirmation message
                sender.sendMessage(ChatColor.YELLOW + "max-players" + ChatColor.WHITE + " has been set to " + ChatColor.YELLOW + newMaxPlayers);
            }
            return true;
        }
        return false;
    }
    // Basic onDisable method
    public void onDisable() {
        PluginDescriptionFile pdf = this.getDescription();
        logger.info(pdf.getName() + " is disabled.");
    }
    // Method to set the config to safe defaults
    private void resetConfig() {
        config.set("max-players", this.getServer().getMaxPlayers());
        this.saveConfig();
    }
}
