// Stand-in for the Nukkit server: a command that a plug-in registers.
package cn.nukkit.command;

/**
 * A named command with aliases, run through execute.
 */
public abstract class Command {

    private final String name;
    private final String[] aliases;

    /**
     * @param name The command's name.
     * @param description What it does.
     * @param usage How it is typed.
     */
    public Command(String name, String description, String usage) {
        this(name, description, usage, new String[0]);
    }

    /**
     * @param name The command's name.
     * @param description What it does.
     * @param usage How it is typed.
     * @param aliases Other names it answers to.
     */
    public Command(String name, String description, String usage, String[] aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    /**
     * Runs the command.
     * @param sender Who typed it.
     * @param label The name typed.
     * @param args The words after the name.
     * @return Whether the command was used correctly.
     */
    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public String getName() {
        return this.name;
    }

    public String[] getAliases() {
        return this.aliases;
    }
}
