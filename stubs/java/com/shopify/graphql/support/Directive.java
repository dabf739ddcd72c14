// Stand-in for the GraphQL support library's Directive (written from the app's callers; the served
// support 0.2.1 lacks it): an operation directive such as @inContext(country: US).
package com.shopify.graphql.support;

public abstract class Directive {
    private final String name;

    protected Directive(String name) {
        this.name = name;
    }

    /** The argument list without parentheses, e.g. "country:US"; empty for none. */
    protected abstract String arguments();

    @Override
    public String toString() {
        String args = arguments();
        return "@" + name + (args.isEmpty() ? "" : "(" + args + ")");
    }
}
