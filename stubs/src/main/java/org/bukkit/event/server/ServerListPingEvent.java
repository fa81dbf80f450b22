// Stand-in for Bukkit's ServerListPingEvent.
package org.bukkit.event.server;

import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, holds only the cap: no address, MOTD or player count.
 */
public class ServerListPingEvent extends Event {
    private int maxPlayers;

    public ServerListPingEvent(int maxPlayers) { this.maxPlayers = maxPlayers; }

    public int getMaxPlayers() { return maxPlayers; }

    public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
}
