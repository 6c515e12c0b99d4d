// Stand-in for the Bukkit API's ConsoleCommandSender: the server console, which holds every permission.
package org.bukkit.command;

public class ConsoleCommandSender extends StandInSender {

    public ConsoleCommandSender() {
        super("console");
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
