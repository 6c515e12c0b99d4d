package com.renlarel.veinguard.command;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.renlarel.veinguard.PluginTest;

import java.util.List;

import org.junit.jupiter.api.Test;

class VeinGuardCommandTest extends PluginTest {

    private static final String BOB_DIAMOND = "break Bob DIAMOND_ORE 12 world";
    private static final String NONE = "No tracked blocks broken in the last 5 minutes.";
    private static final String BOB = "--- Report for Bob ---";

    @Test
    void reportListsBlocksAgainstTheirThresholds() throws Exception {
        start();
        run("cmd Alice vg report Bob");
        // With no breaks the report holds only its header, the empty-state line and the closing
        // rule.
        assertEquals(List.of(BOB, NONE, "---"), take("Alice"));

        breaks(3, BOB_DIAMOND);
        breaks(4, "break Bob ANCIENT_DEBRIS 12 world");
        // Clears the alert Alice got when Bob's fourth debris break reached its threshold of 4.
        take("Alice");
        run("cmd Alice veinguard report Bob");
        assertEquals(List.of(BOB, "Diamond Ore: 3/8", "Ancient Debris: 4/4", "---"), take("Alice"));
    }

    @Test
    void resetEmptiesTheReportOfOnePlayerOrAll() throws Exception {
        start();
        // Carol has no permissions and breaks one diamond ore, so her report still shows 1/8 after
        // only Bob is reset.
        run("join Carol SURVIVAL", BOB_DIAMOND, "break Carol DIAMOND_ORE 12 world");
        run("cmd Alice vg reset Bob", "cmd Alice vg report Bob", "cmd Alice vg report Carol");
        assertEquals(List.of("[VeinGuard] Data of Bob reset.", BOB, NONE, "---",
                "--- Report for Carol ---", "Diamond Ore: 1/8", "---"), take("Alice"));

        run("cmd Alice vg reset all", "cmd Alice vg report Carol");
        assertEquals(List.of("[VeinGuard] Data of all players reset.", "--- Report for Carol ---", NONE, "---"),
                take("Alice"));
    }

    @Test
    void muteTogglesAlertsAboutAPlayer() throws Exception {
        // With no cooldown, the first break after unmuting alerts at once, and its count of 9
        // shows that the breaks made while muted were still counted.
        config("alert-cooldown-seconds: 30", "alert-cooldown-seconds: 0");
        start();
        run("cmd Alice vg mute Bob");
        breaks(8, BOB_DIAMOND);
        assertEquals(List.of("[VeinGuard] Alerts about Bob muted."), take("Alice"));

        run("cmd Alice vg mute Bob", BOB_DIAMOND);
        assertEquals(List.of("[VeinGuard] Alerts about Bob unmuted.",
                "[VeinGuard] Bob broke 9 Diamond Ore in the last 5 minutes."), take("Alice"));
    }

    @Test
    void toggleSilencesOnlyTheStaffMemberWhoRanIt() throws Exception {
        start();
        // Dana still gets her one alert, while Alice, toggled off, gets only her reply.
        run("join Dana SURVIVAL veinguard.notify", "cmd Alice vg toggle");
        breaks(8, BOB_DIAMOND);
        assertEquals(List.of("[VeinGuard] Your alerts are off."), take("Alice"));
        assertEquals(1, take("Dana").size());

        run("cmd Alice vg toggle");
        // Emerald ore alerts after 6 breaks here, so the alert shows Alice's alerts are back on.
        breaks(6, "break Bob EMERALD_ORE 12 world");
        assertEquals(List.of("[VeinGuard] Your alerts are on.",
                "[VeinGuard] Bob broke 6 Emerald Ore in the last 5 minutes."), take("Alice"));
    }

    @Test
    void reloadReadsTheEditedConfigAndKeepsMutes() throws Exception {
        start();
        run("join Carol SURVIVAL", "cmd Alice vg mute Bob");
        // The file is edited after start, so only the reload brings the threshold down to 2; Bob's
        // alert stays held back by the mute made before it.
        config("  - DIAMOND_ORE:8", "  - DIAMOND_ORE:2");
        run("cmd console vg reload");
        assertEquals(List.of("[VeinGuard] Config and messages reloaded."), take("console"));

        breaks(2, BOB_DIAMOND);
        breaks(2, "break Carol DIAMOND_ORE 12 world");
        assertEquals(List.of("[VeinGuard] Alerts about Bob muted.",
                "[VeinGuard] Carol broke 2 Diamond Ore in the last 5 minutes."), take("Alice"));
    }

    @Test
    void errorsGetTheirOwnReplies() throws Exception {
        start();
        // Bob lacks veinguard.command, so even "reset all" stops at the first check.
        run("cmd Bob vg reset all");
        assertEquals(List.of("[VeinGuard] You may not use this command."), take("Bob"));

        String usage = "[VeinGuard] Usage: /veinguard reload|report <player>|reset <player|all>|mute <player>|toggle";
        // No subcommand, an unknown one, and report without a player each get usage; an offline
        // name gets its own reply.
        run("cmd Alice vg", "cmd Alice vg fly", "cmd Alice vg report", "cmd Alice vg mute Zed");
        assertEquals(List.of(usage, usage, usage, "[VeinGuard] Zed is not online."), take("Alice"));

        // The console passes the permission check but is not a player, so report and toggle are
        // refused.
        run("cmd console vg report Bob", "cmd console vg toggle");
        assertEquals(List.of("[VeinGuard] Only players can do that.", "[VeinGuard] Only players can do that."),
                take("console"));
    }
}
