package com.renlarel.veinguard.util;

import com.renlarel.veinguard.VeinGuard;

import org.bukkit.ChatColor;

/**
 * The messages of lang.yml.
 */
public class Lang extends ConfigFile {

    public Lang(VeinGuard plugin) {
        super(plugin, "lang.yml");
    }

    /**
     * Gets a message by its key.
     *
     * @param key       The key in lang.yml.
     * @param translate Whether '&' colour codes are translated.
     * @return The message, or the key itself when lang.yml lacks it.
     */
    public String getMessage(String key, boolean translate) {
        // A missing key shows the key itself, so an absent "usage" entry prints "usage" instead of
        // null.
        String message = getConfig().getString(key, key);
        return translate ? ChatColor.translateAlternateColorCodes('&', message) : message;
    }
}
