package com.renlarel.veinguard;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.StandInServer;
import org.junit.jupiter.api.io.TempDir;

/**
 * Starts the stand-in server with the plug-in on a temporary folder, as a server starts it.
 */
public abstract class PluginTest {

    /**
     * JUnit gives each test a new empty folder, so config.yml starts from the jar's copy unless
     * config edits it first.
     */
    @TempDir
    protected Path plugins;
    protected StandInServer server;

    /** Starts the server; Alice is online with the notify and command permissions, Bob with none. */
    protected void start() throws Exception {
        // A new server clears players and listeners, so a second start in one test begins again
        // with only Alice and Bob and a new handle.
        server = new StandInServer(plugins.toFile());
        run("join Alice SURVIVAL veinguard.notify veinguard.command", "join Bob SURVIVAL");
    }

    protected void run(String... lines) {
        for (String line : lines) {
            server.run(line);
        }
    }

    protected void breaks(int times, String line) {
        for (int i = 0; i < times; i++) {
            server.run(line);
        }
    }

    /** What the player or console was sent since the last call, without colour codes. */
    protected List<String> take(String name) {
        List<String> messages = StandInServer.sender(name).getMessages();
        List<String> taken = messages.stream().map(m -> m.replaceAll("\u00A7.", "")).toList();
        // Clears the sender's live list, so the next take sees only later messages.
        messages.clear();
        return taken;
    }

    /** Edits the data folder's config.yml, written from the jar's copy if the server has not started yet. */
    protected void config(String from, String to) throws IOException {
        Path file = plugins.resolve("VeinGuard/config.yml");
        if (!Files.exists(file)) {
            Files.createDirectories(file.getParent());
            // The path is relative to the working directory, so tests run from the project root.
            Files.copy(Path.of("src/main/resources/config.yml"), file);
        }
        // A plain text replace: a "from" that is not found leaves the file unchanged without
        // error.
        Files.writeString(file, Files.readString(file).replace(from, to));
    }
}
