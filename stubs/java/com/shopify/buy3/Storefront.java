package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.ID;
import java.util.ArrayList;
import java.util.Map;

/**
 * Stand-in for the Shopify Mobile Buy SDK's Storefront schema (written from the app's callers):
 * response types that read the JSON of a GraphQL answer.
 */
public class Storefront {

    /** Base of the response types: copies a GraphQL answer object into responseData. */
    public abstract static class Response<T extends Response<T>> extends AbstractResponse<T> {
        public Response() {
        }

        protected Response(JsonObject fields) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                responseData.put(e.getKey(), read(getFieldName(e.getKey()), e.getValue()));
            }
        }

        private Object read(String field, JsonElement value) {
            if (value == null || value.isJsonNull()) return null;
            if (value.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement element : value.getAsJsonArray()) list.add(read(field, element));
                return list;
            }
            if (value.isJsonObject()) return object(field, value.getAsJsonObject());
            return scalar(field, value.getAsJsonPrimitive());
        }

        /** Reads a nested object of the given field; each type maps its own object fields. */
        protected Object object(String field, JsonObject json) {
            return null;
        }

        /** Reads a scalar: ids become ID, numbers Integer or Double, the rest Boolean or String. */
        protected Object scalar(String field, JsonPrimitive value) {
            if (value.isBoolean()) return value.getAsBoolean();
            if (value.isNumber()) {
                double d = value.getAsDouble();
                return d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE ? (Object) (int) d : (Object) d;
            }
            if (field.equals("id")) return new ID(value.getAsString());
            return value.getAsString();
        }

        @SuppressWarnings("unchecked")
        protected <V> V field(String name) {
            return (V) get(name);
        }

        @Override
        public boolean unwrapsToObject(String key) {
            return false;
        }
    }

    public static class Product extends Response<Product> {
        public Product() {
        }

        public Product(JsonObject fields) {
            super(fields);
        }

        public ID getId() {
            return field("id");
        }
    }

    public static class ProductVariant extends Response<ProductVariant> {
        public ProductVariant() {
        }

        public ProductVariant(JsonObject fields) {
            super(fields);
        }

        public ID getId() {
            return field("id");
        }
    }

    public static class Collection extends Response<Collection> {
        public Collection() {
        }

        public Collection(JsonObject fields) {
            super(fields);
        }

        public ID getId() {
            return field("id");
        }
    }

    public static class Customer extends Response<Customer> {
        public Customer() {
        }

        public Customer(JsonObject fields) {
            super(fields);
        }

        public ID getId() {
            return field("id");
        }
    }

    public static class Checkout extends Response<Checkout> {
        public Checkout() {
        }

        public Checkout(JsonObject fields) {
            super(fields);
        }

        public ID getId() {
            return field("id");
        }
    }
}
