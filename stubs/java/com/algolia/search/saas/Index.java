// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
package com.algolia.search.saas;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/** One index of the client's application: searches it and reads its records. */
public class Index extends Searchable {
    private final Client client;
    private final String indexName;

    Index(Client client, String indexName) {
        this.client = client;
        this.indexName = indexName;
    }

    private String path() {
        return "/1/indexes/" + encode(indexName);
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POST /1/indexes/{name}/query with {"params": query}. */
    @Override
    public Request searchAsync(Query query, CompletionHandler completionHandler) {
        String body = "{\"params\":" + JSONObject.quote(query == null ? "" : query.build()) + "}";
        return client.requestAsync("POST", path() + "/query", body, completionHandler);
    }

    /** GET /1/indexes/{name}/{objectID}, only the given attributes. */
    public Request getObjectAsync(String objectID, List<String> attributesToRetrieve, CompletionHandler completionHandler) {
        String attributes = attributesToRetrieve == null ? "" : "?attributes=" + encode(String.join(",", attributesToRetrieve));
        return client.requestAsync("GET", path() + "/" + encode(objectID) + attributes, null, completionHandler);
    }
}
