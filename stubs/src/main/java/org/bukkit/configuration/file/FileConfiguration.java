// Stand-in for the Bukkit API's FileConfiguration: the top-level values of one YAML file.
package org.bukkit.configuration.file;

import java.util.List;
import java.util.Map;

/**
 * A path here is one top-level key, whereas Bukkit splits it on dots into nested sections.
 */
public class FileConfiguration {

    private final Map<String, Object> values;

    protected FileConfiguration(Map<String, Object> values) {
        this.values = values;
    }

    public boolean getBoolean(String path, boolean def) {
        return values.get(path) instanceof Boolean value ? value : def;
    }

    public int getInt(String path, int def) {
        return values.get(path) instanceof Number value ? value.intValue() : def;
    }

    public String getString(String path, String def) {
        Object value = values.get(path);
        return value == null ? def : value.toString();
    }

    public List<String> getStringList(String path) {
        return values.get(path) instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of();
    }
}
