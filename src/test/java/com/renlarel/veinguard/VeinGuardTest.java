package com.renlarel.veinguard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import org.bukkit.Bukkit;
import org.junit.jupiter.api.Test;

class VeinGuardTest extends PluginTest {

    private static final String BOB_DIAMOND = "break Bob DIAMOND_ORE 12 world";

    @Test
    void reachingTheThresholdAlertsOnlyNotifyStaff() throws Exception {
        start();
        // Seven breaks stay under config.yml's diamond-ore threshold of 8, so only the eighth
        // alerts.
        breaks(7, BOB_DIAMOND);
        assertEquals(List.of(), take("Alice"));
        run(BOB_DIAMOND);
        // Reads getMessages directly instead of take, so the colour codes are compared as well.
        assertEquals(List.of("\u00A78[\u00A7bVeinGuard\u00A78] \u00A7cBob \u00A77broke \u00A7c8 Diamond Ore "
                + "\u00A77in the last \u00A7c5 \u00A77minutes."), Bukkit.getPlayer("Alice").getMessages());
        assertEquals(List.of(), take("Bob"));
    }

    @Test
    void cooldownHoldsBackRepeatAlerts() throws Exception {
        start();
        breaks(9, BOB_DIAMOND);
        assertEquals(1, take("Alice").size());

        // The second start builds a new server on the same folder, so the plug-in reads the edited
        // file; with no cooldown both the 8th and 9th breaks alert.
        config("alert-cooldown-seconds: 30", "alert-cooldown-seconds: 0");
        start();
        breaks(9, BOB_DIAMOND);
        assertEquals(2, take("Alice").size());
    }

    @Test
    void skipRulesLeaveBreaksUncounted() throws Exception {
        start();
        run("join Dave SURVIVAL veinguard.bypass", "join Erin CREATIVE");
        breaks(8, "break Dave DIAMOND_ORE 12 world");
        breaks(8, "break Erin DIAMOND_ORE 12 world");
        breaks(8, "break Bob DIAMOND_ORE 12 world_the_end");
        breaks(8, "break Bob DIAMOND_ORE 65 world");
        breaks(8, "break Bob STONE 12 world");
        assertEquals(List.of(), take("Alice"));

        breaks(8, "break Bob DIAMOND_ORE 64 world");
        assertEquals(1, take("Alice").size());
    }

    @Test
    void invalidTrackedBlocksAreLoggedAndSkipped() throws Exception {
        // The bare DIAMOND_ORE entry must be logged as invalid, while the quoted entry, with
        // threshold 2 and display name "Gem: Blue", is the one the alert below uses.
        config("  - DIAMOND_ORE:8\n", "  - BOGUS_ORE:3\n  - DIAMOND_ORE\n  - EMERALD_ORE:x\n  - \"DIAMOND_ORE:2:Gem: Blue\"\n");
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        StreamHandler handler = new StreamHandler(log, new SimpleFormatter());
        Logger logger = Logger.getLogger("VeinGuard");
        logger.addHandler(handler);
        start();
        logger.removeHandler(handler);
        handler.flush();
        assertTrue(log.toString().contains("SEVERE: Invalid tracked-blocks entry of 'DIAMOND_ORE'"), log.toString());

        breaks(2, BOB_DIAMOND);
        assertEquals(List.of("[VeinGuard] Bob broke 2 Gem: Blue in the last 5 minutes."), take("Alice"));
    }
}
