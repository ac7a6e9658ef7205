package net.rentarex;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One POST request for {@link HttpRequestExecutor}: where it goes, what it sends and how the
 * answer is taken. The executor sets startTime and adds headers while it runs.
 */
public class HttpRequest {

    private static final AtomicInteger SEQUENCE = new AtomicInteger();

    public final String host;
    /** -1 means the scheme's default port. */
    public final int[] ports;
    public String path;
    public byte[] body;
    public final Map<String, String> headers = new HashMap<String, String>();
    public boolean secure;
    /** Names the request in the Halley-sdk header and the stats' requestId. */
    public String key = String.valueOf(SEQUENCE.incrementAndGet());
    public long startTime;
    /** Attempts after the first. */
    public int maxRetries = 2;
    /** Milliseconds after startTime past which one last attempt is made. */
    public long deadline = 30000;
    public boolean allowRedirect = true;
    /** Reads a 200's body into HttpResult.body; otherwise the caller reads HttpResult.response. */
    public boolean readBody = true;
    /** A body must stay below this many bytes. */
    public int maxResponseSize = 1024 * 1024;
    public String sourceTag;
    public String extra;
    /** The stats of each reported attempt, in order. */
    public final List<RequestStats> reports = new ArrayList<RequestStats>();

    public HttpRequest(String host, int[] ports) {
        this.host = host;
        this.ports = ports;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void report(RequestStats stats) {
        reports.add(stats);
    }
}
