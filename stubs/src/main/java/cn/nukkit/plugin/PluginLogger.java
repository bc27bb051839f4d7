// Stand-in for the Nukkit server: a plug-in's logger, printing to the server's output.
package cn.nukkit.plugin;

/**
 * Prints "[Name] LEVEL: message" lines.
 */
public class PluginLogger {

    private final PluginBase plugin;

    /**
     * @param plugin The plug-in that logs.
     */
    public PluginLogger(PluginBase plugin) {
        this.plugin = plugin;
    }

    /**
     * @param message The message.
     */
    public void emergency(String message) {
        this.log("EMERGENCY", message);
    }

    /**
     * @param message The message.
     */
    public void critical(String message) {
        this.log("CRITICAL", message);
    }

    /**
     * @param message The message.
     */
    public void info(String message) {
        this.log("INFO", message);
    }

    private void log(String level, String message) {
        this.plugin.getServer().getOut().println("[" + this.plugin.getName() + "] " + level + ": " + message);
    }
}
