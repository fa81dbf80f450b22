package me.alvanix.maxplayers;

import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerListener;

public class ServerLoginListener extends PlayerListener {
    // Our plugin
    public static Maxplayers plugin;
    // Assign our plugin
    public ServerLoginListener(Maxplayers instance) {
        plugin = instance;
    }
    // When a player joins
    @Override
    public void onPlayerJoin(PlayerJoinEvent event) {
        // Get maxPlayers
        int maxPlayers = plugin.config.getInt("max-players", plugin.getServer().getMaxPlayers());
        // Get the current number of online players, not counting the joining player
        int onlinePlayers = plugin.getServer().getOnlinePlayers().length - 1;
        // The joining player is already counted online: with max-players 10 and 11 online, 10 >=
        // 10, so the join is refused.
        if (onlinePlayers >= maxPlayers && !event.getPlayer().isOp() && !event.getPlayer().hasPermission("maxplayers.ignore")) {
            // Don't allow the player to log in if the server is full
            event.setJoinMessage(null);
            event.getPlayer().kickPlayer("Server is full");
        }
    }
    // When a player is kicked. Just used to blank any leave messages when they are kicked for the server being full
    public void onPlayerKick(PlayerKickEvent event) {
        // This must match the kick text in onPlayerJoin, ignoring case; change both together.
        if (event.getReason().equalsIgnoreCase("server is full")) {
            event.setLeaveMessage(null);
        }
    }
}
