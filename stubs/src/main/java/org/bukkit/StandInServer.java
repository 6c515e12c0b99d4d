// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and runs console lines.
package org.bukkit;

import java.io.File;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.block.Block;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.StandInSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer {

    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Starts with no players online and no listeners, then enables the plug-in in pluginsFolder/<name>/. */
    @SuppressWarnings("unchecked")
    public StandInServer(File pluginsFolder) throws Exception {
        Bukkit.players.clear();
        Bukkit.console = new ConsoleCommandSender();
        Bukkit.pluginManager = new PluginManager();
        Map<String, Object> description;
        try (InputStream in = StandInServer.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        Map<String, Map<String, Object>> declared =
                (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        declared.forEach((name, entry) -> commands.put(name,
                new PluginCommand(name, (List<String>) entry.getOrDefault("aliases", List.of()))));
        String name = (String) description.get("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"))
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name), commands);
        plugin.onEnable();
    }

    /** The online player of that name, or the console for "console". */
    public static StandInSender sender(String name) {
        return name.equals("console") ? Bukkit.getConsoleSender() : Bukkit.getPlayer(name);
    }

    /**
     * Runs one console line: "join name SURVIVAL|CREATIVE [permission ...]", "break name MATERIAL y world" or
     * "cmd name|console command [args ...]".
     */
    public void run(String line) {
        String[] words = line.trim().split("\\s+");
        switch (words[0]) {
            case "join" -> Bukkit.players.put(words[1].toLowerCase(), new Player(words[1],
                    GameMode.valueOf(words[2]), Set.of(Arrays.copyOfRange(words, 3, words.length))));
            case "break" -> Bukkit.getPluginManager().callEvent(new BlockBreakEvent(new Block(
                    Material.valueOf(words[2]), () -> words[4], Integer.parseInt(words[3])), Bukkit.getPlayer(words[1])));
            case "cmd" -> commands.values().stream()
                    .filter(command -> command.matches(words[2]))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException("Unknown command: " + words[2]))
                    .execute(sender(words[1]), words[2], Arrays.copyOfRange(words, 3, words.length));
            default -> throw new IllegalArgumentException("Unknown line: " + line);
        }
    }

    /** Starts on the folder "plugins" and runs the lines of standard input until it ends. */
    public static void main(String[] args) throws Exception {
        StandInServer server = new StandInServer(new File("plugins"));
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            try {
                server.run(in.nextLine());
            } catch (RuntimeException e) {
                System.out.println("Error: " + e.getMessage());
            }
        }
    }
}
