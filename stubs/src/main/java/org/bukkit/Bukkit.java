// Stand-in for the Bukkit API's Bukkit class: the stand-in server's online players, console and plug-in manager.
package org.bukkit;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {

    // Online players by lower-case name, set by StandInServer
    static final Map<String, Player> players = new LinkedHashMap<>();
    static ConsoleCommandSender console = new ConsoleCommandSender();
    static PluginManager pluginManager = new PluginManager();

    public static Collection<? extends Player> getOnlinePlayers() {
        return players.values();
    }

    /**
     * Exact name only; Bukkit's getPlayer also accepts a name prefix.
     */
    public static Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public static ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }
}
