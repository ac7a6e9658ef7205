package me.shaohui.shareutil;

/**
 * Stand-in for the shareutil library's settings (not served by any registry).
 */
public class ShareConfig {

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig wxId(String id) {
        return this;
    }
}
