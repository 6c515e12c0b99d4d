/*
 * Filters each block break and passes only tracked ones, as player and block type, to
 * handle.recordBreak.
 */
package com.renlarel.veinguard.listener;

import com.renlarel.veinguard.VeinGuard;
import com.renlarel.veinguard.handle.VeinGuardHandle;

import org.bukkit.GameMode;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

/**
 * Hands the tracked block breaks to the handle.
 */
public class BlockBreakListener implements Listener {

    // Private fields
    private final VeinGuard plugin;

    public BlockBreakListener(VeinGuard plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        VeinGuardHandle handle = plugin.getVeinGuard();
        Player player = event.getPlayer();
        Block block = event.getBlock();

        // Any single skip rule ends the event. The height test is strict, so a block exactly at
        // getIgnoreAboveY still counts, as the tests show with 64 counted and 65 skipped.
        if (handle.canBypassTracking(player)
                || (handle.isIgnoreCreative() && player.getGameMode() == GameMode.CREATIVE)
                || handle.isWorldDisabled(block.getWorld())
                || block.getY() > handle.getIgnoreAboveY()
                || !handle.isMaterialTracked(block.getType())) {
            return;
        }
        handle.recordBreak(player, block.getType());
    }
}
