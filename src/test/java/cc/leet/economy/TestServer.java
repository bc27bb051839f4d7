package cc.leet.economy;

import cn.nukkit.Server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Starts the plug-in as the host does (plugin.yml's main class, onEnable) in a server folder,
 * and types lines at it as the console or as "@Name" players.
 */
class TestServer {

    final Server server;
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    TestServer(File folder) throws Exception {
        this.server = new Server(folder, new PrintStream(this.out, true, "UTF-8"));
        this.server.getPluginManager().loadPlugin(new File(Economy.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        this.server.getPluginManager().enablePlugins();
    }

    /** Types a line and returns what it printed, colour codes included. */
    String raw(String line) {
        this.out.reset();
        this.server.runLine(line);
        return new String(this.out.toByteArray(), StandardCharsets.UTF_8).trim();
    }

    /** Types a line and returns what it printed, colour codes removed. */
    String run(String line) {
        return this.raw(line).replaceAll("\u00a7.", "");
    }

    void stop() {
        this.server.getPluginManager().disablePlugins();
    }
}
