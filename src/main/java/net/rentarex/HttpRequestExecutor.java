/*
 * Sends an HTTP POST for a request and turns every outcome into an HttpResult whose code is 0 on
 * success, the HTTP status for other statuses, or a negative error code. createRequest builds the
 * HttpRequest from a URL string. execute2 stamps the start time and runs executeWithRetry, which
 * tries the addresses from a RequestPlan in turn and follows redirects by hand. Each attempt
 * builds a fresh DefaultHttpClient with timeouts picked from NetworkState and may report a
 * RequestStats record to StatsReporter and to the request. The retry count, redirect URL, hop
 * counter and hasJump flag carry over between attempts, while the Host headers are added to and
 * removed from the shared request's header map.
 */
package net.rentarex;

import android.text.TextUtils;

import io.bugtags.agent.instrumentation.HttpInstrumentation;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;

public final class HttpRequestExecutor {

    /**
     * Never throws: anything escaping executeWithRetry, Errors included, becomes a result with
     * code -19. startTime must be set here before the retry loop, because the deadline check, the
     * offset and totalTime are all measured from it.
     */
    public static HttpResult execute2(HttpRequest request) {
        HttpResult result = null;
        try {
            request.startTime = System.currentTimeMillis();
            Logger.info();

            result = executeWithRetry(request);

            Logger.info();
        } catch (Throwable t) {//do't throw any exception
            result = new HttpResult();
            result.code = -19;
        }
        return result;
    }

    public static HttpRequest createRequest(String url, byte[] body) throws RequestException {
        try{
            URL urlObject = new URL(UrlUtils.normalize(url));
            int port = urlObject.getPort();
            int[] ports = new int[] {port};
            HttpRequest request = new HttpRequest(urlObject.getHost(), ports);
            if(!TextUtils.isEmpty(url)&&url.toLowerCase().startsWith("https://")){
                request.secure = true;
            }
            request.path = urlObject.getFile();
            request.body = body;
            return request;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // Only MalformedURLException is turned into RequestException, and its message carries
            // the URL as it was passed in.
            throw new RequestException("url format error:"+url);
        }
    }

    /**
     * Judges one attempt, not the whole request. The limit is 6000 ms on a weak network and 10000
     * ms otherwise. For example, on a weak network with 7000 ms since timeStart it returns true,
     * while on a medium one it returns false.
     */
    private static boolean isTimedOut(long timeStart) {
        boolean timedOut = false;
        int durationWhenTimeout = 10000;
        if(NetworkState.isWeak()){
            durationWhenTimeout = 6000;
            timedOut = System.currentTimeMillis() - timeStart > durationWhenTimeout;
        } else if(NetworkState.isMedium()){
            durationWhenTimeout = 10000;
            timedOut = System.currentTimeMillis() - timeStart > durationWhenTimeout;        }
        else {
            durationWhenTimeout = 10000;
            timedOut = System.currentTimeMillis() - timeStart > durationWhenTimeout;
        }
        return timedOut;
    }

    /**
     * Runs up to maxRetries + 1 counted attempts. Redirect hops do not use up a count unless more
     * than six come in a row. Returns as soon as a 200 ends with code 0, or when redirects are
     * refused. Otherwise it returns the result of the last attempt made.
     */
    private static HttpResult executeWithRetry(final HttpRequest httpRequest) {
        HttpResult httpResult = new HttpResult();
        RequestPlan plan = new RequestPlan(httpRequest);
        List<HostAddress> targetList = plan.hosts;
        String currentHost = plan.hostHeader;
        final int lastTargetIndex = targetList.size() - 1;
        int targetCount = targetList.size();
        String currentUrl = "";
        int jumpUrlCount = 0;
        int retried = 0;
        String contentType = "";
        boolean hasJump = false;
        boolean stop = false;
        // Measured once, before the loop, so every attempt's stats share the same offset from
        // execute2's start.
        int offset = (int) (System.currentTimeMillis() - httpRequest.startTime);
        long startTime;
        while (retried <= httpRequest.maxRetries && !stop) {
            startTime = System.currentTimeMillis();
            httpResult = new HttpResult();
            RequestStats httpStats = new RequestStats();
            httpStats.hostName = currentHost;
            httpStats.startOffset = offset;
            httpStats.ip = plan.clientIp;

            DefaultHttpClient httpClient = null;
            boolean lastAttempt = false;
            // Marks the final counted attempt, so a non-zero code here is reported as failed. A
            // 200 response also sets this flag.
            if (retried == httpRequest.maxRetries) {
                lastAttempt = true;
            }

            HostAddress accessIP = null;
            // redirect target found in this attempt, followed by the next one
            String jumpUrl = currentUrl;
            // how far the attempt got, reported with an error
            int stage = 2;
            try {
                // Cycles through the targets. With 3 targets, retry 4 uses index 1.
                int index = retried % targetCount;
                // Every target except the last gets the original host in Host and x-tx-host
                // headers. The last target and a redirect hop are addressed without them, so they
                // are taken out of the request's headers again.
                if (index < lastTargetIndex && TextUtils.isEmpty(currentUrl)) {
                    httpStats.useHostHeader = true;
                    httpRequest.addHeader("Host", httpRequest.host);
                    httpRequest.addHeader("x-tx-host", httpRequest.host);
                } else {
                    httpRequest.headers.remove("Host");
                    httpRequest.headers.remove("x-tx-host");
                }
                accessIP = targetList.get(index);
                httpStats.address = accessIP;
                httpStats.sourceTag = httpRequest.sourceTag;
                httpStats.secure = httpRequest.secure;
                httpStats.maxRetries = httpRequest.maxRetries;
                // past the deadline: one last attempt on the final target
                if (System.currentTimeMillis() - httpRequest.startTime > httpRequest.deadline) {
                    accessIP = targetList.get(targetList.size() - 1);
                    // Setting stop makes this attempt the final one even if retries remain.
                    stop = true;
                    httpStats.deadlineExceeded = true;
                }
                String targetUrl = null;
                if (TextUtils.isEmpty(currentUrl)) {
                    if (httpRequest.secure == false) {
                        if (accessIP.port != -1) {
                            targetUrl = "http://" + accessIP.address + ":" + accessIP.port;
                        } else {
                            targetUrl = "http://" + accessIP.address;
                        }
                    } else {
                        if (accessIP.port != -1) {
                            targetUrl = "https://" + accessIP.address + ":" + accessIP.port;
                        } else {
                            targetUrl = "https://" + accessIP.address;
                        }
                    }
                    String urlPath = httpRequest.path;
                    if (!TextUtils.isEmpty(urlPath)) {
                        if (urlPath.startsWith("/")) {
                            targetUrl = targetUrl + urlPath;
                        } else {
                            targetUrl = targetUrl + "/" + urlPath;
                        }
                    }
                    httpStats.url = targetUrl;
                } else {
                    //jump
                    httpStats.jumpUrl = currentUrl;
                    // Clearing jumpUrl means the finally block counts this hop as a normal attempt
                    // unless the response supplies a new location.
                    jumpUrl = null;
                    targetUrl = currentUrl;
                }
                stage = 3;

                Logger.debug();

                HttpUriRequest uriRequest = null;
                // Always a POST, including when following a redirect.
                uriRequest = new HttpPost(targetUrl);

                Map<String,String> tempHeaders = new HashMap<String, String>();
                tempHeaders.putAll(httpRequest.headers);
                if(tempHeaders.size() > 0) {
                    // Before any redirect, the stored headers go out as they are, and
                    // X-Online-Host names the original host.
                    if(!hasJump){
                        for(String key : tempHeaders.keySet()) {
                            uriRequest.setHeader(key, tempHeaders.get(key));

                        }
                        if(NetworkState.enableOnlineHost) {
                            uriRequest.setHeader("X-Online-Host", httpRequest.host);
                        }
                    }
                }

                // The key plus the retry count identifies each attempt. It matches the requestId
                // recorded in the stats.
                uriRequest.setHeader("Halley-sdk", "sdk:"+ SdkInfo.version()+" key:"+httpRequest.key+"-"+retried);
                // Once hasJump is set it stays set for all later attempts. From then on,
                // X-Online-Host names the host of the URL being sent to.
                if(hasJump){
                    for(String key : tempHeaders.keySet()) {
                        uriRequest.setHeader(key, tempHeaders.get(key));
                    }
                    if(NetworkState.enableOnlineHost) {
                        uriRequest.setHeader("X-Online-Host", UrlUtils.hostHeader(targetUrl));
                    }
                }

                // An entity is attached only for a non-empty body, so a null or zero-length body
                // sends a POST with no entity.
                if (httpRequest.body != null && httpRequest.body.length > 0) {
                    ((HttpPost) uriRequest).setEntity(new ByteArrayEntity(httpRequest.body));
                }
                stage = 4;

                HttpParams params = new BasicHttpParams();
                // Automatic redirects are turned off so that 3xx responses come back to this loop,
                // which counts hops and applies allowRedirect.
                HttpClientParams.setRedirecting(params, false);
                DefaultHttpClient client = new DefaultHttpClient(params);
                NetworkState.configure(client);
                // Timeouts are in seconds, converted to milliseconds below. Defaults are 10 s
                // connect and 20 s read; weak is 5/5, medium 10/10, strong 15/10.
                int connectTimeout = 10;
                int readTimeout = 20;
                if (NetworkState.isWeak()) {
                    connectTimeout = 5;
                    readTimeout = 5;
                } else if (NetworkState.isMedium()) {
                    connectTimeout = 10;
                    readTimeout = 10;
                } else if (NetworkState.isStrong()) {
                    connectTimeout = 15;
                    readTimeout = 10;
                }
                client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, connectTimeout * 1000);
                client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, readTimeout * 1000);

                // Zero retries inside the library, so each loop pass makes exactly one network try
                // and this loop alone controls retries.
                DefaultHttpRequestRetryHandler retryHandler = new DefaultHttpRequestRetryHandler(0, false);
                client.setHttpRequestRetryHandler(retryHandler);
                stage = 5;
                httpClient = client;

                httpStats.connectStart = (int) (System.currentTimeMillis() - startTime);
                long executeStart = System.currentTimeMillis();

                // DefaultHttpClient implements HttpClient, so the call goes through
                // HttpInstrumentation.execute.
                HttpResponse response = httpClient instanceof HttpClient ? HttpInstrumentation.execute(httpClient, uriRequest) : httpClient.execute(uriRequest);
                httpResult.connectTime = (int) (System.currentTimeMillis() - executeStart);
                stage = 6;
                Logger.debug();
                int responseCode = response.getStatusLine().getStatusCode();
                httpResult.response = response;
                if(response != null && response.getFirstHeader("Content-Type") != null)
                {
                    contentType = response.getFirstHeader("Content-Type").getValue();
                }

                httpStats.connectTime = httpResult.connectTime;
                stage = 7;

                InputStream is = null;
                // For a 200, the entity stream is kept open for the read below. Other statuses
                // fall through to the default branch and store the status itself as the code, such
                // as 503.
                switch (responseCode) {
                    case HttpStatus.SC_OK://200
                        is = response.getEntity().getContent();
                        lastAttempt = true;
                        stage = 8;
                        break;
                    case HttpStatus.SC_MOVED_PERMANENTLY://301
                    case HttpStatus.SC_MOVED_TEMPORARILY://302
                    case HttpStatus.SC_SEE_OTHER://303
                    case 307:
                        // -21 marks a redirect hop in progress. The finally block skips stats
                        // reporting for it, and the loop goes on to the location URL.
                        httpResult.code = -21;
                        stage = 10;
                        Header locationHeader = response.getFirstHeader("location");
                        if (locationHeader != null) {
                            jumpUrl = locationHeader.getValue();
                            Logger.info();
                        }
                        httpStats.redirected = true;
                        // With no location, the code becomes -6 and jumpUrl is cleared, so the
                        // finally block counts a normal attempt and the next one goes back to the
                        // target list.
                        if (TextUtils.isEmpty(jumpUrl)) {
                            // redirect without a location
                            hasJump = true;
                            httpResult.code = -6;
                            jumpUrl = null;
                        } else if (httpRequest.allowRedirect) {
                            hasJump = true;
                        } else {
                            Logger.info();
                            httpResult.code = -7;
                            // The finally block still runs before this return, so the refusal with
                            // code -7 is reported and the client is shut down.
                            return httpResult;
                        }
                        break;
                    case HttpStatus.SC_NO_CONTENT://204
                    case HttpStatus.SC_REQUEST_TIMEOUT://408
                    case HttpStatus.SC_BAD_GATEWAY://502
                    case HttpStatus.SC_SERVICE_UNAVAILABLE://503
                    case HttpStatus.SC_GATEWAY_TIMEOUT://504
                    default:
                        httpResult.code = responseCode;
                        break;
                }

                if (responseCode == HttpStatus.SC_OK) {
                    if (httpRequest.readBody) {
                        // The buffer is sized by maxResponseSize and filled until it is full or
                        // the stream ends. A body whose length reaches maxResponseSize stops the
                        // loop with size == buffSize and is treated as too long (-1).
                        int buffSize = httpRequest.maxResponseSize;
                        byte[] mBuffer;
                        try {
                            mBuffer = new byte[buffSize];
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                            try {
                                if(is != null)
                                    is.close();
                            }catch (Exception e1) {
                                e1.printStackTrace();
                            }
                            // -8 returns at once without trying other targets, and the finally
                            // block still reports it.
                            httpResult.code = -8;
                            httpStats.errorMessage = "OutOfMemory buffSize:" + buffSize;
                            httpStats.bodyLength = buffSize;
                            return httpResult;
                        }
                        int count = 0;
                        int size = 0;
                        long readStartTime = System.currentTimeMillis();
                        while (true) {
                            if (size >= buffSize) {
                                break;
                            }
                            count = is.read(mBuffer, size, buffSize - size);
                            if (count == -1) {
                                break;
                            }
                            size += count;
                        }
                        stage = 9;
                        httpResult.readTime = (int) (System.currentTimeMillis() - readStartTime);
                        httpStats.readTime = httpResult.readTime;
                        httpStats.bodyLength = size;
                        // The body is copied into an array of exactly the bytes read. For example,
                        // 300 bytes in a 1024-byte buffer give a 300-byte body and code 0.
                        if (size < buffSize) {
                            try {
                                httpResult.body = new byte[size];
                            } catch (OutOfMemoryError e) {
                                e.printStackTrace();
                                try {
                                    if(is != null)
                                        is.close();
                                }catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                httpResult.code = -8;
                                httpStats.errorMessage = "OutOfMemory buffSize:" + buffSize;
                                return httpResult;
                            }
                            System.arraycopy(mBuffer, 0, httpResult.body, 0, size);
                            httpResult.code = 0;
                        } else {
                            httpStats.errorMessage = "Response data too long,size:" + size;
                            httpResult.code = -1;
                        }
                        try {
                            if(is != null)
                                is.close();
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        Logger.info();
                        // Without readBody the stream is left unread. Since the code is 0, the
                        // finally block will not shut the client down, so httpResult.response
                        // remains usable.
                        httpResult.code = 0;
                    }
                    // A 200 whose body was too long (-1) does not return here and goes on to the
                    // next attempt.
                    if (httpResult.code == 0) {
                        httpStats.failed = 0;
                        return httpResult;
                    }
                }
            } catch (Exception e) {
                Logger.error();
                httpStats.errorType = e.getClass().getSimpleName();
                httpStats.errorMessage = stage + " " + UrlUtils.describe(e);
                // Loss of connectivity outweighs the exception type. In Apache HttpClient,
                // HttpHostConnectException is a SocketException, so it must be tested before
                // SocketException or it would map to -12.
                if (!NetworkState.isConnected()) {
                    httpResult.code = -4;
                } else if (e instanceof ConnectTimeoutException) {
                    httpResult.code = -10;
                } else if (e instanceof SocketTimeoutException) {
                    httpResult.code = -11;
                } else if (e instanceof NoHttpResponseException) {
                    httpResult.code = -13;
                } else if (e instanceof UnknownHostException) {
                    httpResult.code = -14;
                } else if (e instanceof HttpHostConnectException) {
                    httpResult.code = -15;
                } else if(e instanceof IllegalArgumentException) {
                    httpResult.code = -16;
                } else if(e instanceof IllegalStateException) {
                    httpResult.code = -22;
                } else if (e instanceof SocketException) {
                    httpResult.code = -12;
                } else {
                    httpResult.code = -3;
                }
                // Any exception whose description contains "Permission" becomes -18, whatever code
                // it was given above.
                if (httpStats.errorMessage.contains("Permission")) {
                    httpResult.code = -18;
                }
            } catch (Throwable t) {
                // errors are not reported, the attempt just ends
            } finally {
                // Recorded before retried is bumped, so the id names the attempt that just ran.
                httpStats.requestId = httpRequest.key + "-" + retried;
                httpStats.retryIndex = retried;
                // An empty jumpUrl means no redirect to follow, so the attempt counts and the hop
                // counter resets. Each redirect in a row adds a hop, and the seventh in a row
                // counts as one attempt with code -5.
                if (TextUtils.isEmpty(jumpUrl)) {
                    retried++;
                    jumpUrlCount = 0;
                } else {
                    // too many redirects in a row count as one failed attempt
                    jumpUrlCount++;
                    if (jumpUrlCount > 6) {
                        retried++;
                        jumpUrlCount = 0;
                        httpResult.code = -5;
                    }
                }

                // Stats are sent only when an app key is set and the attempt was not a followed
                // redirect (-21).
                if (!TextUtils.isEmpty(SdkInfo.appKey()) && httpResult.code != -21) {
                    httpResult.totalTime = (int) (System.currentTimeMillis() - httpRequest.startTime);
                    httpStats.resultCode = httpResult.code;
                    httpStats.contentType = contentType;
                    httpStats.totalTime = httpResult.totalTime;
                    httpStats.elapsed = (int) (System.currentTimeMillis() - startTime);
                    httpStats.jumpUrl = jumpUrl;
                    if(httpRequest.body != null)
                        httpStats.requestSize = httpRequest.body.length;
                    else
                        httpStats.requestSize = 0;
                    httpStats.lastAttempt = lastAttempt;
                    // Only the final attempt can be marked failed. Earlier failures leave the
                    // value unset, and a successful return sets it to 0.
                    if (lastAttempt && httpStats.resultCode != 0) {
                        httpStats.failed = 1;
                    }
                    httpStats.extra = httpRequest.extra;
                    try {
                        StatsReporter.getInstance().report(new StatsEvent(httpStats));
                        httpRequest.report(httpStats);
                        Logger.info();
                    } catch (Throwable ignore) {
                        ignore.printStackTrace();
                    }
                }

                if (httpClient != null) {
                    // The client is shut down after every attempt, except a 200 whose body was not
                    // read, which leaves the connection open for the caller.
                    if (httpRequest.readBody || httpResult.code != 0) {
                        httpClient.getConnectionManager().shutdown();
                    }
                }
                // Codes -4 and -17 end the loop at once, as does an attempt that ran past
                // isTimedOut's limit measured from its own start.
                if (httpResult.code == -4 || httpResult.code == -17 || isTimedOut(startTime)) {
                    break;
                }
                // A non-empty value makes the next pass send straight to the redirect location
                // instead of the next target.
                currentUrl = jumpUrl;
            }
        }
        return httpResult;
    }

}
