// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
// Requests go over HttpURLConnection to https://<host>; a host given with its scheme is used as it is.
package com.algolia.search.saas;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** An Algolia application (id and API key) and the hosts it answers on, tried in order. */
public class Client {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final String applicationID;
    private final String apiKey;
    private final String[] hosts;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Client(String applicationID, String apiKey, String[] hosts) {
        this.applicationID = applicationID;
        this.apiKey = apiKey;
        this.hosts = hosts != null && hosts.length > 0 ? hosts : new String[]{applicationID + "-dsn.algolia.net",
                applicationID + "-1.algolianet.com", applicationID + "-2.algolianet.com", applicationID + "-3.algolianet.com"};
    }

    public Index getIndex(String indexName) {
        return new Index(this, indexName);
    }

    Request requestAsync(String method, String path, String body, CompletionHandler handler) {
        Request request = new Request();
        EXECUTOR.execute(() -> {
            JSONObject content = null;
            AlgoliaException error = null;
            try {
                content = request(method, path, body);
            } catch (AlgoliaException e) {
                error = e;
            }
            JSONObject c = content;
            AlgoliaException e = error;
            mainHandler.post(() -> {
                if (!request.isCancelled()) handler.requestCompleted(c, e);
            });
        });
        return request;
    }

    /** The first host that answers wins; a 4xx answer is final, other failures try the next host. */
    private JSONObject request(String method, String path, String body) throws AlgoliaException {
        AlgoliaException last = null;
        for (String host : hosts) {
            try {
                HttpURLConnection c = (HttpURLConnection) new URL((host.contains("://") ? host : "https://" + host) + path).openConnection();
                c.setRequestMethod(method);
                c.setConnectTimeout(2000);
                c.setReadTimeout(30000);
                c.setRequestProperty("X-Algolia-Application-Id", applicationID);
                c.setRequestProperty("X-Algolia-API-Key", apiKey);
                if (body != null) {
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    try (OutputStream out = c.getOutputStream()) {
                        out.write(body.getBytes(StandardCharsets.UTF_8));
                    }
                }
                int status = c.getResponseCode();
                String text = read(status < 400 ? c.getInputStream() : c.getErrorStream());
                JSONObject json = text.isEmpty() ? new JSONObject() : new JSONObject(text);
                if (status / 100 == 2) return json;
                last = new AlgoliaException(json.optString("message", "HTTP " + status), status);
                if (status / 100 == 4) throw last;
            } catch (AlgoliaException e) {
                throw e;
            } catch (Exception e) {
                last = new AlgoliaException(String.valueOf(e.getMessage()), 0);
            }
        }
        throw last;
    }

    private static String read(InputStream in) throws java.io.IOException {
        if (in == null) return "";
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            s.transferTo(out);
            return out.toString("UTF-8");
        }
    }
}
