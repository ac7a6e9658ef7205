package net.rentarex;

import android.util.Log;

/** Reports the stats of finished attempts to the log. */
public final class StatsReporter {

    private static final StatsReporter INSTANCE = new StatsReporter();

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(StatsEvent event) {
        Log.i("StatsReporter", event.stats.requestId + event.stats);
    }
}
