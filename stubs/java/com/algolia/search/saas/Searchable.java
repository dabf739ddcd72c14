// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
package com.algolia.search.saas;

/** Something that can be searched (an index). */
public abstract class Searchable {
    public abstract Request searchAsync(Query query, CompletionHandler completionHandler);
}
