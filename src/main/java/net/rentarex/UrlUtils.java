package net.rentarex;

import java.net.MalformedURLException;
import java.net.URL;

public final class UrlUtils {

    /** Trims url and gives it http:// when it names no scheme. */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.length() > 0 && !url.matches("(?s)[A-Za-z][A-Za-z0-9+.-]*://.*")) {
            url = "http://" + url;
        }
        return url;
    }

    /** host[:port] of url as a Host header names it; null when url is no URL. */
    public static String hostHeader(String url) {
        try {
            URL u = new URL(url);
            return u.getPort() == -1 ? u.getHost() : u.getHost() + ":" + u.getPort();
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public static String describe(Throwable t) {
        return String.valueOf(t);
    }
}
