package net.rentarex;

import org.apache.http.HttpResponse;

public class HttpResult {

    /**
     * 0 on success, else an HTTP status or one of the executor's negative codes; -3 (failed) until
     * an attempt sets it.
     */
    public int code = -3;
    public byte[] body;
    /** The answer; after a 200 whose body the request did not read, its entity is still open. */
    public HttpResponse response;
    public int connectTime;
    public int readTime;
    public int totalTime;
}
