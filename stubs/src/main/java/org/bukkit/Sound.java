// Stand-in for Bukkit's org.bukkit.Sound: the 1.8 sounds that menus play.
package org.bukkit;

public enum Sound {
    CLICK, NOTE_BASS, NOTE_PLING
}
