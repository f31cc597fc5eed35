package com.dortetro.mobile.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Helpers for WeChat sharing: fetching a picture's bytes for a share thumbnail.
 */
public class WXUtil {

    /**
     * Fetches the body of {@code url} with a GET. Blocks, so call it off the main thread. Gives
     * an empty array when the URL is empty, the reply is not 200 or the read fails.
     */
    public static byte[] getHtmlByteArray(String url) {
        if (url == null || url.isEmpty()) {
            return new byte[0];
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return new byte[0];
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            return new byte[0];
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
