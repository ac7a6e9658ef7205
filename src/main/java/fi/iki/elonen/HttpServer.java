/*
 * Runs a single local NanoHTTPD server that answers each request with the matching file under the
 * app's external files folder, in wuling/File.
 */
package fi.iki.elonen;

import com.calrenor.norsatia.NorsatiaApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 本地H5服务：在127.0.0.1:PORT上提供 <external files>/wuling/File 下的页面
 */
public class HttpServer extends NanoHTTPD {

    public static final int PORT = 8089;

    private static HttpServer instance;

    private HttpServer() {
        super("127.0.0.1", PORT);
    }

    /**
     * Synchronized so that concurrent first calls still create just one server.
     */
    public static synchronized HttpServer getInstance() {
        if (instance == null) {
            instance = new HttpServer();
        }
        return instance;
    }

    @Override
    public Response serve(IHTTPSession session) {
        // The bare root is served as index.html.
        String uri = "/".equals(session.getUri()) ? "/index.html" : session.getUri();
        File file = new File(new File(NorsatiaApplication.globalContext.getExternalFilesDir(null), "wuling/File"), uri);
        // Both a missing path and a directory get 404.
        if (!file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Not Found");
        }
        try {
            // The file is streamed with its exact length, and its MIME type comes from the
            // extension.
            return newFixedLengthResponse(Response.Status.OK, getMimeTypeForFile(uri), new FileInputStream(file), file.length());
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, MIME_PLAINTEXT, e.getMessage());
        }
    }
}
