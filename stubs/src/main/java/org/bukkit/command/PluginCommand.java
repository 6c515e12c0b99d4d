// Stand-in for the Bukkit API's PluginCommand: a command that plugin.yml declares, run by its executor.
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {

    private final String name;
    private final List<String> aliases;
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    /** Whether the label is this command's name or one of its aliases. */
    public boolean matches(String label) {
        return name.equals(label) || aliases.contains(label);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        // A false result prints no usage here, unlike Bukkit.
        return executor.onCommand(sender, this, commandLabel, args);
    }
}
