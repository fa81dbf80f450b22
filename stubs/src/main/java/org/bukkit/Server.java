// Stand-in for a Bukkit server hosting the plug-in that plugin.yml names. As a CommandSender it is the
// console, an op whose messages (null aside) are printed.
package org.bukkit;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server implements CommandSender {
    // What the console printed, colour codes left out.
    public final List<String> lines = new ArrayList<>();
    private final int maxPlayers;
    private final List<Player> online = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager();
    private final JavaPlugin plugin;

    public Server(int maxPlayers, Path pluginsFolder) throws Exception {
        this.maxPlayers = maxPlayers;
        PluginDescriptionFile description = new PluginDescriptionFile(getClass().getResourceAsStream("/plugin.yml"));
        plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(this, description, pluginsFolder);
        plugin.onEnable();
    }

    public int getMaxPlayers() { return maxPlayers; }

    public Player[] getOnlinePlayers() { return online.toArray(new Player[0]); }

    public PluginManager getPluginManager() { return pluginManager; }

    public boolean isOnline(Player player) { return online.contains(player); }

    public boolean isOp() { return true; }

    public boolean hasPermission(String permission) { return true; }

    public void sendMessage(String message) {
        if (message != null) {
            lines.add(message.replaceAll("\u00a7.", ""));
            System.out.println(lines.get(lines.size() - 1));
        }
    }

    /**
     * Every login event starts ALLOWED whatever the online count, so only a listener can refuse; a
     * Bukkit server itself hands listeners KICK_FULL once it is full.
     */
    public PlayerLoginEvent.Result login(Player player) {
        return pluginManager.callEvent(new PlayerLoginEvent(player)).getResult();
    }

    public void join(Player player) {
        online.add(player);
        sendMessage(pluginManager.callEvent(new PlayerJoinEvent(player)).getJoinMessage());
    }

    /**
     * The kick always goes through with the reason given here, since this stub's kick event can be
     * neither cancelled nor given a new reason, as Bukkit's can.
     */
    public void kick(Player player, String reason) {
        PlayerKickEvent event = pluginManager.callEvent(new PlayerKickEvent(player, reason));
        online.remove(player);
        sendMessage(player.getName() + " was kicked: " + reason);
        sendMessage(event.getLeaveMessage());
    }

    public String ping() {
        return online.size() + "/" + pluginManager.callEvent(new ServerListPingEvent(maxPlayers)).getMaxPlayers();
    }

    public void dispatch(CommandSender sender, String line) {
        String[] words = line.split("\\s+");
        Map<String, Object> command = plugin.getDescription().getCommands().get(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command");
        } else if (!plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length))) {
            sender.sendMessage(String.valueOf(command.get("usage")).replace("<command>", words[0]));
        }
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 20, Path.of("plugins"));
        Scanner in = new Scanner(System.in);
        for (String line; in.hasNextLine() && !(line = in.nextLine().trim()).equals("stop"); ) {
            String[] words = line.split("\\s+");
            if (words[0].equals("join") && words.length > 1) {
                boolean op = words.length > 2 && words[2].equals("op");
                Player player = new Player(server, words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length));
                PlayerLoginEvent.Result result = server.login(player);
                if (result == PlayerLoginEvent.Result.ALLOWED) {
                    server.join(player);
                } else {
                    server.sendMessage(words[1] + " was refused: " + result);
                }
                player.messages.forEach(message -> server.sendMessage(words[1] + " was shown: " + message));
            } else if (words[0].equals("ping")) {
                server.sendMessage(server.ping());
            } else if (!words[0].isEmpty()) {
                server.dispatch(server, line);
            }
        }
        server.plugin.onDisable();
    }
}
