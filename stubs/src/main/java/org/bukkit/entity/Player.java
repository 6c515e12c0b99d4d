// Stand-in for the Bukkit API's Player: an online player of the stand-in server with the permissions it joined with.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.command.StandInSender;

public class Player extends StandInSender {

    private final GameMode gameMode;
    private final Set<String> permissions;

    public Player(String name, GameMode gameMode, Set<String> permissions) {
        super(name);
        this.gameMode = gameMode;
        this.permissions = permissions;
    }

    public UUID getUniqueId() {
        // Offline-mode style: the same name always gives the same UUID
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public GameMode getGameMode() {
        return gameMode;
    }

    @Override
    public boolean hasPermission(String name) {
        // Only joined permissions; Bukkit also applies defaults and op.
        return permissions.contains(name);
    }
}
