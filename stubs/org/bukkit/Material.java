// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { STONE, DIAMOND_ORE, WOOD_AXE, DIAMOND_SWORD, COMPASS }
