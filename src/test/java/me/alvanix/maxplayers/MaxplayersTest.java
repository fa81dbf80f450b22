/*
 * Drives the Maxplayers plug-in through the Server class: each test builds a Server with a slot
 * count over a temporary plugins folder, then checks console lines, player messages, login
 * results, ping text and the saved config.yml. The Server constructor reads config.yml and enables
 * the plug-in, so a file given to a test must be written before that, which start does. join
 * asserts that a login is allowed before joining, so a test fails at once if the cap refuses
 * someone it expects to admit.
 */
package me.alvanix.maxplayers;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent.Result;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MaxplayersTest {
    /**
     * JUnit gives each test a fresh empty folder, so every test starts with no config.yml.
     */
    @TempDir
    Path plugins;

    /**
     * The folder must match the plug-in's name from plugin.yml, since JavaPlugin.init resolves
     * config.yml under that name.
     */
    private String config() throws Exception { return Files.readString(plugins.resolve("Maxplayers/config.yml")); }

    /**
     * Writes the file before the Server exists, because the constructor enables the plug-in, which
     * reads it then.
     */
    private Server start(int slots, String config) throws Exception {
        Files.writeString(Files.createDirectories(plugins.resolve("Maxplayers")).resolve("config.yml"), config);
        return new Server(slots, plugins);
    }

    private Player join(Server server, String name, boolean op, String... permissions) {
        Player player = new Player(server, name, op, permissions);
        assertEquals(Result.ALLOWED, server.login(player));
        server.join(player);
        return player;
    }

    @Test
    void enableWritesTheSlotLimitAndLowersALargerCap() throws Exception {
        new Server(20, plugins);
        assertEquals("max-players: 20\n", config());
        // The second Server reloads the saved 20, which is expected to drop to the 5 slots.
        new Server(5, plugins);
        assertEquals("max-players: 5\n", config());
    }

    @Test
    void commandSetsClampsAndSavesTheCap() throws Exception {
        Server server = new Server(20, plugins);
        server.dispatch(server, "maxplayers 7");
        assertEquals("max-players has been set to 7", server.lines.get(0));
        assertEquals("max-players: 7\n", config());
        // 50 is over the 20 slots and is expected to be clamped to 20, and -3 to 0.
        server.dispatch(server, "maxplayers 50");
        assertEquals("max-players: 20\n", config());
        server.dispatch(server, "maxplayers -3");
        assertEquals("max-players: 0\n", config());
        // With no number, dispatch prints plugin.yml's usage with <command> replaced by
        // maxplayers.
        server.dispatch(server, "maxplayers");
        // Each accepted command printed one line (7, 50, -3), so the usage is the fourth, at index
        // 3.
        assertEquals("/maxplayers <number>", server.lines.get(3));
        // Eve is neither an op nor holds a permission, so the cap stays 0.
        server.dispatch(new Player(server, "Eve", false), "maxplayers 7");
        assertEquals("max-players: 0\n", config());
    }

    @Test
    void pingShowsTheCapOrTheOnlineCount() throws Exception {
        Server server = start(20, "max-players: 1");
        assertEquals("0/1", server.ping());
        join(server, "Alice", false);
        // Carol, an op, joins past the cap of 1, so the maximum shown is expected to follow the
        // online count, 2.
        join(server, "Carol", true);
        assertEquals("2/2", server.ping());
    }

    @Test
    void loginOverTheCapIsRefusedUnlessOp() throws Exception {
        Server server = start(20, "max-players: 1");
        join(server, "Alice", false);
        assertEquals(Result.KICK_FULL, server.login(new Player(server, "Bob", false)));
        assertEquals(Result.ALLOWED, server.login(new Player(server, "Carol", true)));
    }

    @Test
    void joinOverTheCapIsKickedQuietlyAndAnOpGetsTheOverflowMessage() throws Exception {
        Server server = start(20, "max-players: 2\noverflow-message:\n  enabled: true\n  message: Over the cap");
        Player alice = join(server, "Alice", false);
        Player bob = new Player(server, "Bob", false);
        assertEquals(Result.ALLOWED, server.login(bob));
        join(server, "Carol", false);
        // Bob logged in while there was room but joins after Carol filled the cap of 2, so he is
        // expected to be kicked, with no join line.
        server.join(bob);
        assertEquals(List.of("Alice joined the game", "Carol joined the game", "Bob was kicked: The server is full"), server.lines);
        // Dan's red message is recorded only because Server.join adds him to the online list
        // before firing the event.
        assertEquals(List.of(ChatColor.RED + "Over the cap"), join(server, "Dan", true).messages);
        alice.kickPlayer("Bye");
        assertTrue(server.lines.contains("Alice left the game"));
    }

    @Test
    void ignoreNAdmitsUpToNOverTheCap() throws Exception {
        // With a cap of 1, Bob's ignore.1 admits him one over, Eve's ignore.1 cannot take her two
        // over, and Dan's ignore.2 can.
        Server server = start(3, "max-players: 1");
        join(server, "Alice", false);
        join(server, "Bob", false, "maxplayers.ignore.1");
        assertEquals(Result.KICK_FULL, server.login(new Player(server, "Eve", false, "maxplayers.ignore.1")));
        join(server, "Dan", false, "maxplayers.ignore.2");
    }
}
