package net.rentarex;

/** The executor's log points; its calls pass no message, so they write nothing. */
public final class Logger {

    public static void info() {
    }

    public static void debug() {
    }

    public static void error() {
    }
}
