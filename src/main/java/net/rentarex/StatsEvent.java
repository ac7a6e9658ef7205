package net.rentarex;

/** One attempt's stats as handed to the {@link StatsReporter}. */
public class StatsEvent {

    public final RequestStats stats;

    public StatsEvent(RequestStats stats) {
        this.stats = stats;
    }
}
