// Stand-in for the Nukkit server: holds the command map, the plug-ins and the online players.
package cn.nukkit;

import cn.nukkit.command.CommandMap;
import cn.nukkit.command.CommandSender;
import cn.nukkit.plugin.PluginManager;

import java.io.File;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.Map;

/**
 * A server rooted in one folder, printing what the console and the players are sent to one stream.
 */
public class Server {

    private final File dataPath;
    private final PrintStream out;
    private final CommandMap commandMap = new CommandMap();
    private final PluginManager pluginManager = new PluginManager(this);
    private final Map<String, Player> players = new HashMap<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            Server.this.out.println(message);
        }

        public String getName() {
            return "CONSOLE";
        }

        public boolean isPlayer() {
            return false;
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    /**
     * Creates a server in a folder, making its plugins/ folder.
     * @param dataPath The server folder.
     * @param out Where messages and log lines are printed.
     */
    public Server(File dataPath, PrintStream out) {
        this.dataPath = dataPath;
        this.out = out;
        new File(dataPath, "plugins").mkdirs();
    }

    /**
     * Runs one typed line: "@Name command args" as the player Name, who comes online, and any
     * other line as the console.
     * @param line The line typed.
     */
    public void runLine(String line) {
        line = line.trim();
        CommandSender sender = this.console;
        if (line.startsWith("@")) {
            String[] split = line.substring(1).split("\\s+", 2);
            sender = this.players.computeIfAbsent(split[0].toLowerCase(), key -> new Player(this, split[0]));
            line = split.length > 1 ? split[1] : "";
        }
        if (!line.isEmpty() && !this.commandMap.dispatch(sender, line)) {
            sender.sendMessage("Unknown command: " + line.split("\\s+")[0]);
        }
    }

    /**
     * Gets the online player of that name, in any case.
     * @param name The player's name.
     * @return The player, or null when no such player is online.
     */
    public Player getPlayer(String name) {
        return this.players.get(name.toLowerCase());
    }

    public CommandMap getCommandMap() {
        return this.commandMap;
    }

    public PluginManager getPluginManager() {
        return this.pluginManager;
    }

    public File getDataPath() {
        return this.dataPath;
    }

    public PrintStream getOut() {
        return this.out;
    }
}
