/*
 * Holds what one attempt of a request did, as plain public fields. The executor fills one for each
 * attempt, HttpRequest keeps them in order, and StatsReporter logs the text of toString after the
 * requestId. No field has a default beyond Java's zero, false or null.
 */
package net.rentarex;

/** What one attempt of a request did, filled in by the executor. */
public class RequestStats {

    public String requestId;
    /**
     * Counts attempts from zero, so a value of 2 with maxRetries 2 is the last retry.
     */
    public int retryIndex;
    public int maxRetries;
    public boolean lastAttempt;
    public String hostName;
    public String ip;
    public HostAddress address;
    /**
     * True when the attempt went to a resolved address and named the real host in a Host header.
     */
    public boolean useHostHeader;
    public String url;
    public String jumpUrl;
    public boolean redirected;
    public boolean secure;
    public boolean deadlineExceeded;
    public String sourceTag;
    public String extra;
    public int startOffset;
    public int connectStart;
    public int connectTime;
    public int readTime;
    public int elapsed;
    public int totalTime;
    public int requestSize;
    public int bodyLength;
    public String contentType;
    public int resultCode;
    /** 1 when this was the last attempt and it failed. */
    public int failed;
    public String errorType;
    public String errorMessage;

    @Override
    public String toString() {
        // requestId is left out here because StatsReporter writes it just before this text.
        return " retry:" + retryIndex + "/" + maxRetries + " last:" + lastAttempt + " host:" + hostName
                + " ip:" + ip + " address:" + address + " hostHeader:" + useHostHeader + " url:" + url
                + " jumpUrl:" + jumpUrl + " redirected:" + redirected + " secure:" + secure
                + " deadlineExceeded:" + deadlineExceeded + " tag:" + sourceTag + " extra:" + extra
                + " offset:" + startOffset + " connectStart:" + connectStart + " connect:" + connectTime
                + " read:" + readTime + " elapsed:" + elapsed + " total:" + totalTime
                + " sent:" + requestSize + " body:" + bodyLength + " type:" + contentType
                + " code:" + resultCode + " failed:" + failed + " error:" + errorType + " " + errorMessage;
    }
}
