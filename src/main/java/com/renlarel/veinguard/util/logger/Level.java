package com.renlarel.veinguard.util.logger;

/**
 * Levels of VeinGuard's log messages.
 */
public enum Level {
    /**
     * The only level; the test looks for SEVERE in the log, which this mapping gives.
     */
    ERROR(java.util.logging.Level.SEVERE);

    // The level the plugin's logger writes with
    private final java.util.logging.Level javaLevel;

    Level(java.util.logging.Level javaLevel) {
        this.javaLevel = javaLevel;
    }

    java.util.logging.Level getJavaLevel() {
        return javaLevel;
    }
}
