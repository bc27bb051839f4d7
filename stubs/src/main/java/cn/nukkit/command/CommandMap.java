// Stand-in for the Nukkit server: the commands known by name and alias.
package cn.nukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Finds a typed command by its name or an alias, in any case.
 */
public class CommandMap {

    private final Map<String, Command> commands = new HashMap<>();

    /**
     * Registers a command under its name and aliases.
     * @param fallbackPrefix The registering plug-in's prefix; not used here.
     * @param command The command.
     * @return true.
     */
    public boolean register(String fallbackPrefix, Command command) {
        this.commands.put(command.getName().toLowerCase(), command);
        for (String alias : command.getAliases()) {
            this.commands.put(alias.toLowerCase(), command);
        }
        return true;
    }

    /**
     * Runs a typed line.
     * @param sender Who typed it.
     * @param line The command and its arguments, split on spaces.
     * @return false when no command has that name.
     */
    public boolean dispatch(CommandSender sender, String line) {
        String[] words = line.trim().split("\\s+");
        Command command = this.commands.get(words[0].toLowerCase());
        if (command == null) {
            return false;
        }
        command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return true;
    }
}
