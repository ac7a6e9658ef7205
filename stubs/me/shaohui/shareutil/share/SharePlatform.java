package me.shaohui.shareutil.share;

/**
 * Stand-in for the shareutil library's platform codes (not served by any registry).
 */
public class SharePlatform {
    public static final int WX = 4;
}
