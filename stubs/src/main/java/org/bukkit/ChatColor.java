// Stand-in for Bukkit's ChatColor.
package org.bukkit;

public enum ChatColor {
    RED, YELLOW, WHITE;

    @Override
    public String toString() { return "\u00a7" + "cef".charAt(ordinal()); }
}
