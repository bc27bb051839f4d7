// Stand-in for the Nukkit server: whoever types a command, the console or a player.
package cn.nukkit.command;

/**
 * Whoever runs a command.
 */
public interface CommandSender {

    /**
     * Shows a message to this sender.
     * @param message The message.
     */
    void sendMessage(String message);

    /**
     * @return The sender's name; the console is CONSOLE.
     */
    String getName();

    /**
     * @return true for a player.
     */
    boolean isPlayer();

    /**
     * @param permission The permission node.
     * @return true when the sender holds it.
     */
    boolean hasPermission(String permission);
}
