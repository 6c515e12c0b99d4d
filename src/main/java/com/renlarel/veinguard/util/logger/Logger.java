package com.renlarel.veinguard.util.logger;

import com.renlarel.veinguard.VeinGuard;

/**
 * Writes VeinGuard's messages to the plugin's logger.
 */
public class Logger {

    // Private fields
    private final VeinGuard plugin;

    public Logger(VeinGuard plugin) {
        this.plugin = plugin;
    }

    /**
     * Logs a message.
     *
     * @param level   The level of the message.
     * @param message The message.
     */
    public void log(Level level, String message) {
        // Written through the plugin's own logger, which is named after the plugin, so a handler
        // on that logger sees these lines.
        plugin.getLogger().log(level.getJavaLevel(), message);
    }
}
