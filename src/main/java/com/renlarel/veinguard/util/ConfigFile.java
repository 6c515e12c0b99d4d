package com.renlarel.veinguard.util;

import com.renlarel.veinguard.VeinGuard;

import java.io.File;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * A YAML file in the plugin's data folder, written from the jar's copy when missing.
 */
public class ConfigFile {

    // Private fields
    private final File file;
    private FileConfiguration config;

    public ConfigFile(VeinGuard plugin, String name) {
        this.file = new File(plugin.getDataFolder(), name);
        // An existing file is kept, so edits made to it survive a restart.
        if (!file.exists()) {
            plugin.saveResource(name, false);
        }
        reload();
    }

    /**
     * Reads the file again.
     */
    public void reload() {
        // Replaces the whole object, so callers must fetch getConfig again after a reload rather
        // than keep the old one.
        config = YamlConfiguration.loadConfiguration(file);
    }

    /**
     * @return The file's values as last read.
     */
    public FileConfiguration getConfig() {
        return config;
    }
}
