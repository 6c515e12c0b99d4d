// Stand-in for the Bukkit API's YamlConfiguration, parsing with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    private YamlConfiguration(Map<String, Object> values) {
        super(values);
    }

    /** Loads the file; one that can't be read or parsed gives an empty configuration, as the real API does. */
    public static YamlConfiguration loadConfiguration(File file) {
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            Map<String, Object> values = new Yaml().load(reader);
            return new YamlConfiguration(values == null ? Map.of() : values);
        } catch (IOException | YAMLException e) {
            System.err.println("Cannot load " + file + ": " + e);
            return new YamlConfiguration(Map.of());
        }
    }
}
