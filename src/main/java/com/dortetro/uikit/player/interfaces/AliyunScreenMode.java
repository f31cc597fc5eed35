package com.dortetro.uikit.player.interfaces;

/**
 * The two layouts of the player: Small (embedded, portrait) and Full (full screen, landscape).
 */
public enum AliyunScreenMode {
    Small, Full
}
