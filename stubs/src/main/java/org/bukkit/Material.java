// Stand-in for the Bukkit API's Material: the block types the plug-in's config.yml names, and STONE.
package org.bukkit;

public enum Material {
    STONE, DIAMOND_ORE, DEEPSLATE_DIAMOND_ORE, EMERALD_ORE, DEEPSLATE_EMERALD_ORE, ANCIENT_DEBRIS
}
