// Stand-in for Bukkit's PlayerKickEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Bukkit's can also be cancelled and its reason changed; this one cannot.
 */
public class PlayerKickEvent extends Event {
    private final Player player;
    private final String reason;
    private String leaveMessage;

    public PlayerKickEvent(Player player, String reason) {
        this.player = player;
        this.reason = reason;
        leaveMessage = player.getName() + " left the game";
    }

    public Player getPlayer() { return player; }

    public String getReason() { return reason; }

    public String getLeaveMessage() { return leaveMessage; }

    public void setLeaveMessage(String leaveMessage) { this.leaveMessage = leaveMessage; }
}
