package com.renlarel.veinguard.handle;

import com.renlarel.veinguard.VeinGuard;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;

/**
 * Notifier to handle alerting staff.
 *
 * @see com.renlarel.veinguard.VeinGuard
 */
public class Notifier {

    // Private fields
    private final VeinGuard plugin;

    /**
     * Constructor for the Notifier class.
     *
     * @param plugin The instance of the VeinGuard class.
     */
    public Notifier(VeinGuard plugin) {
        this.plugin = plugin;
    }

    /**
     * Alerts staff if a player exceeds the threshold for a material in the specified time interval.
     * Only notifies players with the `veinguard.notify` permission and who have not muted alerts.
     *
     * @param suspect  The player being monitored.
     * @param material The block type being tracked.
     * @param count    The number of blocks broken.
     */
    public void notifyStaff(Player suspect, Material material, int count) {

        // Alerts about a muted suspect are dropped before any message is built, so no staff member
        // sees them, whatever their own settings.
        if (plugin.getVeinGuard().isPlayerMuted(suspect)) {
            return;
        }

        // Get the plugin prefix
        String pluginPrefix = plugin.getLang().getMessage("plugin-prefix", true);

        // Get the staff-notify message
        String notifyMessage = plugin.getLang().getMessage("staff-notify", true)
                .replace("{player}", suspect.getName())
                .replace("{count}", String.valueOf(count))
                .replace("{material}", plugin.getVeinGuard().getPrettyName(material))
                .replace("{time}", String.valueOf(plugin.getVeinGuard().getCheckInterval()));

        // Send the message to eligible players
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {

            // Check if the player can receive alerts and has not muted alerts
            if (!plugin.getVeinGuard().canReceiveAlerts(onlinePlayer) ||
                    plugin.getVeinGuard().isStaffMuted(onlinePlayer)) {
                // Staff need both the notify permission and an unmuted state; failing either one
                // skips only that player, not the rest of the loop.
                continue;
            }
            // The prefix is joined on at send time, so the language entry for staff-notify should
            // not carry the prefix itself.
            onlinePlayer.sendMessage(pluginPrefix + notifyMessage);
        }
    }
}
