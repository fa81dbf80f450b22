// Stand-in for Bukkit's PlayerJoinEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerJoinEvent extends Event {
    private final Player player;
    private String joinMessage;

    /**
     * Builds its own join message, where Bukkit's constructor takes it as an argument.
     */
    public PlayerJoinEvent(Player player) {
        this.player = player;
        joinMessage = player.getName() + " joined the game";
    }

    public Player getPlayer() { return player; }

    public String getJoinMessage() { return joinMessage; }

    public void setJoinMessage(String joinMessage) { this.joinMessage = joinMessage; }
}
