/*
 * Enforces a configurable player cap that is separate from the server's own limit, and lets exempt
 * players go over it. Server list pings report the configured cap, or the online count when that
 * is higher. The login and join handlers each refresh the shared count fields and then call
 * allowed, which reads those fields. The join handler kicks a player who is not exempt and records
 * them in kickedPlayer, so the kick handler can hide the leave message and log the drop.
 */
package me.alvanix.maxplayers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;

public class MaxplayersListener implements Listener {

	public static Maxplayers plugin;
    private Player kickedPlayer;
	private int MaxPlayercount;
	private int OnlinePlayers;
	private int Limit;

	public MaxplayersListener(Maxplayers instance) {
        plugin = instance;
    }

	@EventHandler 
	public void onServerListPing(ServerListPingEvent event) {
	 	// The cap comes from the "max-players" config key and falls back to the server's own
	 	// maximum when the key is absent.
	 	int maxPlayers = plugin.config.getInt("max-players", plugin.getServer().getMaxPlayers());
	 	int onlinePlayers = plugin.getServer().getOnlinePlayers().length;
	 	// Reporting the online count when it is higher keeps the list from showing more players
	 	// online than the maximum, for example 12 of 12 instead of 12 of 10.
	 	if (onlinePlayers>maxPlayers) {
	 		event.setMaxPlayers(onlinePlayers);
	 	}
	 	else {
	 		event.setMaxPlayers(maxPlayers);
	 	}
	}
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLogin(PlayerLoginEvent event) {
        MaxPlayercount =
                plugin.config.getInt("max-players", plugin.getServer().getMaxPlayers());
        OnlinePlayers = plugin.getServer().getOnlinePlayers().length;
        Limit = plugin.getServer().getMaxPlayers();
        plugin.logger.info("[Maxplayers] Blargh!");
        // At login the joining player is not yet in the online list, so the cap is compared
        // against the players already on.
        if (OnlinePlayers >= MaxPlayercount) {
        	if (!this.allowed(event.getPlayer())) {
        		event.setResult(PlayerLoginEvent.Result.KICK_FULL);
        	} else { //Send overflow message
        		if (plugin.config.getBoolean("overflow-message.enabled") == true) {
        			event.getPlayer().sendMessage(ChatColor.RED + plugin.config.getString("overflow-message.message"));
        		}
        	}
        }
    }
	    
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event) {
		MaxPlayercount =
                    plugin.config.getInt("max-players", plugin.getServer().getMaxPlayers());
		    plugin.logger.info("[Maxplayers] " + MaxPlayercount);
		    // The joining player is already counted here, so one is subtracted. With a cap of 10
		    // and 11 online, 10 >= 10 and the check applies.
		    OnlinePlayers = plugin.getServer().getOnlinePlayers().length -1;
                    Limit = plugin.getServer().getMaxPlayers();

		    if (OnlinePlayers >= MaxPlayercount) {
		    	if (!this.allowed(event.getPlayer())) {
			        event.setJoinMessage(null);
			        // This is stored before kickPlayer so that onPlayerKick can recognise this
			        // kick as its own.
			        this.kickedPlayer = event.getPlayer();
			        event.getPlayer().kickPlayer("The server is full");
		    	} else {
		    		//Send overflow message
		    		if (plugin.config.getBoolean("overflow-message.enabled") == true) {
		    			event.getPlayer().sendMessage(ChatColor.RED + plugin.config.getString("overflow-message.message"));
		    		}
		    	}
	    }
	}
            
	@EventHandler
	public void onPlayerKick (PlayerKickEvent event) {
	        
	    // Only one pending kick is tracked, matched by reference. Clearing the field stops a later
	    // kick of the same player from being treated as this one.
	    if ((event.getPlayer() == this.kickedPlayer) && (this.kickedPlayer != null)) {
	            
	            //kick was ours
	            this.kickedPlayer = null;
	            plugin.logger.info("[" + plugin.getName() + "] Dropped player " + event.getPlayer().getName() + " (The server is full)");
	            event.setLeaveMessage(null);
	    }
	}
	/**
	 * A player is exempt if they are an operator, hold maxplayers.ignore, or hold a numbered
	 * ignore permission in the range computed below.
	 */
	private boolean allowed(Player player) {

		if (player.isOp()) {
			return true;
		}

		if (player.hasPermission("maxplayers.ignore")) {
                	return true;
                }

		// Reads the counts stored by the caller, so it must run after they are set. With Limit 20,
		// cap 10 and 12 online, this checks maxplayers.ignore.3 to maxplayers.ignore.10.
		for (int i = (this.OnlinePlayers - MaxPlayercount + 1); i <= (this.Limit - this.MaxPlayercount); i++) {
			if (player.hasPermission("maxplayers.ignore." + i)) {
				return true;
			}
		}
		return false;
	}

}
