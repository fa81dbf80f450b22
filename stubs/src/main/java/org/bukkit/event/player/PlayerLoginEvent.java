// Stand-in for Bukkit's PlayerLoginEvent.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerLoginEvent extends Event {
    /**
     * Bukkit's Result also has KICK_BANNED, KICK_WHITELIST and KICK_OTHER.
     */
    public enum Result { ALLOWED, KICK_FULL }

    private final Player player;
    private Result result = Result.ALLOWED;

    public PlayerLoginEvent(Player player) { this.player = player; }

    public Player getPlayer() { return player; }

    public Result getResult() { return result; }

    public void setResult(Result result) { this.result = result; }
}
