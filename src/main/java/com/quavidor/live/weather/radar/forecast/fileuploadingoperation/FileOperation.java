/*
 * Performs one HTTP GET in two steps that must run in order on the same object.
 * UploadModuleInitializeGET opens the connection and keeps it in httpConn. finish then sends the
 * request, reads the whole body as UTF-8 and disconnects. A failure in either step ends in an
 * empty string rather than an exception.
 */
package com.quavidor.live.weather.radar.forecast.fileuploadingoperation;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET request at a time: UploadModuleInitializeGET opens it, finish() reads the answer.
 */
public class FileOperation {
    Context mContext;
    HttpURLConnection httpConn;

    public FileOperation(Context context) {
        mContext = context;
    }

    public void UploadModuleInitializeGET(String requestURL) {
        try {
            httpConn = (HttpURLConnection) new URL(requestURL).openConnection();
            httpConn.setRequestMethod("GET");
        } catch (IOException e) {
            // A null connection tells finish there is nothing to read.
            httpConn = null;
        }
    }

    /**
     * Returns the body, also for an error status, or "" when nothing answers.
     */
    public String finish() {
        if (httpConn == null) {
            return "";
        }
        try {
            // getResponseCode sends the request. Statuses from 400 up are read from the error
            // stream, which can be null.
            InputStream in = httpConn.getResponseCode() < 400 ? httpConn.getInputStream() : httpConn.getErrorStream();
            if (in == null) {
                return "";
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads in 4 KB chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            return "";
        } finally {
            httpConn.disconnect();
        }
    }
}
