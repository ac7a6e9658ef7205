package me.shaohui.shareutil;

/**
 * Stand-in for the shareutil library's entry point (not served by any registry): it keeps the
 * settings the app starts it with.
 */
public class ShareManager {
    public static ShareConfig CONFIG;

    public static void init(ShareConfig config) {
        CONFIG = config;
    }
}
