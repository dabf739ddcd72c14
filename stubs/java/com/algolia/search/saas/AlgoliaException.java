// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
package com.algolia.search.saas;

/** A failed request: the HTTP status (0 when no answer came) and the server's message. */
public class AlgoliaException extends Exception {
    private final int statusCode;

    public AlgoliaException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
