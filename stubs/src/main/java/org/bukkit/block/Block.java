// Stand-in for the Bukkit API's Block: its type, world and height.
package org.bukkit.block;

import org.bukkit.Material;
import org.bukkit.World;

public class Block {

    private final Material type;
    private final World world;
    private final int y;

    public Block(Material type, World world, int y) {
        this.type = type;
        this.world = world;
        this.y = y;
    }

    public Material getType() {
        return type;
    }

    public World getWorld() {
        return world;
    }

    public int getY() {
        return y;
    }
}
