/*
 * Runs /veinguard: a permission check comes first, then an ordered chain of tests picks one
 * subcommand, calls the handle, and answers with one lang.yml line through reply(). Reset, mute
 * and report need a second argument naming an online player. Report and toggle act for the sender,
 * so the console is refused for those two.
 */
package com.renlarel.veinguard.command;

import com.renlarel.veinguard.VeinGuard;
import com.renlarel.veinguard.handle.VeinGuardHandle;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The /veinguard command: reload, report, reset, mute and toggle.
 */
public class VeinGuardCommand implements CommandExecutor {

    // Private fields
    private final VeinGuard plugin;

    public VeinGuardCommand(VeinGuard plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        VeinGuardHandle handle = plugin.getVeinGuard();
        // With no arguments the subcommand is empty, which matches no branch, so it gets the usage
        // reply.
        String subcommand = args.length == 0 ? "" : args[0].toLowerCase();
        // Bukkit.getPlayer finds only online players, so an offline name leaves target null.
        Player target = args.length < 2 ? null : Bukkit.getPlayer(args[1]);

        if (!sender.hasPermission("veinguard.command")) {
            reply(sender, "no-permission", "");
        } else if (subcommand.equals("reload")) {
            // The handle is not rebuilt, so mutes stay
            plugin.getConfigFile().reload();
            plugin.getLang().reload();
            handle.reload();
            reply(sender, "reloaded", "");
        } else if (subcommand.equals("reset") && args.length > 1 && args[1].equalsIgnoreCase("all")) {
            handle.resetAllData();
            reply(sender, "reset-all", "");
        } else if (!subcommand.equals("toggle") && (!subcommand.matches("report|reset|mute") || args.length < 2)) {
            reply(sender, "usage", "");
        } else if (!subcommand.equals("toggle") && target == null) {
            reply(sender, "player-not-found", args[1]);
        } else if (subcommand.equals("reset")) {
            handle.resetPlayerData(target);
            reply(sender, "reset-player", target.getName());
        } else if (subcommand.equals("mute")) {
            // Toggles, so one UUID is never added twice
            boolean muted = handle.isPlayerMuted(target);
            if (muted) {
                handle.unmuteAlertsPlayer(target);
            } else {
                handle.muteAlertsPlayer(target);
            }
            reply(sender, muted ? "player-unmuted" : "player-muted", target.getName());
        } else if (!(sender instanceof Player player)) {
            reply(sender, "players-only", "");
        } else if (subcommand.equals("report")) {
            // The handle sends the report itself, so no reply follows.
            handle.sendPlayerReport(player, target);
        } else {
            boolean muted = handle.isStaffMuted(player);
            if (muted) {
                handle.unmuteAlertsStaff(player);
            } else {
                handle.muteAlertsStaff(player);
            }
            reply(sender, muted ? "alerts-on" : "alerts-off", "");
        }
        // Always returns true, so Bukkit never prints the plugin.yml usage text; each error
        // already got its own reply.
        return true;
    }

    /**
     * Sends a lang.yml message with the plugin prefix joined on, as Notifier does.
     */
    private void reply(CommandSender sender, String key, String player) {
        // A key missing from lang.yml is sent as the key itself, and {player} becomes the given
        // name or nothing.
        sender.sendMessage(plugin.getLang().getMessage("plugin-prefix", true)
                + plugin.getLang().getMessage(key, true).replace("{player}", player));
    }
}
