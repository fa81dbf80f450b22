// Stand-in for Bukkit's Player: messages reach it once it has joined.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    public final List<String> messages = new ArrayList<>();
    private final Server server;
    private final String name;
    private final boolean op;
    private final List<String> permissions;

    public Player(Server server, String name, boolean op, String... permissions) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.permissions = List.of(permissions);
    }

    public String getName() { return name; }

    public boolean isOp() { return op; }

    /**
     * An op holds only the listed permissions here; in Bukkit an op also holds unregistered
     * permissions.
     */
    public boolean hasPermission(String permission) { return permissions.contains(permission); }

    public void sendMessage(String message) {
        if (server.isOnline(this)) {
            messages.add(message);
        }
    }

    public void kickPlayer(String reason) { server.kick(this, reason); }
}
