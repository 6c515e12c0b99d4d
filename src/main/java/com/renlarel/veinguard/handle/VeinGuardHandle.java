package com.renlarel.veinguard.handle;

import com.renlarel.veinguard.VeinGuard;
import com.renlarel.veinguard.util.logger.Level;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/**
 * Tracks block breaks per player and raises alerts when configured thresholds are exceeded.
 */
public class VeinGuardHandle {

    // Private fields
    private final VeinGuard plugin;

    // Tracked blocks and thresholds
    private final Map<Material, Integer> trackedBlocks;
    private final Map<Material, String> prettyNames;

    // Break history: Player -> Material -> Deque of timestamps
    private final Map<UUID, Map<Material, Deque<Long>>> breakHistory;
    private final Map<UUID, Map<Material, Long>> alertCooldowns;
    private final Set<String> disabledWorlds;
    /**
     * Mutes live only in memory and are lost when the handle is rebuilt; a reload does not clear
     * them.
     */
    private final List<UUID> mutedPlayers;
    private final List<UUID> toggledStaff;

    // Config values
    private boolean ignoreCreative;
    private int ignoreAboveY;
    private long alertCooldownMs;
    private long checkInterval;
    private long checkIntervalMs;

    /**
     * VeinGuardHandle constructor.
     *
     * @param plugin The main plugin instance.
     */
    public VeinGuardHandle(VeinGuard plugin) {
        this.plugin = plugin;
        this.trackedBlocks = new EnumMap<>(Material.class);
        this.prettyNames = new EnumMap<>(Material.class);
        this.breakHistory = new ConcurrentHashMap<>();
        this.alertCooldowns = new ConcurrentHashMap<>();
        this.disabledWorlds = new HashSet<>();
        this.mutedPlayers = new ArrayList<>();
        this.toggledStaff = new ArrayList<>();
        reload();
    }

    /**
     * Reloads tracked blocks and settings from config.yml.
     */
    public void reload() {
        FileConfiguration config = plugin.getConfigFile().getConfig();

        // Clear previously loaded values
        trackedBlocks.clear();
        prettyNames.clear();
        disabledWorlds.clear();

        // Set values
        ignoreCreative = config.getBoolean("ignore-creative-mode", true);
        ignoreAboveY = config.getInt("ignore-above-y-level", 64);
        // The 1000L widens the value before multiplying, so 30 seconds becomes 30000 ms with no
        // int overflow.
        alertCooldownMs = config.getInt("alert-cooldown-seconds", 30) * 1000L;
        checkInterval = config.getInt("blocks-broken-in-last-minutes", 5);
        // Minutes are converted to milliseconds in long arithmetic, so 5 becomes 300000. The 60L
        // keeps large config values from overflowing int.
        checkIntervalMs = checkInterval * 60L * 1000L;
        disabledWorlds.addAll(config.getStringList("disabled-worlds"));
        loadTrackedBlocks(config);
    }

    private void loadTrackedBlocks(FileConfiguration config) {
        List<String> entries = config.getStringList("tracked-blocks");
        for (String entry : entries) {
            // The limit of 3 keeps any colons after the second one inside the display name. For
            // example, "DIAMOND_ORE:10:Gem: Blue" gives the name "Gem: Blue".
            String[] split = entry.split(":", 3);

            // If split length is less than 2, the entry has a formatting error
            if (split.length < 2) {
                plugin.getLog().log(Level.ERROR, "Invalid tracked-blocks entry of '" + entry + "'");
                plugin.getLog().log(Level.ERROR, "This entry has been skipped! Please check your config.yml!");
                continue;
            }

            try {
                Material material = Material.valueOf(split[0].toUpperCase());
                int threshold = Integer.parseInt(split[1]);
                String prettyName;

                // Check if split length is 3 and the 3rd argument is not blank
                if (split.length == 3 && !split[2].isBlank()) {
                    // Quotes are stripped so that a quoted YAML-style name such as "\"Diamond
                    // Ore\"" shows as Diamond Ore.
                    prettyName = split[2].replace("\"", "").trim();
                }

                // Else, format the material into a pretty name
                else {
                    prettyName = formatMaterialName(material);
                }

                // Put the values to their map
                trackedBlocks.put(material, threshold);
                prettyNames.put(material, prettyName);
            } catch (IllegalArgumentException ignored) {
                plugin.getLog().log(Level.ERROR, "Invalid material of tracked-block entry '" + entry + "' Material: '" + split[0] + "'");
                plugin.getLog().log(Level.ERROR, "This entry has been skipped! Please check your config.yml!");
            }
        }
    }

    private String formatMaterialName(Material material) {
        String name = material.name().toLowerCase().replace("_", " ");
        StringBuilder sb = new StringBuilder();
        for (String part : name.split(" ")) {
            // The name is split on single spaces from underscores, so DEEPSLATE_DIAMOND_ORE
            // becomes "Deepslate Diamond Ore".
            sb.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1)).append(" ");
        }
        return sb.toString().trim();
    }

    /**
     * Records a block break event for a player.
     * This method tracks the player's block-breaking history and checks if they've exceeded the threshold.
     * If so, it notifies the appropriate staff members via the Notifier class.
     *
     * @param player   The player breaking blocks.
     * @param material The type of block being broken.
     */
    public void recordBreak(Player player, Material material) {
        // Get the current time
        long now = System.currentTimeMillis();
        UUID uuid = player.getUniqueId();

        // Put UUID and a map to hold other data into breakHistory map if they are
        // not already present, else get that UUID's map
        Map<Material, Deque<Long>> playerData = breakHistory.computeIfAbsent(
                uuid,
                k -> new EnumMap<>(Material.class));

        // Put the broken Material and a deque to hold timestamps into playerData map if they are
        // not already present, else get that Material's deque
        Deque<Long> timestamps = playerData.computeIfAbsent(
                material,
                k -> new ArrayDeque<>());

        // Add the current timestamp to the deque
        timestamps.addLast(now);

        // Remove old entries
        cleanupOldEntries(timestamps, now);

        // Get threshold for the material
        int threshold = trackedBlocks.get(material);

        // If the block timestamps do not reach the threshold, cancel further processing
        if (timestamps.size() < threshold) {
            return;
        }

        // Check if the player is on cooldown for the material
        if (isOnCooldown(uuid, material, now)) {
            return;
        }

        // Set cooldown for the player
        setCooldown(uuid, material, now);

        // Notify staff
        plugin.getNotifier().notifyStaff(player, material, timestamps.size());
    }

    /**
     * Removes expired entries from a timestamp queue that are older than the configured check interval.
     *
     * @param timestamps The deque of timestamps to clean.
     * @param now        The current timestamp in milliseconds.
     */
    private void cleanupOldEntries(Deque<Long> timestamps, long now) {
        // Entries exactly checkIntervalMs old stay in the window, since only a strictly greater
        // age is dropped. With 5 minutes, a break 300000 ms ago still counts and one 300001 ms ago
        // does not.
        while (!timestamps.isEmpty() && (now - timestamps.peekFirst() > checkIntervalMs)) {
            timestamps.removeFirst();
        }
    }

    /**
     * Checks if a player is currently on alert cooldown for a specific material.
     *
     * @param uuid     The player's UUID.
     * @param material The material type.
     * @param now      The current timestamp in milliseconds.
     * @return True if still within cooldown period, false otherwise.
     */
    private boolean isOnCooldown(UUID uuid, Material material, long now) {
        Map<Material, Long> map = alertCooldowns.get(uuid);
        if (map == null) {
            return false;
        }
        Long last = map.get(material);
        // A missing entry means no alert has been sent yet. The cooldown runs from the last alert,
        // not from the last break. With 30 seconds, an alert at t=0 blocks alerts until t=30000.
        return (last != null) && (now - last < alertCooldownMs);
    }

    /**
     * Sets the alert cooldown timestamp for a player and material.
     *
     * @param uuid     The player's UUID.
     * @param material The material type.
     * @param now      The current timestamp in milliseconds.
     */
    private void setCooldown(UUID uuid, Material material, long now) {
        alertCooldowns.computeIfAbsent(
                        uuid,
                        k -> new EnumMap<>(Material.class))
                .put(material, now);
    }

    /**
     * Resets all data for a specific player, including break history and alert cooldowns.
     *
     * @param player The player whose data will be reset.
     * @see VeinGuard#getVeinGuard()
     */
    public void resetPlayerData(Player player) {
        breakHistory.remove(player.getUniqueId());
        alertCooldowns.remove(player.getUniqueId());
    }

    /**
     * Resets all tracked break history and alert cooldowns for all players.
     */
    public void resetAllData() {
        breakHistory.clear();
        alertCooldowns.clear();
    }

    /**
     * Sends a report of a player's suspicious block breaking activity to the requesting player.
     *
     * @param player The player receiving the report.
     * @param target The player being reported.
     */
    public void sendPlayerReport(Player player, Player target) {
        // Send the report header
        player.sendMessage(plugin.getLang().getMessage("report-header", true)
                .replace("{player}", target.getName()));

        UUID targetUUID = target.getUniqueId();
        Map<Material, Deque<Long>> playerData = getBreakHistory(targetUUID);
        boolean hasBlocks = false;

        if (playerData != null) {
            // Get the current time
            long now = System.currentTimeMillis();

            for (Map.Entry<Material, Deque<Long>> entry : playerData.entrySet()) {
                Material material = entry.getKey();
                Deque<Long> timestamps = entry.getValue();

                // Remove timestamps outside the effective window
                timestamps.removeIf(ts -> now - ts > checkIntervalMs);

                int count = timestamps.size();
                if (count == 0) {
                    continue;
                }

                hasBlocks = true;
                // Materials left in history but no longer configured get Integer.MAX_VALUE, so
                // after a reload they are always reported as normal.
                int threshold = getThreshold(material);
                boolean isViolation = count >= threshold;

                String messageKey = isViolation ? "report-material-violation" : "report-material-normal";
                String message = plugin.getLang().getMessage(messageKey, true)
                        .replace("{material}", getPrettyName(material))
                        .replace("{count}", String.valueOf(count))
                        .replace("{threshold}", String.valueOf(threshold));

                player.sendMessage(message);
            }
        }

        // Both a missing history and a history whose windows are all empty lead to the "none"
        // message.
        if (!hasBlocks) {
            player.sendMessage(plugin.getLang().getMessage("report-none", true)
                    .replace("{time}", String.valueOf(getCheckInterval())));
        }

        player.sendMessage(plugin.getLang().getMessage("report-footer", true));
    }

    /**
     * Mutes alerts about a player, so their block breaks no longer notify staff.
     *
     * @param player The player whose alerts are being muted.
     */
    public void muteAlertsPlayer(Player player) {
        // Adding twice stores the UUID twice, and remove drops only one copy, so after two mutes
        // one unmute leaves the player still muted.
        mutedPlayers.add(player.getUniqueId());
    }

    /**
     * Unmutes alerts about a player, so their block breaks notify staff again.
     *
     * @param player The player whose alerts are being unmuted.
     */
    public void unmuteAlertsPlayer(Player player) {
        mutedPlayers.remove(player.getUniqueId());
    }

    /**
     * Checks if a player has alerts blocked.
     *
     * @param player The player to check.
     * @return True if the player has blocked alerts, false otherwise.
     */
    public boolean isPlayerMuted(Player player) {
        return mutedPlayers.contains(player.getUniqueId());
    }

    /**
     * Mutes alerts for the specified staff member by adding them to the list of toggled staff.
     *
     * @param staff The staff member being muted.
     */
    public void muteAlertsStaff(Player staff) {
        // As with muted players, duplicate adds need a matching number of removes before alerts
        // come back.
        toggledStaff.add(staff.getUniqueId());
    }

    /**
     * Unmutes the specified staff member and removes them from the list of toggled staff.
     *
     * @param staff The staff member being unmuted.
     */
    public void unmuteAlertsStaff(Player staff) {
        toggledStaff.remove(staff.getUniqueId());
    }

    /**
     * Checks if a specified staff member is muted.
     *
     * @param staff The staff member to check.
     * @return {@code true} if the staff member is muted, {@code false} otherwise.
     */
    public boolean isStaffMuted(Player staff) {
        return toggledStaff.contains(staff.getUniqueId());
    }

    /**
     * Determines whether a player has permission to receive alerts for suspicious block breaking activity.
     *
     * @param player The player to check.
     * @return True if the player can receive alerts, false otherwise.
     * @see VeinGuard#getVeinGuard()
     */
    public boolean canReceiveAlerts(Player player) {
        return player.hasPermission("veinguard.notify");
    }

    /**
     * Checks whether the given player has permission to bypass tracking.
     *
     * @param player The player to check.
     * @return True if the player has the "veinguard.bypass" permission, false otherwise.
     */
    public boolean canBypassTracking(Player player) {
        return player.hasPermission("veinguard.bypass");
    }

    /**
     * Checks if a material block is being tracked by VeinGuard.
     *
     * @param material The material type to check.
     * @return True if the material is tracked, false otherwise.
     */
    public boolean isMaterialTracked(Material material) {
        return trackedBlocks.containsKey(material);
    }

    /**
     * Checks if tracking is disabled in the given world.
     *
     * @param world The world to check.
     * @return True if tracking is disabled in the world, false otherwise.
     */
    public boolean isWorldDisabled(World world) {
        return disabledWorlds.contains(world.getName());
    }

    /**
     * Returns whether players in Creative mode should be ignored.
     *
     * @return True if creative mode players are ignored, false otherwise.
     */
    public boolean isIgnoreCreative() {
        return ignoreCreative;
    }

    /**
     * Gets the Y-level threshold above which block breaks are ignored.
     *
     * @return The Y-level threshold.
     */
    public int getIgnoreAboveY() {
        return ignoreAboveY;
    }

    /**
     * Gets the time interval (in minutes) used to count block breaks.
     *
     * @return The check interval in minutes.
     */
    public long getCheckInterval() {
        return checkInterval;
    }

    /**
     * Returns the user-friendly name for a Material type.
     *
     * @param material The material to get the name for.
     * @return The display name of the material.
     */
    public String getPrettyName(Material material) {
        // The fallback name is built on every call, even when a configured name exists.
        return prettyNames.getOrDefault(material, formatMaterialName(material));
    }

    /**
     * Gets the threshold for a specific material type.
     *
     * @param material The material to get the threshold for.
     * @return The block break threshold, or Integer.MAX_VALUE if not configured.
     */
    public int getThreshold(Material material) {
        // Integer.MAX_VALUE means an untracked material can never reach its threshold.
        return trackedBlocks.getOrDefault(material, Integer.MAX_VALUE);
    }

    /**
     * Returns the block break history for a specific player.
     *
     * @param uuid The UUID of the player.
     * @return A map of materials to their broken block timestamps, or null if none exist.
     */
    public Map<Material, Deque<Long>> getBreakHistory(UUID uuid) {
        return breakHistory.get(uuid);
    }
}
