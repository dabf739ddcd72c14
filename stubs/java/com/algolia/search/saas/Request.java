// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
package com.algolia.search.saas;

/** A request in flight; once cancelled its completion handler is not called. */
public class Request {
    private volatile boolean cancelled;

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
