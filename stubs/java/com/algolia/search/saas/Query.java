// Stand-in for the Algolia Search client for Android v3 (com.algolia.search.saas), written from the app's callers.
package com.algolia.search.saas;

import org.json.JSONArray;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Search parameters, sent as Algolia's URL-encoded "params" string; lists are written as JSON
 * arrays. Setters return the query so they chain.
 */
public class Query {
    private final Map<String, String> params = new LinkedHashMap<>();

    public Query() {
    }

    public Query(String query) {
        set("query", query);
    }

    private Query set(String name, Object value) {
        if (value == null) params.remove(name);
        else params.put(name, value.toString());
        return this;
    }

    private static JSONArray array(String[] values) {
        if (values == null) return null;
        JSONArray array = new JSONArray();
        for (String value : values) array.put(value);
        return array;
    }

    private static String[] strings(String json) {
        if (json == null) return null;
        try {
            JSONArray array = new JSONArray(json);
            String[] out = new String[array.length()];
            for (int i = 0; i < out.length; i++) out[i] = array.optString(i);
            return out;
        } catch (org.json.JSONException e) {
            return new String[]{json};
        }
    }

    private static Integer integer(String value) {
        return value == null ? null : Integer.valueOf(value);
    }

    public Integer getHitsPerPage() {
        return integer(params.get("hitsPerPage"));
    }

    public Query setHitsPerPage(Integer hitsPerPage) {
        return set("hitsPerPage", hitsPerPage);
    }

    public Integer getPage() {
        return integer(params.get("page"));
    }

    public Query setPage(Integer page) {
        return set("page", page);
    }

    public String getFilters() {
        return params.get("filters");
    }

    public Query setFilters(String filters) {
        return set("filters", filters);
    }

    public JSONArray getFacetFilters() {
        try {
            return params.containsKey("facetFilters") ? new JSONArray(params.get("facetFilters")) : null;
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    public Query setFacetFilters(JSONArray facetFilters) {
        return set("facetFilters", facetFilters);
    }

    public String[] getFacets() {
        return strings(params.get("facets"));
    }

    public Query setFacets(String[] facets) {
        return set("facets", array(facets));
    }

    public String[] getRuleContexts() {
        return strings(params.get("ruleContexts"));
    }

    public Query setRuleContexts(String[] ruleContexts) {
        return set("ruleContexts", array(ruleContexts));
    }

    public Query setRuleContexts(String ruleContexts) {
        return setRuleContexts(new String[]{ruleContexts});
    }

    public String[] getAnalyticsTags() {
        return strings(params.get("analyticsTags"));
    }

    public Query setAnalyticsTags(String[] analyticsTags) {
        return set("analyticsTags", array(analyticsTags));
    }

    public Query setAnalyticsTags(String analyticsTags) {
        return setAnalyticsTags(new String[]{analyticsTags});
    }

    public Query setClickAnalytics(Boolean clickAnalytics) {
        return set("clickAnalytics", clickAnalytics);
    }

    /** The URL-encoded parameters, e.g. query=tee&hitsPerPage=8. */
    public String build() {
        StringBuilder b = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (b.length() > 0) b.append('&');
                b.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return b.toString();
    }

    @Override
    public String toString() {
        return "Query{" + build() + "}";
    }
}
