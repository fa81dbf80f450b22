package me.alvanix.maxplayers;

import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.event.server.ServerListener;

public class ServerListPingListener extends ServerListener {
    // Our plugin
    public static Maxplayers plugin;
    // Assign our plugin
    public ServerListPingListener(Maxplayers instance) {
        // The static field is overwritten by each new instance, so the last constructed plugin
        // wins.
        plugin = instance;
    }
    // When the server is pinged
    @Override
    public void onServerListPing(ServerListPingEvent event) {
        // Get maxPlayers
        int maxPlayers = plugin.config.getInt("max-players", plugin.getServer().getMaxPlayers());
        // Get the current number of online players
        int onlinePlayers = plugin.getServer().getOnlinePlayers().length;
        // Ops and players with the bypass permission can push the count past the limit, so the
        // list shows the count rather than, say, 12/10.
        if (onlinePlayers > maxPlayers) {
            // Set max players in the server list to the number of online players
            event.setMaxPlayers(onlinePlayers);
        } else {
            // Set max players to the config value
            event.setMaxPlayers(plugin.config.getInt("max-players"));
        }
    }
}
