// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
package com.algolia.search.saas;

import org.json.JSONObject;

/** Receives a request's JSON answer, or the error that stopped it; called on the main thread. */
public interface CompletionHandler {
    void requestCompleted(JSONObject content, AlgoliaException error);
}
