// Stand-in for the Nukkit server: an online player, who is not an operator.
package cn.nukkit;

import cn.nukkit.command.CommandSender;

/**
 * A player typing commands; what the player is sent prints as "Name> message".
 */
public class Player implements CommandSender {

    private final Server server;
    private final String name;

    /**
     * Brings a player online.
     * @param server The server.
     * @param name The player's name.
     */
    public Player(Server server, String name) {
        this.server = server;
        this.name = name;
    }

    @Override
    public void sendMessage(String message) {
        this.server.getOut().println(this.name + "> " + message);
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public boolean isPlayer() {
        return true;
    }

    /**
     * Grants only the permissions that a loaded plug-in declares with "default: true".
     */
    @Override
    public boolean hasPermission(String permission) {
        return this.server.getPluginManager().isDefaultPermission(permission);
    }
}
