// Stand-in for the Shopify Mobile Buy SDK's Storefront schema, API 2022-04 (written from the app's callers).
package com.shopify.buy3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Arguments;
import com.shopify.graphql.support.Directive;
import com.shopify.graphql.support.Error;
import com.shopify.graphql.support.ID;
import com.shopify.graphql.support.Input;
import com.shopify.graphql.support.Query;
import com.shopify.graphql.support.TopLevelResponse;
import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import org.joda.time.DateTime;

/**
 * Query builders that write GraphQL text, response types that read the JSON answer, input objects
 * and enums, with the Storefront API 2022-04 names.
 */
public class Storefront {

    // region entry points

    public static QueryRootQuery query(QueryRootQueryDefinition definition) { return query(Collections.emptyList(), definition); }

    /** Writes {@code query @dir(...) { ... }}. */
    public static QueryRootQuery query(List<? extends Directive> directives, QueryRootQueryDefinition definition) {
        StringBuilder text = operation("query", directives);
        QueryRootQuery query = new QueryRootQuery(text);
        definition.define(query);
        text.append('}');
        return query;
    }

    public static MutationQuery mutation(MutationQueryDefinition definition) { return mutation(Collections.emptyList(), definition); }

    public static MutationQuery mutation(List<? extends Directive> directives, MutationQueryDefinition definition) {
        StringBuilder text = operation("mutation", directives);
        MutationQuery query = new MutationQuery(text);
        definition.define(query);
        text.append('}');
        return query;
    }

    private static StringBuilder operation(String type, List<? extends Directive> directives) {
        StringBuilder text = new StringBuilder(type);
        for (Directive directive : directives) text.append(' ').append(directive);
        return text.append('{');
    }

    /** The @inContext directive: prices and availability for the given country. */
    public static class InContextDirective extends Directive {
        private CountryCode country;

        public InContextDirective() { super("inContext"); }
        public CountryCode getCountry() { return country; }
        public void setCountry(CountryCode country) { this.country = country; }

        @Override
        protected String arguments() { return country == null ? "" : "country:" + country.name(); }
    }

    /** A parsed GraphQL answer of a query. */
    public static class QueryResponse implements Serializable {
        private final QueryRoot data;
        private final List<Error> errors;

        public QueryResponse(TopLevelResponse response) {
            data = response.getData() == null ? null : new QueryRoot(response.getData());
            errors = response.getErrors();
        }

        public QueryRoot getData() { return data; }
        public List<Error> getErrors() { return errors; }
    }

    // endregion

    // region GraphQL values

    /** Writes a value as a GraphQL literal: strings and ids quoted, enums bare, lists, input objects. */
    static void appendValue(StringBuilder text, Object value) {
        if (value instanceof Input) value = ((Input<?>) value).getValue();
        if (value == null) {
            text.append("null");
        } else if (value instanceof String || value instanceof ID || value instanceof DateTime) {
            Query.appendQuotedString(text, value.toString());
        } else if (value instanceof InputObject) {
            appendFields(text, '{', ((InputObject<?>) value).fields, '}');
        } else if (value instanceof Iterable) {
            text.append('[');
            String separator = "";
            for (Object element : (Iterable<?>) value) {
                text.append(separator);
                appendValue(text, element);
                separator = ",";
            }
            text.append(']');
        } else {
            text.append(value); // enum names, numbers, booleans
        }
    }

    /** Writes (name:value,...) or {name:value,...}; an empty argument list writes nothing. */
    private static void appendFields(StringBuilder text, char open, Map<String, ?> fields, char close) {
        if (fields.isEmpty()) {
            if (open == '{') text.append("{}");
            return;
        }
        char separator = open;
        for (Map.Entry<String, ?> field : fields.entrySet()) {
            text.append(separator).append(field.getKey()).append(':');
            appendValue(text, field.getValue());
            separator = ',';
        }
        text.append(close);
    }

    private static void appendArguments(StringBuilder text, Object[] namesAndValues) {
        Map<String, Object> arguments = new LinkedHashMap<>();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            if (namesAndValues[i + 1] != null) arguments.put((String) namesAndValues[i], namesAndValues[i + 1]);
        }
        appendFields(text, '(', arguments, ')');
    }

    // endregion

    // region query builder bases

    /** The single method of every ...QueryDefinition and ...ArgumentsDefinition. */
    public interface Definition<Q> {
        void define(Q query);
    }

    /** Base of the query builders; fields go through the support library's startField, so aliases work. */
    public abstract static class Selection<T extends Selection<T>> extends Query<T> {
        /** Starts the selection with the given fields (id for nodes, __typename for abstract types). */
        protected Selection(StringBuilder text, String... always) {
            super(text);
            for (String field : always) startField(field);
        }

        @SuppressWarnings("unchecked")
        private T self() { return (T) this; }

        /** A scalar field with optional fixed arguments (name, value pairs; null values left out). */
        protected T field(String name, Object... arguments) {
            startField(name);
            appendArguments(_queryBuilder, arguments);
            return self();
        }

        /** An object field with fixed arguments and a nested selection. */
        protected <Q> T sub(String name, Function<StringBuilder, Q> make, Definition<? super Q> definition, Object... arguments) {
            field(name, arguments);
            return body(make, definition);
        }

        /** An object field whose arguments are set by an ...ArgumentsDefinition. */
        protected <A extends Arguments, Q> T sub(String name, Function<StringBuilder, A> makeArguments,
                Definition<? super A> arguments, Function<StringBuilder, Q> make, Definition<? super Q> definition) {
            startField(name);
            A args = makeArguments.apply(_queryBuilder);
            arguments.define(args);
            Arguments.end(args);
            return body(make, definition);
        }

        /** An inline fragment: ... on Type { }. */
        protected <Q> T on(String type, Function<StringBuilder, Q> make, Definition<? super Q> definition) {
            startInlineFragment(type);
            definition.define(make.apply(_queryBuilder));
            _queryBuilder.append('}');
            return self();
        }

        private <Q> T body(Function<StringBuilder, Q> make, Definition<? super Q> definition) {
            _queryBuilder.append('{');
            definition.define(make.apply(_queryBuilder));
            _queryBuilder.append('}');
            return self();
        }

        /** The GraphQL text written so far (the whole document for the root queries). */
        @Override
        public String toString() { return _queryBuilder.toString(); }
    }

    /** Base of the ...Arguments classes. */
    public abstract static class Args<A extends Args<A>> extends Arguments {
        private final StringBuilder text;

        protected Args(StringBuilder text) {
            super(text, true);
            this.text = text;
        }

        /** Writes name:value; a null value leaves the argument out. */
        @SuppressWarnings("unchecked")
        protected A arg(String name, Object value) {
            if (value != null) {
                startArgument(name);
                appendValue(text, value);
            }
            return (A) this;
        }
    }

    /** Arguments of a connection field. */
    public abstract static class PageArgs<A extends PageArgs<A>> extends Args<A> {
        protected PageArgs(StringBuilder text) { super(text); }
        public A first(Integer value) { return arg("first", value); }
        public A after(String value) { return arg("after", value); }
        public A last(Integer value) { return arg("last", value); }
        public A before(String value) { return arg("before", value); }
        public A reverse(Boolean value) { return arg("reverse", value); }
    }

    /** Base of the connection builders: edges { } and pageInfo { }. */
    public abstract static class ConnectionQuery<T extends ConnectionQuery<T, E>, E> extends Selection<T> {
        private final Function<StringBuilder, E> edge;

        protected ConnectionQuery(StringBuilder text, Function<StringBuilder, E> edge) {
            super(text);
            this.edge = edge;
        }

        protected T selectEdges(Definition<? super E> definition) { return sub("edges", edge, definition); }
        public T pageInfo(PageInfoQueryDefinition definition) { return sub("pageInfo", PageInfoQuery::new, definition); }
    }

    /** Base of the edge builders: cursor and node { }. */
    public abstract static class EdgeQuery<T extends EdgeQuery<T, N>, N> extends Selection<T> {
        private final Function<StringBuilder, N> node;

        protected EdgeQuery(StringBuilder text, Function<StringBuilder, N> node) {
            super(text);
            this.node = node;
        }

        public T cursor() { return field("cursor"); }
        protected T selectNode(Definition<? super N> definition) { return sub("node", node, definition); }
    }

    // endregion

    // region response bases

    /**
     * Base of the response types. Reads a GraphQL answer object into responseData; the type of each
     * field is the return type of its getter (list element type for lists), so nested objects,
     * enums, ids and dates come out typed. Abstract types (Node, DiscountApplication) are
     * instantiated by __typename. Everything stored is Serializable.
     */
    public abstract static class Response<T extends Response<T>> extends AbstractResponse<T> {
        private static final Map<String, Class<?>> FIELD_TYPES = new ConcurrentHashMap<>();

        public Response() { }

        /**
         * A key with no matching getter is kept as its raw JSON value, because fieldType falls
         * back to Object; the SDK's generated response classes instead throw SchemaViolationError
         * for a field they do not know.
         */
        protected Response(JsonObject fields) {
            for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
                String field = getFieldName(e.getKey());
                Class<?> type = FIELD_TYPES.computeIfAbsent(getClass().getName() + "." + field, key -> fieldType(getClass(), field));
                responseData.put(e.getKey(), read(type, e.getValue()));
            }
        }

        public String getGraphQlTypeName() { return getClass().getSimpleName(); }

        @SuppressWarnings("unchecked")
        protected <V> V data(String field) { return (V) get(field); }

        @Override
        public boolean unwrapsToObject(String key) { return responseData.get(key) instanceof AbstractResponse; }

        private static Class<?> fieldType(Class<?> owner, String field) {
            Type type;
            try {
                type = owner.getMethod("get" + Character.toUpperCase(field.charAt(0)) + field.substring(1)).getGenericReturnType();
            } catch (NoSuchMethodException e) {
                return Object.class;
            }
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == List.class) {
                type = ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            if (type instanceof TypeVariable) { // Connection/Edge: resolved against the direct superclass
                ParameterizedType superclass = (ParameterizedType) owner.getGenericSuperclass();
                TypeVariable<?>[] variables = ((Class<?>) superclass.getRawType()).getTypeParameters();
                for (int i = 0; i < variables.length; i++) {
                    if (variables[i].getName().equals(((TypeVariable<?>) type).getName())) type = superclass.getActualTypeArguments()[i];
                }
            }
            return type instanceof Class ? (Class<?>) type : Object.class;
        }

        private static Object read(Class<?> type, JsonElement value) {
            if (value == null || value.isJsonNull()) return null;
            if (value.isJsonArray()) {
                ArrayList<Object> list = new ArrayList<>();
                for (JsonElement element : value.getAsJsonArray()) list.add(read(type, element));
                return list;
            }
            if (value.isJsonObject()) return instantiate(type, value.getAsJsonObject());
            JsonPrimitive p = value.getAsJsonPrimitive();
            if (type.isEnum()) return enumValue(type, p.getAsString());
            if (type == ID.class) return new ID(p.getAsString());
            if (type == DateTime.class) return DateTime.parse(p.getAsString());
            if (type == Integer.class) return p.getAsInt();
            if (type == Double.class) return p.getAsDouble();
            if (type == Boolean.class) return p.getAsBoolean();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber() && type != String.class) return p.getAsString().matches("-?\\d+") ? (Object) p.getAsLong() : p.getAsDouble();
            return p.getAsString();
        }

        private static Object instantiate(Class<?> type, JsonObject json) {
            try {
                if (type.isInterface()) {
                    String prefix = Storefront.class.getName() + "$";
                    JsonElement typeName = json.get("__typename");
                    Class<?> concrete = null;
                    try {
                        if (typeName != null) concrete = Class.forName(prefix + typeName.getAsString());
                    } catch (ClassNotFoundException ignored) {
                        // a type this stand-in does not model
                    }
                    type = concrete != null && type.isAssignableFrom(concrete) ? concrete : Class.forName(prefix + "Unknown" + type.getSimpleName());
                }
                if (!Response.class.isAssignableFrom(type)) return null;
                return type.getConstructor(JsonObject.class).newInstance(json);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot read " + type.getName(), e);
            }
        }
    }

    /** Parses an enum name; names this stand-in does not know give UNKNOWN_VALUE. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static Object enumValue(Class<?> type, String name) {
        try {
            return Enum.valueOf((Class) type, name);
        } catch (IllegalArgumentException e) {
            return Enum.valueOf((Class) type, "UNKNOWN_VALUE");
        }
    }

    /** Objects with a global id; node(id:) and nodes(ids:) answer these. */
    public interface Node extends com.shopify.graphql.support.Node, Serializable { }

    /** A node of a type this stand-in does not model. */
    public static class UnknownNode extends Response<UnknownNode> implements Node {
        public UnknownNode(JsonObject fields) { super(fields); }

        @Override
        public String getGraphQlTypeName() { return data("__typename"); }
        public ID getId() { return data("id"); }
    }

    public abstract static class Connection<T extends Connection<T, E>, E> extends Response<T> {
        protected Connection(JsonObject fields) { super(fields); }
        public List<E> getEdges() { return data("edges"); }
        public PageInfo getPageInfo() { return data("pageInfo"); }
    }

    public abstract static class Edge<T extends Edge<T, N>, N> extends Response<T> {
        protected Edge(JsonObject fields) { super(fields); }
        public String getCursor() { return data("cursor"); }
        public N getNode() { return data("node"); }
    }

    // endregion

    // region QueryRoot

    public interface QueryRootQueryDefinition extends Definition<QueryRootQuery> { }

    public static class QueryRootQuery extends Selection<QueryRootQuery> {
        QueryRootQuery(StringBuilder text) { super(text); }

        public QueryRootQuery product(ProductArgumentsDefinition arguments, ProductQueryDefinition definition) {
            return sub("product", ProductArguments::new, arguments, ProductQuery::new, definition);
        }

        public QueryRootQuery collection(CollectionArgumentsDefinition arguments, CollectionQueryDefinition definition) {
            return sub("collection", CollectionArguments::new, arguments, CollectionQuery::new, definition);
        }

        public QueryRootQuery products(ProductsArgumentsDefinition arguments, ProductConnectionQueryDefinition definition) {
            return sub("products", ProductsArguments::new, arguments, ProductConnectionQuery::new, definition);
        }

        public QueryRootQuery collections(CollectionsArgumentsDefinition arguments, CollectionConnectionQueryDefinition definition) {
            return sub("collections", CollectionsArguments::new, arguments, CollectionConnectionQuery::new, definition);
        }

        public QueryRootQuery node(ID id, NodeQueryDefinition definition) { return sub("node", NodeQuery::new, definition, "id", id); }
        public QueryRootQuery nodes(List<ID> ids, NodeQueryDefinition definition) { return sub("nodes", NodeQuery::new, definition, "ids", ids); }

        public QueryRootQuery customer(String customerAccessToken, CustomerQueryDefinition definition) {
            return sub("customer", CustomerQuery::new, definition, "customerAccessToken", customerAccessToken);
        }

        public QueryRootQuery shop(ShopQueryDefinition definition) { return sub("shop", ShopQuery::new, definition); }
        public QueryRootQuery localization(LocalizationQueryDefinition definition) { return sub("localization", LocalizationQuery::new, definition); }

        public interface ProductArgumentsDefinition extends Definition<ProductArguments> { }

        public static class ProductArguments extends Args<ProductArguments> {
            ProductArguments(StringBuilder text) { super(text); }
            public ProductArguments id(ID value) { return arg("id", value); }
            public ProductArguments handle(String value) { return arg("handle", value); }
        }

        public interface CollectionArgumentsDefinition extends Definition<CollectionArguments> { }

        public static class CollectionArguments extends Args<CollectionArguments> {
            CollectionArguments(StringBuilder text) { super(text); }
            public CollectionArguments id(ID value) { return arg("id", value); }
            public CollectionArguments handle(String value) { return arg("handle", value); }
        }

        public interface ProductsArgumentsDefinition extends Definition<ProductsArguments> { }

        public static class ProductsArguments extends PageArgs<ProductsArguments> {
            ProductsArguments(StringBuilder text) { super(text); }
            public ProductsArguments sortKey(ProductSortKeys value) { return arg("sortKey", value); }

            /** Shopify search syntax, e.g. "shirt AND available_for_sale:true". */
            public ProductsArguments query(String value) { return arg("query", value); }
        }

        public interface CollectionsArgumentsDefinition extends Definition<CollectionsArguments> { }

        public static class CollectionsArguments extends PageArgs<CollectionsArguments> {
            CollectionsArguments(StringBuilder text) { super(text); }
            public CollectionsArguments sortKey(CollectionSortKeys value) { return arg("sortKey", value); }
            public CollectionsArguments query(String value) { return arg("query", value); }
        }
    }

    public static class QueryRoot extends Response<QueryRoot> {
        public QueryRoot(JsonObject fields) { super(fields); }
        public Product getProduct() { return data("product"); }
        public Collection getCollection() { return data("collection"); }
        public ProductConnection getProducts() { return data("products"); }
        public CollectionConnection getCollections() { return data("collections"); }
        public Node getNode() { return data("node"); }
        public List<Node> getNodes() { return data("nodes"); }
        public Customer getCustomer() { return data("customer"); }
        public Shop getShop() { return data("shop"); }
        public Localization getLocalization() { return data("localization"); }
    }

    public interface NodeQueryDefinition extends Definition<NodeQuery> { }

    /** Selection of node/nodes: __typename and id always, the rest by inline fragments. */
    public static class NodeQuery extends Selection<NodeQuery> {
        NodeQuery(StringBuilder text) { super(text, "__typename", "id"); }
        public NodeQuery onProduct(ProductQueryDefinition definition) { return on("Product", ProductQuery::new, definition); }

        public NodeQuery onProductVariant(ProductVariantQueryDefinition definition) {
            return on("ProductVariant", ProductVariantQuery::new, definition);
        }

        public NodeQuery onCollection(CollectionQueryDefinition definition) { return on("Collection", CollectionQuery::new, definition); }
        public NodeQuery onCheckout(CheckoutQueryDefinition definition) { return on("Checkout", CheckoutQuery::new, definition); }
        public NodeQuery onPayment(PaymentQueryDefinition definition) { return on("Payment", PaymentQuery::new, definition); }
        public NodeQuery onOrder(OrderQueryDefinition definition) { return on("Order", OrderQuery::new, definition); }

        public NodeQuery onMailingAddress(MailingAddressQueryDefinition definition) {
            return on("MailingAddress", MailingAddressQuery::new, definition);
        }
    }

    // endregion

    // region Mutation

    public interface MutationQueryDefinition extends Definition<MutationQuery> { }

    public static class MutationQuery extends Selection<MutationQuery> {
        MutationQuery(StringBuilder text) { super(text); }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition definition) {
            return sub("checkoutCreate", CheckoutCreatePayloadQuery::new, definition, "input", input);
        }

        public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreateArgumentsDefinition arguments,
                CheckoutCreatePayloadQueryDefinition definition) {
            return sub("checkoutCreate", text -> new CheckoutCreateArguments(text, input), arguments, CheckoutCreatePayloadQuery::new, definition);
        }

        public MutationQuery checkoutAttributesUpdateV2(ID checkoutId, CheckoutAttributesUpdateV2Input input,
                CheckoutAttributesUpdateV2PayloadQueryDefinition definition) {
            return sub("checkoutAttributesUpdateV2", CheckoutAttributesUpdateV2PayloadQuery::new, definition, "checkoutId", checkoutId, "input", input);
        }

        public MutationQuery checkoutCompleteWithTokenizedPaymentV3(ID checkoutId, TokenizedPaymentInputV3 payment,
                CheckoutCompleteWithTokenizedPaymentV3PayloadQueryDefinition definition) {
            return sub("checkoutCompleteWithTokenizedPaymentV3", CheckoutCompleteWithTokenizedPaymentV3PayloadQuery::new, definition,
                    "checkoutId", checkoutId, "payment", payment);
        }

        public MutationQuery checkoutCompleteWithCreditCardV2(ID checkoutId, CreditCardPaymentInputV2 payment,
                CheckoutCompleteWithCreditCardV2PayloadQueryDefinition definition) {
            return sub("checkoutCompleteWithCreditCardV2", CheckoutCompleteWithCreditCardV2PayloadQuery::new, definition,
                    "checkoutId", checkoutId, "payment", payment);
        }

        public MutationQuery checkoutCompleteFree(ID checkoutId, CheckoutCompleteFreePayloadQueryDefinition definition) {
            return sub("checkoutCompleteFree", CheckoutCompleteFreePayloadQuery::new, definition, "checkoutId", checkoutId);
        }

        public MutationQuery checkoutDiscountCodeApplyV2(String discountCode, ID checkoutId,
                CheckoutDiscountCodeApplyV2PayloadQueryDefinition definition) {
            return sub("checkoutDiscountCodeApplyV2", CheckoutDiscountCodeApplyV2PayloadQuery::new, definition,
                    "discountCode", discountCode, "checkoutId", checkoutId);
        }

        public MutationQuery checkoutDiscountCodeRemove(ID checkoutId, CheckoutDiscountCodeRemovePayloadQueryDefinition definition) {
            return sub("checkoutDiscountCodeRemove", CheckoutDiscountCodeRemovePayloadQuery::new, definition, "checkoutId", checkoutId);
        }

        public MutationQuery checkoutGiftCardsAppend(List<String> giftCardCodes, ID checkoutId,
                CheckoutGiftCardsAppendPayloadQueryDefinition definition) {
            return sub("checkoutGiftCardsAppend", CheckoutGiftCardsAppendPayloadQuery::new, definition,
                    "giftCardCodes", giftCardCodes, "checkoutId", checkoutId);
        }

        public MutationQuery checkoutShippingAddressUpdateV2(MailingAddressInput shippingAddress, ID checkoutId,
                CheckoutShippingAddressUpdateV2PayloadQueryDefinition definition) {
            return sub("checkoutShippingAddressUpdateV2", CheckoutShippingAddressUpdateV2PayloadQuery::new, definition,
                    "shippingAddress", shippingAddress, "checkoutId", checkoutId);
        }

        public MutationQuery checkoutEmailUpdateV2(ID checkoutId, String email, CheckoutEmailUpdateV2PayloadQueryDefinition definition) {
            return sub("checkoutEmailUpdateV2", CheckoutEmailUpdateV2PayloadQuery::new, definition, "checkoutId", checkoutId, "email", email);
        }

        public MutationQuery checkoutLineItemsReplace(List<CheckoutLineItemInput> lineItems, ID checkoutId,
                CheckoutLineItemsReplacePayloadQueryDefinition definition) {
            return sub("checkoutLineItemsReplace", CheckoutLineItemsReplacePayloadQuery::new, definition,
                    "lineItems", lineItems, "checkoutId", checkoutId);
        }

        public MutationQuery checkoutShippingLineUpdate(ID checkoutId, String shippingRateHandle,
                CheckoutShippingLineUpdatePayloadQueryDefinition definition) {
            return sub("checkoutShippingLineUpdate", CheckoutShippingLineUpdatePayloadQuery::new, definition,
                    "checkoutId", checkoutId, "shippingRateHandle", shippingRateHandle);
        }

        public MutationQuery customerCreate(CustomerCreateInput input, CustomerCreatePayloadQueryDefinition definition) {
            return sub("customerCreate", CustomerCreatePayloadQuery::new, definition, "input", input);
        }

        public MutationQuery customerAccessTokenCreate(CustomerAccessTokenCreateInput input,
                CustomerAccessTokenCreatePayloadQueryDefinition definition) {
            return sub("customerAccessTokenCreate", CustomerAccessTokenCreatePayloadQuery::new, definition, "input", input);
        }

        public MutationQuery customerRecover(String email, CustomerRecoverPayloadQueryDefinition definition) {
            return sub("customerRecover", CustomerRecoverPayloadQuery::new, definition, "email", email);
        }

        public interface CheckoutCreateArgumentsDefinition extends Definition<CheckoutCreateArguments> { }

        public static class CheckoutCreateArguments extends Args<CheckoutCreateArguments> {
            CheckoutCreateArguments(StringBuilder text, CheckoutCreateInput input) {
                super(text);
                arg("input", input);
            }

            public CheckoutCreateArguments queueToken(String value) { return arg("queueToken", value); }
        }
    }

    public static class Mutation extends Response<Mutation> {
        public Mutation(JsonObject fields) { super(fields); }
        public CheckoutCreatePayload getCheckoutCreate() { return data("checkoutCreate"); }
        public CheckoutAttributesUpdateV2Payload getCheckoutAttributesUpdateV2() { return data("checkoutAttributesUpdateV2"); }

        public CheckoutCompleteWithTokenizedPaymentV3Payload getCheckoutCompleteWithTokenizedPaymentV3() {
            return data("checkoutCompleteWithTokenizedPaymentV3");
        }

        public CheckoutCompleteWithCreditCardV2Payload getCheckoutCompleteWithCreditCardV2() { return data("checkoutCompleteWithCreditCardV2"); }
        public CheckoutCompleteFreePayload getCheckoutCompleteFree() { return data("checkoutCompleteFree"); }
        public CheckoutDiscountCodeApplyV2Payload getCheckoutDiscountCodeApplyV2() { return data("checkoutDiscountCodeApplyV2"); }
        public CheckoutDiscountCodeRemovePayload getCheckoutDiscountCodeRemove() { return data("checkoutDiscountCodeRemove"); }
        public CheckoutGiftCardsAppendPayload getCheckoutGiftCardsAppend() { return data("checkoutGiftCardsAppend"); }
        public CheckoutShippingAddressUpdateV2Payload getCheckoutShippingAddressUpdateV2() { return data("checkoutShippingAddressUpdateV2"); }
        public CheckoutEmailUpdateV2Payload getCheckoutEmailUpdateV2() { return data("checkoutEmailUpdateV2"); }
        public CheckoutLineItemsReplacePayload getCheckoutLineItemsReplace() { return data("checkoutLineItemsReplace"); }
        public CheckoutShippingLineUpdatePayload getCheckoutShippingLineUpdate() { return data("checkoutShippingLineUpdate"); }
        public CustomerCreatePayload getCustomerCreate() { return data("customerCreate"); }
        public CustomerAccessTokenCreatePayload getCustomerAccessTokenCreate() { return data("customerAccessTokenCreate"); }
        public CustomerRecoverPayload getCustomerRecover() { return data("customerRecover"); }
    }

    // endregion

    // region payloads

    /** Payloads with checkout { } and checkoutUserErrors { }. */
    public abstract static class CheckoutPayloadQuery<T extends CheckoutPayloadQuery<T>> extends Selection<T> {
        protected CheckoutPayloadQuery(StringBuilder text) { super(text); }
        public T checkout(CheckoutQueryDefinition definition) { return sub("checkout", CheckoutQuery::new, definition); }

        public T checkoutUserErrors(CheckoutUserErrorQueryDefinition definition) {
            return sub("checkoutUserErrors", CheckoutUserErrorQuery::new, definition);
        }
    }

    /** Checkout completion payloads, which also carry the payment. */
    public abstract static class PaymentPayloadQuery<T extends PaymentPayloadQuery<T>> extends CheckoutPayloadQuery<T> {
        protected PaymentPayloadQuery(StringBuilder text) { super(text); }
        public T payment(PaymentQueryDefinition definition) { return sub("payment", PaymentQuery::new, definition); }
    }

    public abstract static class CheckoutPayload<T extends CheckoutPayload<T>> extends Response<T> {
        protected CheckoutPayload(JsonObject fields) { super(fields); }
        public Checkout getCheckout() { return data("checkout"); }
        public List<CheckoutUserError> getCheckoutUserErrors() { return data("checkoutUserErrors"); }
    }

    public abstract static class PaymentPayload<T extends PaymentPayload<T>> extends CheckoutPayload<T> {
        protected PaymentPayload(JsonObject fields) { super(fields); }
        public Payment getPayment() { return data("payment"); }
    }

    public interface CheckoutCreatePayloadQueryDefinition extends Definition<CheckoutCreatePayloadQuery> { }

    public static class CheckoutCreatePayloadQuery extends CheckoutPayloadQuery<CheckoutCreatePayloadQuery> {
        CheckoutCreatePayloadQuery(StringBuilder text) { super(text); }
        public CheckoutCreatePayloadQuery queueToken() { return field("queueToken"); }
    }

    public static class CheckoutCreatePayload extends CheckoutPayload<CheckoutCreatePayload> {
        public CheckoutCreatePayload(JsonObject fields) { super(fields); }
        public String getQueueToken() { return data("queueToken"); }
    }

    public interface CheckoutAttributesUpdateV2PayloadQueryDefinition extends Definition<CheckoutAttributesUpdateV2PayloadQuery> { }

    public static class CheckoutAttributesUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutAttributesUpdateV2PayloadQuery> {
        CheckoutAttributesUpdateV2PayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutAttributesUpdateV2Payload extends CheckoutPayload<CheckoutAttributesUpdateV2Payload> {
        public CheckoutAttributesUpdateV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutCompleteFreePayloadQueryDefinition extends Definition<CheckoutCompleteFreePayloadQuery> { }

    public static class CheckoutCompleteFreePayloadQuery extends CheckoutPayloadQuery<CheckoutCompleteFreePayloadQuery> {
        CheckoutCompleteFreePayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutCompleteFreePayload extends CheckoutPayload<CheckoutCompleteFreePayload> {
        public CheckoutCompleteFreePayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutDiscountCodeApplyV2PayloadQueryDefinition extends Definition<CheckoutDiscountCodeApplyV2PayloadQuery> { }

    public static class CheckoutDiscountCodeApplyV2PayloadQuery extends CheckoutPayloadQuery<CheckoutDiscountCodeApplyV2PayloadQuery> {
        CheckoutDiscountCodeApplyV2PayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutDiscountCodeApplyV2Payload extends CheckoutPayload<CheckoutDiscountCodeApplyV2Payload> {
        public CheckoutDiscountCodeApplyV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutDiscountCodeRemovePayloadQueryDefinition extends Definition<CheckoutDiscountCodeRemovePayloadQuery> { }

    public static class CheckoutDiscountCodeRemovePayloadQuery extends CheckoutPayloadQuery<CheckoutDiscountCodeRemovePayloadQuery> {
        CheckoutDiscountCodeRemovePayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutDiscountCodeRemovePayload extends CheckoutPayload<CheckoutDiscountCodeRemovePayload> {
        public CheckoutDiscountCodeRemovePayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutGiftCardsAppendPayloadQueryDefinition extends Definition<CheckoutGiftCardsAppendPayloadQuery> { }

    public static class CheckoutGiftCardsAppendPayloadQuery extends CheckoutPayloadQuery<CheckoutGiftCardsAppendPayloadQuery> {
        CheckoutGiftCardsAppendPayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutGiftCardsAppendPayload extends CheckoutPayload<CheckoutGiftCardsAppendPayload> {
        public CheckoutGiftCardsAppendPayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutShippingAddressUpdateV2PayloadQueryDefinition extends Definition<CheckoutShippingAddressUpdateV2PayloadQuery> { }

    public static class CheckoutShippingAddressUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutShippingAddressUpdateV2PayloadQuery> {
        CheckoutShippingAddressUpdateV2PayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutShippingAddressUpdateV2Payload extends CheckoutPayload<CheckoutShippingAddressUpdateV2Payload> {
        public CheckoutShippingAddressUpdateV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutEmailUpdateV2PayloadQueryDefinition extends Definition<CheckoutEmailUpdateV2PayloadQuery> { }

    public static class CheckoutEmailUpdateV2PayloadQuery extends CheckoutPayloadQuery<CheckoutEmailUpdateV2PayloadQuery> {
        CheckoutEmailUpdateV2PayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutEmailUpdateV2Payload extends CheckoutPayload<CheckoutEmailUpdateV2Payload> {
        public CheckoutEmailUpdateV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutShippingLineUpdatePayloadQueryDefinition extends Definition<CheckoutShippingLineUpdatePayloadQuery> { }

    public static class CheckoutShippingLineUpdatePayloadQuery extends CheckoutPayloadQuery<CheckoutShippingLineUpdatePayloadQuery> {
        CheckoutShippingLineUpdatePayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutShippingLineUpdatePayload extends CheckoutPayload<CheckoutShippingLineUpdatePayload> {
        public CheckoutShippingLineUpdatePayload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutCompleteWithTokenizedPaymentV3PayloadQueryDefinition
            extends Definition<CheckoutCompleteWithTokenizedPaymentV3PayloadQuery> { }

    public static class CheckoutCompleteWithTokenizedPaymentV3PayloadQuery
            extends PaymentPayloadQuery<CheckoutCompleteWithTokenizedPaymentV3PayloadQuery> {
        CheckoutCompleteWithTokenizedPaymentV3PayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutCompleteWithTokenizedPaymentV3Payload extends PaymentPayload<CheckoutCompleteWithTokenizedPaymentV3Payload> {
        public CheckoutCompleteWithTokenizedPaymentV3Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutCompleteWithCreditCardV2PayloadQueryDefinition extends Definition<CheckoutCompleteWithCreditCardV2PayloadQuery> { }

    public static class CheckoutCompleteWithCreditCardV2PayloadQuery extends PaymentPayloadQuery<CheckoutCompleteWithCreditCardV2PayloadQuery> {
        CheckoutCompleteWithCreditCardV2PayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CheckoutCompleteWithCreditCardV2Payload extends PaymentPayload<CheckoutCompleteWithCreditCardV2Payload> {
        public CheckoutCompleteWithCreditCardV2Payload(JsonObject fields) { super(fields); }
    }

    public interface CheckoutLineItemsReplacePayloadQueryDefinition extends Definition<CheckoutLineItemsReplacePayloadQuery> { }

    /** checkoutLineItemsReplace reports userErrors, not checkoutUserErrors. */
    public static class CheckoutLineItemsReplacePayloadQuery extends Selection<CheckoutLineItemsReplacePayloadQuery> {
        CheckoutLineItemsReplacePayloadQuery(StringBuilder text) { super(text); }

        public CheckoutLineItemsReplacePayloadQuery checkout(CheckoutQueryDefinition definition) {
            return sub("checkout", CheckoutQuery::new, definition);
        }

        public CheckoutLineItemsReplacePayloadQuery userErrors(CheckoutUserErrorQueryDefinition definition) {
            return sub("userErrors", CheckoutUserErrorQuery::new, definition);
        }
    }

    public static class CheckoutLineItemsReplacePayload extends Response<CheckoutLineItemsReplacePayload> {
        public CheckoutLineItemsReplacePayload(JsonObject fields) { super(fields); }
        public Checkout getCheckout() { return data("checkout"); }
        public List<CheckoutUserError> getUserErrors() { return data("userErrors"); }
    }

    /** Customer payloads with customerUserErrors { }. */
    public abstract static class CustomerPayloadQuery<T extends CustomerPayloadQuery<T>> extends Selection<T> {
        protected CustomerPayloadQuery(StringBuilder text) { super(text); }

        public T customerUserErrors(CustomerUserErrorQueryDefinition definition) {
            return sub("customerUserErrors", CustomerUserErrorQuery::new, definition);
        }
    }

    public abstract static class CustomerPayload<T extends CustomerPayload<T>> extends Response<T> {
        protected CustomerPayload(JsonObject fields) { super(fields); }
        public List<CustomerUserError> getCustomerUserErrors() { return data("customerUserErrors"); }
    }

    public interface CustomerCreatePayloadQueryDefinition extends Definition<CustomerCreatePayloadQuery> { }

    public static class CustomerCreatePayloadQuery extends CustomerPayloadQuery<CustomerCreatePayloadQuery> {
        CustomerCreatePayloadQuery(StringBuilder text) { super(text); }
        public CustomerCreatePayloadQuery customer(CustomerQueryDefinition definition) { return sub("customer", CustomerQuery::new, definition); }
    }

    public static class CustomerCreatePayload extends CustomerPayload<CustomerCreatePayload> {
        public CustomerCreatePayload(JsonObject fields) { super(fields); }
        public Customer getCustomer() { return data("customer"); }
    }

    public interface CustomerAccessTokenCreatePayloadQueryDefinition extends Definition<CustomerAccessTokenCreatePayloadQuery> { }

    public static class CustomerAccessTokenCreatePayloadQuery extends CustomerPayloadQuery<CustomerAccessTokenCreatePayloadQuery> {
        CustomerAccessTokenCreatePayloadQuery(StringBuilder text) { super(text); }

        public CustomerAccessTokenCreatePayloadQuery customerAccessToken(CustomerAccessTokenQueryDefinition definition) {
            return sub("customerAccessToken", CustomerAccessTokenQuery::new, definition);
        }
    }

    public static class CustomerAccessTokenCreatePayload extends CustomerPayload<CustomerAccessTokenCreatePayload> {
        public CustomerAccessTokenCreatePayload(JsonObject fields) { super(fields); }
        public CustomerAccessToken getCustomerAccessToken() { return data("customerAccessToken"); }
    }

    public interface CustomerRecoverPayloadQueryDefinition extends Definition<CustomerRecoverPayloadQuery> { }

    public static class CustomerRecoverPayloadQuery extends CustomerPayloadQuery<CustomerRecoverPayloadQuery> {
        CustomerRecoverPayloadQuery(StringBuilder text) { super(text); }
    }

    public static class CustomerRecoverPayload extends CustomerPayload<CustomerRecoverPayload> {
        public CustomerRecoverPayload(JsonObject fields) { super(fields); }
    }

    // endregion

    // region Product, ProductVariant and their parts

    public interface ProductQueryDefinition extends Definition<ProductQuery> { }

    public static class ProductQuery extends Selection<ProductQuery> {
        ProductQuery(StringBuilder text) { super(text, "id"); }
        public ProductQuery title() { return field("title"); }
        public ProductQuery handle() { return field("handle"); }
        public ProductQuery description() { return field("description"); }
        public ProductQuery descriptionHtml() { return field("descriptionHtml"); }
        public ProductQuery vendor() { return field("vendor"); }
        public ProductQuery productType() { return field("productType"); }
        public ProductQuery tags() { return field("tags"); }
        public ProductQuery availableForSale() { return field("availableForSale"); }
        public ProductQuery createdAt() { return field("createdAt"); }
        public ProductQuery updatedAt() { return field("updatedAt"); }
        public ProductQuery onlineStoreUrl() { return field("onlineStoreUrl"); }
        public ProductQuery featuredImage(ImageQueryDefinition definition) { return sub("featuredImage", ImageQuery::new, definition); }

        public ProductQuery images(PageArgumentsDefinition arguments, ImageConnectionQueryDefinition definition) {
            return sub("images", PageArguments::new, arguments, ImageConnectionQuery::new, definition);
        }

        public ProductQuery variants(PageArgumentsDefinition arguments, ProductVariantConnectionQueryDefinition definition) {
            return sub("variants", PageArguments::new, arguments, ProductVariantConnectionQuery::new, definition);
        }

        public ProductQuery priceRange(ProductPriceRangeQueryDefinition definition) {
            return sub("priceRange", ProductPriceRangeQuery::new, definition);
        }

        public ProductQuery compareAtPriceRange(ProductPriceRangeQueryDefinition definition) {
            return sub("compareAtPriceRange", ProductPriceRangeQuery::new, definition);
        }

        public ProductQuery options(ProductOptionQueryDefinition definition) { return sub("options", ProductOptionQuery::new, definition); }

        public ProductQuery metafield(String namespace, String key, MetafieldQueryDefinition definition) {
            return sub("metafield", MetafieldQuery::new, definition, "namespace", namespace, "key", key);
        }

        public ProductQuery variantBySelectedOptions(List<SelectedOptionInput> selectedOptions, ProductVariantQueryDefinition definition) {
            return sub("variantBySelectedOptions", ProductVariantQuery::new, definition, "selectedOptions", selectedOptions);
        }
    }

    public static class Product extends Response<Product> implements Node {
        public Product(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getTitle() { return data("title"); }
        public String getHandle() { return data("handle"); }
        public String getDescription() { return data("description"); }
        public String getDescriptionHtml() { return data("descriptionHtml"); }
        public String getVendor() { return data("vendor"); }
        public String getProductType() { return data("productType"); }
        public List<String> getTags() { return data("tags"); }
        public Boolean getAvailableForSale() { return data("availableForSale"); }
        public DateTime getCreatedAt() { return data("createdAt"); }
        public DateTime getUpdatedAt() { return data("updatedAt"); }
        public String getOnlineStoreUrl() { return data("onlineStoreUrl"); }
        public Image getFeaturedImage() { return data("featuredImage"); }
        public ImageConnection getImages() { return data("images"); }
        public ProductVariantConnection getVariants() { return data("variants"); }
        public ProductPriceRange getPriceRange() { return data("priceRange"); }
        public ProductPriceRange getCompareAtPriceRange() { return data("compareAtPriceRange"); }
        public List<ProductOption> getOptions() { return data("options"); }
        public Metafield getMetafield() { return data("metafield"); }
        public ProductVariant getVariantBySelectedOptions() { return data("variantBySelectedOptions"); }
    }

    public interface ProductVariantQueryDefinition extends Definition<ProductVariantQuery> { }

    public static class ProductVariantQuery extends Selection<ProductVariantQuery> {
        ProductVariantQuery(StringBuilder text) { super(text, "id"); }
        public ProductVariantQuery title() { return field("title"); }
        public ProductVariantQuery sku() { return field("sku"); }
        public ProductVariantQuery availableForSale() { return field("availableForSale"); }
        public ProductVariantQuery quantityAvailable() { return field("quantityAvailable"); }
        public ProductVariantQuery image(ImageQueryDefinition definition) { return sub("image", ImageQuery::new, definition); }
        public ProductVariantQuery priceV2(MoneyV2QueryDefinition definition) { return sub("priceV2", MoneyV2Query::new, definition); }

        public ProductVariantQuery compareAtPriceV2(MoneyV2QueryDefinition definition) {
            return sub("compareAtPriceV2", MoneyV2Query::new, definition);
        }

        public ProductVariantQuery product(ProductQueryDefinition definition) { return sub("product", ProductQuery::new, definition); }

        public ProductVariantQuery selectedOptions(SelectedOptionQueryDefinition definition) {
            return sub("selectedOptions", SelectedOptionQuery::new, definition);
        }

        public ProductVariantQuery metafield(String namespace, String key, MetafieldQueryDefinition definition) {
            return sub("metafield", MetafieldQuery::new, definition, "namespace", namespace, "key", key);
        }
    }

    public static class ProductVariant extends Response<ProductVariant> implements Node {
        public ProductVariant(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getTitle() { return data("title"); }
        public String getSku() { return data("sku"); }
        public Boolean getAvailableForSale() { return data("availableForSale"); }
        public Integer getQuantityAvailable() { return data("quantityAvailable"); }
        public Image getImage() { return data("image"); }
        public MoneyV2 getPriceV2() { return data("priceV2"); }
        public MoneyV2 getCompareAtPriceV2() { return data("compareAtPriceV2"); }
        public Product getProduct() { return data("product"); }
        public List<SelectedOption> getSelectedOptions() { return data("selectedOptions"); }
        public Metafield getMetafield() { return data("metafield"); }
    }

    public interface SelectedOptionQueryDefinition extends Definition<SelectedOptionQuery> { }

    public static class SelectedOptionQuery extends Selection<SelectedOptionQuery> {
        SelectedOptionQuery(StringBuilder text) { super(text); }
        public SelectedOptionQuery name() { return field("name"); }
        public SelectedOptionQuery value() { return field("value"); }
    }

    /** A variant's option value; the app also builds these itself to match variants. */
    public static class SelectedOption extends Response<SelectedOption> {
        public SelectedOption() { }
        public SelectedOption(JsonObject fields) { super(fields); }
        public String getName() { return data("name"); }
        /**
         * In this stub the setters return nothing, whereas the SDK's generated setters on response
         * types return the object, so calls can be chained.
         */
        public void setName(String name) { responseData.put("name", name); }
        public String getValue() { return data("value"); }
        public void setValue(String value) { responseData.put("value", value); }
    }

    public interface ProductOptionQueryDefinition extends Definition<ProductOptionQuery> { }

    public static class ProductOptionQuery extends Selection<ProductOptionQuery> {
        ProductOptionQuery(StringBuilder text) { super(text, "id"); }
        public ProductOptionQuery name() { return field("name"); }
        public ProductOptionQuery values() { return field("values"); }
    }

    public static class ProductOption extends Response<ProductOption> implements Node {
        public ProductOption(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getName() { return data("name"); }
        public List<String> getValues() { return data("values"); }
    }

    public interface ProductPriceRangeQueryDefinition extends Definition<ProductPriceRangeQuery> { }

    public static class ProductPriceRangeQuery extends Selection<ProductPriceRangeQuery> {
        ProductPriceRangeQuery(StringBuilder text) { super(text); }

        public ProductPriceRangeQuery minVariantPrice(MoneyV2QueryDefinition definition) {
            return sub("minVariantPrice", MoneyV2Query::new, definition);
        }

        public ProductPriceRangeQuery maxVariantPrice(MoneyV2QueryDefinition definition) {
            return sub("maxVariantPrice", MoneyV2Query::new, definition);
        }
    }

    public static class ProductPriceRange extends Response<ProductPriceRange> {
        public ProductPriceRange(JsonObject fields) { super(fields); }
        public MoneyV2 getMinVariantPrice() { return data("minVariantPrice"); }
        public MoneyV2 getMaxVariantPrice() { return data("maxVariantPrice"); }
    }

    public interface ImageQueryDefinition extends Definition<ImageQuery> { }

    public static class ImageQuery extends Selection<ImageQuery> {
        ImageQuery(StringBuilder text) { super(text); }
        public ImageQuery id() { return field("id"); }
        public ImageQuery url() { return field("url"); }
        public ImageQuery altText() { return field("altText"); }
        public ImageQuery width() { return field("width"); }
        public ImageQuery height() { return field("height"); }
    }

    public static class Image extends Response<Image> {
        public Image(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getUrl() { return data("url"); }
        public String getAltText() { return data("altText"); }
        public Integer getWidth() { return data("width"); }
        public Integer getHeight() { return data("height"); }
    }

    public interface MoneyV2QueryDefinition extends Definition<MoneyV2Query> { }

    public static class MoneyV2Query extends Selection<MoneyV2Query> {
        MoneyV2Query(StringBuilder text) { super(text); }
        public MoneyV2Query amount() { return field("amount"); }
        public MoneyV2Query currencyCode() { return field("currencyCode"); }
    }

    public static class MoneyV2 extends Response<MoneyV2> {
        public MoneyV2(JsonObject fields) { super(fields); }

        /** A Decimal as text, e.g. "19.99". */
        public String getAmount() { return data("amount"); }
        public BigDecimal getAmountAsDecimal() { return getAmount() == null ? null : new BigDecimal(getAmount()); }
        public CurrencyCode getCurrencyCode() { return data("currencyCode"); }
    }

    public interface MetafieldQueryDefinition extends Definition<MetafieldQuery> { }

    public static class MetafieldQuery extends Selection<MetafieldQuery> {
        MetafieldQuery(StringBuilder text) { super(text, "id"); }
        public MetafieldQuery namespace() { return field("namespace"); }
        public MetafieldQuery key() { return field("key"); }
        public MetafieldQuery value() { return field("value"); }
        public MetafieldQuery type() { return field("type"); }
    }

    public static class Metafield extends Response<Metafield> implements Node {
        public Metafield(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getNamespace() { return data("namespace"); }
        public String getKey() { return data("key"); }
        public String getValue() { return data("value"); }
        public String getType() { return data("type"); }
    }

    // endregion

    // region Collection

    public interface CollectionQueryDefinition extends Definition<CollectionQuery> { }

    public static class CollectionQuery extends Selection<CollectionQuery> {
        CollectionQuery(StringBuilder text) { super(text, "id"); }
        public CollectionQuery title() { return field("title"); }
        public CollectionQuery handle() { return field("handle"); }
        public CollectionQuery description() { return field("description"); }
        public CollectionQuery descriptionHtml() { return field("descriptionHtml"); }
        public CollectionQuery updatedAt() { return field("updatedAt"); }
        public CollectionQuery image(ImageQueryDefinition definition) { return sub("image", ImageQuery::new, definition); }

        public CollectionQuery products(ProductsArgumentsDefinition arguments, ProductConnectionQueryDefinition definition) {
            return sub("products", ProductsArguments::new, arguments, ProductConnectionQuery::new, definition);
        }

        public CollectionQuery metafield(String namespace, String key, MetafieldQueryDefinition definition) {
            return sub("metafield", MetafieldQuery::new, definition, "namespace", namespace, "key", key);
        }

        public interface ProductsArgumentsDefinition extends Definition<ProductsArguments> { }

        public static class ProductsArguments extends PageArgs<ProductsArguments> {
            ProductsArguments(StringBuilder text) { super(text); }
            public ProductsArguments sortKey(ProductCollectionSortKeys value) { return arg("sortKey", value); }
        }
    }

    public static class Collection extends Response<Collection> implements Node {
        public Collection(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getTitle() { return data("title"); }
        public String getHandle() { return data("handle"); }
        public String getDescription() { return data("description"); }
        public String getDescriptionHtml() { return data("descriptionHtml"); }
        public DateTime getUpdatedAt() { return data("updatedAt"); }
        public Image getImage() { return data("image"); }
        public ProductConnection getProducts() { return data("products"); }
        public Metafield getMetafield() { return data("metafield"); }
    }

    // endregion

    // region connections

    public interface PageArgumentsDefinition extends Definition<PageArguments> { }

    /** first/after/last/before/reverse of a connection field without further arguments. */
    public static class PageArguments extends PageArgs<PageArguments> {
        PageArguments(StringBuilder text) { super(text); }
    }

    public interface PageInfoQueryDefinition extends Definition<PageInfoQuery> { }

    public static class PageInfoQuery extends Selection<PageInfoQuery> {
        PageInfoQuery(StringBuilder text) { super(text); }
        public PageInfoQuery hasNextPage() { return field("hasNextPage"); }
        public PageInfoQuery hasPreviousPage() { return field("hasPreviousPage"); }
    }

    public static class PageInfo extends Response<PageInfo> {
        public PageInfo(JsonObject fields) { super(fields); }
        public Boolean getHasNextPage() { return data("hasNextPage"); }
        public Boolean getHasPreviousPage() { return data("hasPreviousPage"); }
    }

    public interface ProductConnectionQueryDefinition extends Definition<ProductConnectionQuery> { }

    public static class ProductConnectionQuery extends ConnectionQuery<ProductConnectionQuery, ProductEdgeQuery> {
        ProductConnectionQuery(StringBuilder text) { super(text, ProductEdgeQuery::new); }
        public ProductConnectionQuery edges(ProductEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface ProductEdgeQueryDefinition extends Definition<ProductEdgeQuery> { }

    public static class ProductEdgeQuery extends EdgeQuery<ProductEdgeQuery, ProductQuery> {
        ProductEdgeQuery(StringBuilder text) { super(text, ProductQuery::new); }
        public ProductEdgeQuery node(ProductQueryDefinition definition) { return selectNode(definition); }
    }

    public static class ProductConnection extends Connection<ProductConnection, ProductEdge> {
        public ProductConnection(JsonObject fields) { super(fields); }
    }

    public static class ProductEdge extends Edge<ProductEdge, Product> {
        public ProductEdge(JsonObject fields) { super(fields); }
    }

    public interface CollectionConnectionQueryDefinition extends Definition<CollectionConnectionQuery> { }

    public static class CollectionConnectionQuery extends ConnectionQuery<CollectionConnectionQuery, CollectionEdgeQuery> {
        CollectionConnectionQuery(StringBuilder text) { super(text, CollectionEdgeQuery::new); }
        public CollectionConnectionQuery edges(CollectionEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface CollectionEdgeQueryDefinition extends Definition<CollectionEdgeQuery> { }

    public static class CollectionEdgeQuery extends EdgeQuery<CollectionEdgeQuery, CollectionQuery> {
        CollectionEdgeQuery(StringBuilder text) { super(text, CollectionQuery::new); }
        public CollectionEdgeQuery node(CollectionQueryDefinition definition) { return selectNode(definition); }
    }

    public static class CollectionConnection extends Connection<CollectionConnection, CollectionEdge> {
        public CollectionConnection(JsonObject fields) { super(fields); }
    }

    public static class CollectionEdge extends Edge<CollectionEdge, Collection> {
        public CollectionEdge(JsonObject fields) { super(fields); }
    }

    public interface ProductVariantConnectionQueryDefinition extends Definition<ProductVariantConnectionQuery> { }

    public static class ProductVariantConnectionQuery extends ConnectionQuery<ProductVariantConnectionQuery, ProductVariantEdgeQuery> {
        ProductVariantConnectionQuery(StringBuilder text) { super(text, ProductVariantEdgeQuery::new); }
        public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface ProductVariantEdgeQueryDefinition extends Definition<ProductVariantEdgeQuery> { }

    public static class ProductVariantEdgeQuery extends EdgeQuery<ProductVariantEdgeQuery, ProductVariantQuery> {
        ProductVariantEdgeQuery(StringBuilder text) { super(text, ProductVariantQuery::new); }
        public ProductVariantEdgeQuery node(ProductVariantQueryDefinition definition) { return selectNode(definition); }
    }

    public static class ProductVariantConnection extends Connection<ProductVariantConnection, ProductVariantEdge> {
        public ProductVariantConnection(JsonObject fields) { super(fields); }
    }

    public static class ProductVariantEdge extends Edge<ProductVariantEdge, ProductVariant> {
        public ProductVariantEdge(JsonObject fields) { super(fields); }
    }

    public interface ImageConnectionQueryDefinition extends Definition<ImageConnectionQuery> { }

    public static class ImageConnectionQuery extends ConnectionQuery<ImageConnectionQuery, ImageEdgeQuery> {
        ImageConnectionQuery(StringBuilder text) { super(text, ImageEdgeQuery::new); }
        public ImageConnectionQuery edges(ImageEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface ImageEdgeQueryDefinition extends Definition<ImageEdgeQuery> { }

    public static class ImageEdgeQuery extends EdgeQuery<ImageEdgeQuery, ImageQuery> {
        ImageEdgeQuery(StringBuilder text) { super(text, ImageQuery::new); }
        public ImageEdgeQuery node(ImageQueryDefinition definition) { return selectNode(definition); }
    }

    public static class ImageConnection extends Connection<ImageConnection, ImageEdge> {
        public ImageConnection(JsonObject fields) { super(fields); }
    }

    public static class ImageEdge extends Edge<ImageEdge, Image> {
        public ImageEdge(JsonObject fields) { super(fields); }
    }

    public interface OrderConnectionQueryDefinition extends Definition<OrderConnectionQuery> { }

    public static class OrderConnectionQuery extends ConnectionQuery<OrderConnectionQuery, OrderEdgeQuery> {
        OrderConnectionQuery(StringBuilder text) { super(text, OrderEdgeQuery::new); }
        public OrderConnectionQuery edges(OrderEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface OrderEdgeQueryDefinition extends Definition<OrderEdgeQuery> { }

    public static class OrderEdgeQuery extends EdgeQuery<OrderEdgeQuery, OrderQuery> {
        OrderEdgeQuery(StringBuilder text) { super(text, OrderQuery::new); }
        public OrderEdgeQuery node(OrderQueryDefinition definition) { return selectNode(definition); }
    }

    public static class OrderConnection extends Connection<OrderConnection, OrderEdge> {
        public OrderConnection(JsonObject fields) { super(fields); }
    }

    public static class OrderEdge extends Edge<OrderEdge, Order> {
        public OrderEdge(JsonObject fields) { super(fields); }
    }

    public interface MailingAddressConnectionQueryDefinition extends Definition<MailingAddressConnectionQuery> { }

    public static class MailingAddressConnectionQuery extends ConnectionQuery<MailingAddressConnectionQuery, MailingAddressEdgeQuery> {
        MailingAddressConnectionQuery(StringBuilder text) { super(text, MailingAddressEdgeQuery::new); }
        public MailingAddressConnectionQuery edges(MailingAddressEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface MailingAddressEdgeQueryDefinition extends Definition<MailingAddressEdgeQuery> { }

    public static class MailingAddressEdgeQuery extends EdgeQuery<MailingAddressEdgeQuery, MailingAddressQuery> {
        MailingAddressEdgeQuery(StringBuilder text) { super(text, MailingAddressQuery::new); }
        public MailingAddressEdgeQuery node(MailingAddressQueryDefinition definition) { return selectNode(definition); }
    }

    public static class MailingAddressConnection extends Connection<MailingAddressConnection, MailingAddressEdge> {
        public MailingAddressConnection(JsonObject fields) { super(fields); }
    }

    public static class MailingAddressEdge extends Edge<MailingAddressEdge, MailingAddress> {
        public MailingAddressEdge(JsonObject fields) { super(fields); }
    }

    public interface CheckoutLineItemConnectionQueryDefinition extends Definition<CheckoutLineItemConnectionQuery> { }

    public static class CheckoutLineItemConnectionQuery extends ConnectionQuery<CheckoutLineItemConnectionQuery, CheckoutLineItemEdgeQuery> {
        CheckoutLineItemConnectionQuery(StringBuilder text) { super(text, CheckoutLineItemEdgeQuery::new); }
        public CheckoutLineItemConnectionQuery edges(CheckoutLineItemEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface CheckoutLineItemEdgeQueryDefinition extends Definition<CheckoutLineItemEdgeQuery> { }

    public static class CheckoutLineItemEdgeQuery extends EdgeQuery<CheckoutLineItemEdgeQuery, CheckoutLineItemQuery> {
        CheckoutLineItemEdgeQuery(StringBuilder text) { super(text, CheckoutLineItemQuery::new); }
        public CheckoutLineItemEdgeQuery node(CheckoutLineItemQueryDefinition definition) { return selectNode(definition); }
    }

    public static class CheckoutLineItemConnection extends Connection<CheckoutLineItemConnection, CheckoutLineItemEdge> {
        public CheckoutLineItemConnection(JsonObject fields) { super(fields); }
    }

    public static class CheckoutLineItemEdge extends Edge<CheckoutLineItemEdge, CheckoutLineItem> {
        public CheckoutLineItemEdge(JsonObject fields) { super(fields); }
    }

    public interface DiscountApplicationConnectionQueryDefinition extends Definition<DiscountApplicationConnectionQuery> { }

    public static class DiscountApplicationConnectionQuery
            extends ConnectionQuery<DiscountApplicationConnectionQuery, DiscountApplicationEdgeQuery> {
        DiscountApplicationConnectionQuery(StringBuilder text) { super(text, DiscountApplicationEdgeQuery::new); }
        public DiscountApplicationConnectionQuery edges(DiscountApplicationEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface DiscountApplicationEdgeQueryDefinition extends Definition<DiscountApplicationEdgeQuery> { }

    public static class DiscountApplicationEdgeQuery extends EdgeQuery<DiscountApplicationEdgeQuery, DiscountApplicationQuery> {
        DiscountApplicationEdgeQuery(StringBuilder text) { super(text, DiscountApplicationQuery::new); }
        public DiscountApplicationEdgeQuery node(DiscountApplicationQueryDefinition definition) { return selectNode(definition); }
    }

    public static class DiscountApplicationConnection extends Connection<DiscountApplicationConnection, DiscountApplicationEdge> {
        public DiscountApplicationConnection(JsonObject fields) { super(fields); }
    }

    public static class DiscountApplicationEdge extends Edge<DiscountApplicationEdge, DiscountApplication> {
        public DiscountApplicationEdge(JsonObject fields) { super(fields); }
    }

    // endregion

    // region Customer

    public interface CustomerQueryDefinition extends Definition<CustomerQuery> { }

    public static class CustomerQuery extends Selection<CustomerQuery> {
        CustomerQuery(StringBuilder text) { super(text, "id"); }
        public CustomerQuery email() { return field("email"); }
        public CustomerQuery firstName() { return field("firstName"); }
        public CustomerQuery lastName() { return field("lastName"); }
        public CustomerQuery displayName() { return field("displayName"); }
        public CustomerQuery phone() { return field("phone"); }
        public CustomerQuery acceptsMarketing() { return field("acceptsMarketing"); }

        public CustomerQuery defaultAddress(MailingAddressQueryDefinition definition) {
            return sub("defaultAddress", MailingAddressQuery::new, definition);
        }

        public CustomerQuery addresses(MailingAddressConnectionQueryDefinition definition) {
            return sub("addresses", MailingAddressConnectionQuery::new, definition);
        }

        public CustomerQuery addresses(PageArgumentsDefinition arguments, MailingAddressConnectionQueryDefinition definition) {
            return sub("addresses", PageArguments::new, arguments, MailingAddressConnectionQuery::new, definition);
        }

        public CustomerQuery orders(OrderConnectionQueryDefinition definition) { return sub("orders", OrderConnectionQuery::new, definition); }

        public CustomerQuery orders(PageArgumentsDefinition arguments, OrderConnectionQueryDefinition definition) {
            return sub("orders", PageArguments::new, arguments, OrderConnectionQuery::new, definition);
        }
    }

    public static class Customer extends Response<Customer> {
        public Customer(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getEmail() { return data("email"); }
        public String getFirstName() { return data("firstName"); }
        public String getLastName() { return data("lastName"); }
        public String getDisplayName() { return data("displayName"); }
        public String getPhone() { return data("phone"); }
        public Boolean getAcceptsMarketing() { return data("acceptsMarketing"); }
        public MailingAddress getDefaultAddress() { return data("defaultAddress"); }
        public MailingAddressConnection getAddresses() { return data("addresses"); }
        public OrderConnection getOrders() { return data("orders"); }
    }

    public interface OrderQueryDefinition extends Definition<OrderQuery> { }

    public static class OrderQuery extends Selection<OrderQuery> {
        OrderQuery(StringBuilder text) { super(text, "id"); }
        public OrderQuery orderNumber() { return field("orderNumber"); }
        public OrderQuery name() { return field("name"); }
        public OrderQuery email() { return field("email"); }
        public OrderQuery processedAt() { return field("processedAt"); }
        public OrderQuery statusUrl() { return field("statusUrl"); }
        public OrderQuery totalPriceV2(MoneyV2QueryDefinition definition) { return sub("totalPriceV2", MoneyV2Query::new, definition); }

        public OrderQuery lineItems(PageArgumentsDefinition arguments, OrderLineItemConnectionQueryDefinition definition) {
            return sub("lineItems", PageArguments::new, arguments, OrderLineItemConnectionQuery::new, definition);
        }
    }

    public static class Order extends Response<Order> implements Node {
        public Order(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public Integer getOrderNumber() { return data("orderNumber"); }
        public String getName() { return data("name"); }
        public String getEmail() { return data("email"); }
        public DateTime getProcessedAt() { return data("processedAt"); }
        public String getStatusUrl() { return data("statusUrl"); }
        public MoneyV2 getTotalPriceV2() { return data("totalPriceV2"); }
        public OrderLineItemConnection getLineItems() { return data("lineItems"); }
    }

    public interface OrderLineItemConnectionQueryDefinition extends Definition<OrderLineItemConnectionQuery> { }

    public static class OrderLineItemConnectionQuery extends ConnectionQuery<OrderLineItemConnectionQuery, OrderLineItemEdgeQuery> {
        OrderLineItemConnectionQuery(StringBuilder text) { super(text, OrderLineItemEdgeQuery::new); }
        public OrderLineItemConnectionQuery edges(OrderLineItemEdgeQueryDefinition definition) { return selectEdges(definition); }
    }

    public interface OrderLineItemEdgeQueryDefinition extends Definition<OrderLineItemEdgeQuery> { }

    public static class OrderLineItemEdgeQuery extends EdgeQuery<OrderLineItemEdgeQuery, OrderLineItemQuery> {
        OrderLineItemEdgeQuery(StringBuilder text) { super(text, OrderLineItemQuery::new); }
        public OrderLineItemEdgeQuery node(OrderLineItemQueryDefinition definition) { return selectNode(definition); }
    }

    public interface OrderLineItemQueryDefinition extends Definition<OrderLineItemQuery> { }

    public static class OrderLineItemQuery extends Selection<OrderLineItemQuery> {
        OrderLineItemQuery(StringBuilder text) { super(text); }
        public OrderLineItemQuery title() { return field("title"); }
    }

    public static class OrderLineItemConnection extends Connection<OrderLineItemConnection, OrderLineItemEdge> {
        public OrderLineItemConnection(JsonObject fields) { super(fields); }
    }

    public static class OrderLineItemEdge extends Edge<OrderLineItemEdge, OrderLineItem> {
        public OrderLineItemEdge(JsonObject fields) { super(fields); }
    }

    public static class OrderLineItem extends Response<OrderLineItem> {
        public OrderLineItem(JsonObject fields) { super(fields); }
        public String getTitle() { return data("title"); }
    }

    public interface MailingAddressQueryDefinition extends Definition<MailingAddressQuery> { }

    public static class MailingAddressQuery extends Selection<MailingAddressQuery> {
        MailingAddressQuery(StringBuilder text) { super(text, "id"); }
        public MailingAddressQuery firstName() { return field("firstName"); }
        public MailingAddressQuery lastName() { return field("lastName"); }
        public MailingAddressQuery name() { return field("name"); }
        public MailingAddressQuery company() { return field("company"); }
        public MailingAddressQuery address1() { return field("address1"); }
        public MailingAddressQuery address2() { return field("address2"); }
        public MailingAddressQuery city() { return field("city"); }
        public MailingAddressQuery province() { return field("province"); }
        public MailingAddressQuery provinceCode() { return field("provinceCode"); }
        public MailingAddressQuery country() { return field("country"); }
        public MailingAddressQuery countryCodeV2() { return field("countryCodeV2"); }
        public MailingAddressQuery zip() { return field("zip"); }
        public MailingAddressQuery phone() { return field("phone"); }
    }

    public static class MailingAddress extends Response<MailingAddress> implements Node {
        public MailingAddress(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getFirstName() { return data("firstName"); }
        public String getLastName() { return data("lastName"); }
        public String getName() { return data("name"); }
        public String getCompany() { return data("company"); }
        public String getAddress1() { return data("address1"); }
        public String getAddress2() { return data("address2"); }
        public String getCity() { return data("city"); }
        public String getProvince() { return data("province"); }
        public String getProvinceCode() { return data("provinceCode"); }
        public String getCountry() { return data("country"); }
        public CountryCode getCountryCodeV2() { return data("countryCodeV2"); }
        public String getZip() { return data("zip"); }
        public String getPhone() { return data("phone"); }
    }

    public interface CustomerAccessTokenQueryDefinition extends Definition<CustomerAccessTokenQuery> { }

    public static class CustomerAccessTokenQuery extends Selection<CustomerAccessTokenQuery> {
        CustomerAccessTokenQuery(StringBuilder text) { super(text); }
        public CustomerAccessTokenQuery accessToken() { return field("accessToken"); }
        public CustomerAccessTokenQuery expiresAt() { return field("expiresAt"); }
    }

    public static class CustomerAccessToken extends Response<CustomerAccessToken> {
        public CustomerAccessToken(JsonObject fields) { super(fields); }
        public String getAccessToken() { return data("accessToken"); }
        public DateTime getExpiresAt() { return data("expiresAt"); }
    }

    public interface CustomerUserErrorQueryDefinition extends Definition<CustomerUserErrorQuery> { }

    public static class CustomerUserErrorQuery extends Selection<CustomerUserErrorQuery> {
        CustomerUserErrorQuery(StringBuilder text) { super(text); }
        public CustomerUserErrorQuery field() { return field("field"); }
        public CustomerUserErrorQuery message() { return field("message"); }
        public CustomerUserErrorQuery code() { return field("code"); }
    }

    public static class CustomerUserError extends Response<CustomerUserError> {
        public CustomerUserError(JsonObject fields) { super(fields); }
        public List<String> getField() { return data("field"); }
        public String getMessage() { return data("message"); }
        public CustomerErrorCode getCode() { return data("code"); }
    }

    // endregion

    // region Checkout and Payment

    public interface CheckoutQueryDefinition extends Definition<CheckoutQuery> { }

    public static class CheckoutQuery extends Selection<CheckoutQuery> {
        CheckoutQuery(StringBuilder text) { super(text, "id"); }
        public CheckoutQuery ready() { return field("ready"); }
        public CheckoutQuery requiresShipping() { return field("requiresShipping"); }
        public CheckoutQuery webUrl() { return field("webUrl"); }
        public CheckoutQuery email() { return field("email"); }
        public CheckoutQuery note() { return field("note"); }
        public CheckoutQuery currencyCode() { return field("currencyCode"); }
        public CheckoutQuery taxesIncluded() { return field("taxesIncluded"); }
        public CheckoutQuery createdAt() { return field("createdAt"); }
        public CheckoutQuery completedAt() { return field("completedAt"); }
        public CheckoutQuery totalPriceV2(MoneyV2QueryDefinition definition) { return sub("totalPriceV2", MoneyV2Query::new, definition); }
        public CheckoutQuery subtotalPriceV2(MoneyV2QueryDefinition definition) { return sub("subtotalPriceV2", MoneyV2Query::new, definition); }
        public CheckoutQuery totalTaxV2(MoneyV2QueryDefinition definition) { return sub("totalTaxV2", MoneyV2Query::new, definition); }
        public CheckoutQuery paymentDueV2(MoneyV2QueryDefinition definition) { return sub("paymentDueV2", MoneyV2Query::new, definition); }

        public CheckoutQuery lineItemsSubtotalPrice(MoneyV2QueryDefinition definition) {
            return sub("lineItemsSubtotalPrice", MoneyV2Query::new, definition);
        }

        public CheckoutQuery totalDuties(MoneyV2QueryDefinition definition) { return sub("totalDuties", MoneyV2Query::new, definition); }

        public CheckoutQuery lineItems(PageArgumentsDefinition arguments, CheckoutLineItemConnectionQueryDefinition definition) {
            return sub("lineItems", PageArguments::new, arguments, CheckoutLineItemConnectionQuery::new, definition);
        }

        public CheckoutQuery shippingAddress(MailingAddressQueryDefinition definition) {
            return sub("shippingAddress", MailingAddressQuery::new, definition);
        }

        public CheckoutQuery shippingLine(ShippingRateQueryDefinition definition) { return sub("shippingLine", ShippingRateQuery::new, definition); }

        public CheckoutQuery availableShippingRates(AvailableShippingRatesQueryDefinition definition) {
            return sub("availableShippingRates", AvailableShippingRatesQuery::new, definition);
        }

        public CheckoutQuery discountApplications(PageArgumentsDefinition arguments, DiscountApplicationConnectionQueryDefinition definition) {
            return sub("discountApplications", PageArguments::new, arguments, DiscountApplicationConnectionQuery::new, definition);
        }

        public CheckoutQuery appliedGiftCards(AppliedGiftCardQueryDefinition definition) {
            return sub("appliedGiftCards", AppliedGiftCardQuery::new, definition);
        }

        public CheckoutQuery customAttributes(AttributeQueryDefinition definition) {
            return sub("customAttributes", AttributeQuery::new, definition);
        }

        public CheckoutQuery order(OrderQueryDefinition definition) { return sub("order", OrderQuery::new, definition); }
    }

    public static class Checkout extends Response<Checkout> implements Node {
        public Checkout(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public Boolean getReady() { return data("ready"); }
        public Boolean getRequiresShipping() { return data("requiresShipping"); }
        public String getWebUrl() { return data("webUrl"); }
        public String getEmail() { return data("email"); }
        public String getNote() { return data("note"); }
        public CurrencyCode getCurrencyCode() { return data("currencyCode"); }
        public Boolean getTaxesIncluded() { return data("taxesIncluded"); }
        public DateTime getCreatedAt() { return data("createdAt"); }
        public DateTime getCompletedAt() { return data("completedAt"); }
        public MoneyV2 getTotalPriceV2() { return data("totalPriceV2"); }
        public MoneyV2 getSubtotalPriceV2() { return data("subtotalPriceV2"); }
        public MoneyV2 getTotalTaxV2() { return data("totalTaxV2"); }
        public MoneyV2 getPaymentDueV2() { return data("paymentDueV2"); }
        public MoneyV2 getLineItemsSubtotalPrice() { return data("lineItemsSubtotalPrice"); }
        public MoneyV2 getTotalDuties() { return data("totalDuties"); }
        public CheckoutLineItemConnection getLineItems() { return data("lineItems"); }
        public MailingAddress getShippingAddress() { return data("shippingAddress"); }
        public ShippingRate getShippingLine() { return data("shippingLine"); }
        public AvailableShippingRates getAvailableShippingRates() { return data("availableShippingRates"); }
        public DiscountApplicationConnection getDiscountApplications() { return data("discountApplications"); }
        public List<AppliedGiftCard> getAppliedGiftCards() { return data("appliedGiftCards"); }
        public List<Attribute> getCustomAttributes() { return data("customAttributes"); }
        public Order getOrder() { return data("order"); }
    }

    public interface CheckoutLineItemQueryDefinition extends Definition<CheckoutLineItemQuery> { }

    public static class CheckoutLineItemQuery extends Selection<CheckoutLineItemQuery> {
        CheckoutLineItemQuery(StringBuilder text) { super(text, "id"); }
        public CheckoutLineItemQuery title() { return field("title"); }
        public CheckoutLineItemQuery quantity() { return field("quantity"); }

        public CheckoutLineItemQuery variant(ProductVariantQueryDefinition definition) {
            return sub("variant", ProductVariantQuery::new, definition);
        }

        public CheckoutLineItemQuery customAttributes(AttributeQueryDefinition definition) {
            return sub("customAttributes", AttributeQuery::new, definition);
        }
    }

    public static class CheckoutLineItem extends Response<CheckoutLineItem> implements Node {
        public CheckoutLineItem(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getTitle() { return data("title"); }
        public Integer getQuantity() { return data("quantity"); }
        public ProductVariant getVariant() { return data("variant"); }
        public List<Attribute> getCustomAttributes() { return data("customAttributes"); }
    }

    public interface AttributeQueryDefinition extends Definition<AttributeQuery> { }

    public static class AttributeQuery extends Selection<AttributeQuery> {
        AttributeQuery(StringBuilder text) { super(text); }
        public AttributeQuery key() { return field("key"); }
        public AttributeQuery value() { return field("value"); }
    }

    public static class Attribute extends Response<Attribute> {
        public Attribute(JsonObject fields) { super(fields); }
        public String getKey() { return data("key"); }
        public String getValue() { return data("value"); }
    }

    public interface ShippingRateQueryDefinition extends Definition<ShippingRateQuery> { }

    public static class ShippingRateQuery extends Selection<ShippingRateQuery> {
        ShippingRateQuery(StringBuilder text) { super(text); }
        public ShippingRateQuery handle() { return field("handle"); }
        public ShippingRateQuery title() { return field("title"); }
        public ShippingRateQuery priceV2(MoneyV2QueryDefinition definition) { return sub("priceV2", MoneyV2Query::new, definition); }
    }

    public static class ShippingRate extends Response<ShippingRate> {
        public ShippingRate(JsonObject fields) { super(fields); }
        public String getHandle() { return data("handle"); }
        public String getTitle() { return data("title"); }
        public MoneyV2 getPriceV2() { return data("priceV2"); }
    }

    public interface AvailableShippingRatesQueryDefinition extends Definition<AvailableShippingRatesQuery> { }

    public static class AvailableShippingRatesQuery extends Selection<AvailableShippingRatesQuery> {
        AvailableShippingRatesQuery(StringBuilder text) { super(text); }
        public AvailableShippingRatesQuery ready() { return field("ready"); }

        public AvailableShippingRatesQuery shippingRates(ShippingRateQueryDefinition definition) {
            return sub("shippingRates", ShippingRateQuery::new, definition);
        }
    }

    public static class AvailableShippingRates extends Response<AvailableShippingRates> {
        public AvailableShippingRates(JsonObject fields) { super(fields); }
        public Boolean getReady() { return data("ready"); }
        public List<ShippingRate> getShippingRates() { return data("shippingRates"); }
    }

    public interface AppliedGiftCardQueryDefinition extends Definition<AppliedGiftCardQuery> { }

    public static class AppliedGiftCardQuery extends Selection<AppliedGiftCardQuery> {
        AppliedGiftCardQuery(StringBuilder text) { super(text, "id"); }
        public AppliedGiftCardQuery lastCharacters() { return field("lastCharacters"); }
        public AppliedGiftCardQuery amountUsedV2(MoneyV2QueryDefinition definition) { return sub("amountUsedV2", MoneyV2Query::new, definition); }
        public AppliedGiftCardQuery balanceV2(MoneyV2QueryDefinition definition) { return sub("balanceV2", MoneyV2Query::new, definition); }
    }

    public static class AppliedGiftCard extends Response<AppliedGiftCard> implements Node {
        public AppliedGiftCard(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public String getLastCharacters() { return data("lastCharacters"); }
        public MoneyV2 getAmountUsedV2() { return data("amountUsedV2"); }
        public MoneyV2 getBalanceV2() { return data("balanceV2"); }
    }

    public interface DiscountApplicationQueryDefinition extends Definition<DiscountApplicationQuery> { }

    /** Selection of the DiscountApplication interface: __typename always, the rest by fragments. */
    public static class DiscountApplicationQuery extends Selection<DiscountApplicationQuery> {
        DiscountApplicationQuery(StringBuilder text) { super(text, "__typename"); }

        public DiscountApplicationQuery onDiscountCodeApplication(DiscountCodeApplicationQueryDefinition definition) {
            return on("DiscountCodeApplication", DiscountCodeApplicationQuery::new, definition);
        }
    }

    /**
     * Only the type name is declared here; the SDK's DiscountApplication interface also exposes
     * the allocation method, target selection, target type and value.
     */
    public interface DiscountApplication extends Serializable {
        String getGraphQlTypeName();
    }

    public static class UnknownDiscountApplication extends Response<UnknownDiscountApplication> implements DiscountApplication {
        public UnknownDiscountApplication(JsonObject fields) { super(fields); }

        @Override
        public String getGraphQlTypeName() { return data("__typename"); }
    }

    public interface DiscountCodeApplicationQueryDefinition extends Definition<DiscountCodeApplicationQuery> { }

    public static class DiscountCodeApplicationQuery extends Selection<DiscountCodeApplicationQuery> {
        DiscountCodeApplicationQuery(StringBuilder text) { super(text); }
        public DiscountCodeApplicationQuery code() { return field("code"); }
        public DiscountCodeApplicationQuery applicable() { return field("applicable"); }
    }

    public static class DiscountCodeApplication extends Response<DiscountCodeApplication> implements DiscountApplication {
        public DiscountCodeApplication(JsonObject fields) { super(fields); }
        public String getCode() { return data("code"); }
        public Boolean getApplicable() { return data("applicable"); }
    }

    public interface CheckoutUserErrorQueryDefinition extends Definition<CheckoutUserErrorQuery> { }

    public static class CheckoutUserErrorQuery extends Selection<CheckoutUserErrorQuery> {
        CheckoutUserErrorQuery(StringBuilder text) { super(text); }
        public CheckoutUserErrorQuery field() { return field("field"); }
        public CheckoutUserErrorQuery message() { return field("message"); }
        public CheckoutUserErrorQuery code() { return field("code"); }
    }

    public static class CheckoutUserError extends Response<CheckoutUserError> {
        public CheckoutUserError(JsonObject fields) { super(fields); }
        public List<String> getField() { return data("field"); }
        public String getMessage() { return data("message"); }
        public CheckoutErrorCode getCode() { return data("code"); }
    }

    public interface PaymentQueryDefinition extends Definition<PaymentQuery> { }

    public static class PaymentQuery extends Selection<PaymentQuery> {
        PaymentQuery(StringBuilder text) { super(text, "id"); }
        public PaymentQuery ready() { return field("ready"); }
        public PaymentQuery test() { return field("test"); }
        public PaymentQuery nextActionUrl() { return field("nextActionUrl"); }
        public PaymentQuery errorMessage() { return field("errorMessage"); }
        public PaymentQuery idempotencyKey() { return field("idempotencyKey"); }
        public PaymentQuery amountV2(MoneyV2QueryDefinition definition) { return sub("amountV2", MoneyV2Query::new, definition); }
        public PaymentQuery transaction(TransactionQueryDefinition definition) { return sub("transaction", TransactionQuery::new, definition); }
        public PaymentQuery checkout(CheckoutQueryDefinition definition) { return sub("checkout", CheckoutQuery::new, definition); }
    }

    public static class Payment extends Response<Payment> implements Node {
        public Payment(JsonObject fields) { super(fields); }
        public ID getId() { return data("id"); }
        public Boolean getReady() { return data("ready"); }
        public Boolean getTest() { return data("test"); }
        public String getNextActionUrl() { return data("nextActionUrl"); }
        public String getErrorMessage() { return data("errorMessage"); }
        public String getIdempotencyKey() { return data("idempotencyKey"); }
        public MoneyV2 getAmountV2() { return data("amountV2"); }
        public Transaction getTransaction() { return data("transaction"); }
        public Checkout getCheckout() { return data("checkout"); }
    }

    public interface TransactionQueryDefinition extends Definition<TransactionQuery> { }

    public static class TransactionQuery extends Selection<TransactionQuery> {
        TransactionQuery(StringBuilder text) { super(text); }
        public TransactionQuery statusV2() { return field("statusV2"); }
        public TransactionQuery test() { return field("test"); }
        public TransactionQuery amountV2(MoneyV2QueryDefinition definition) { return sub("amountV2", MoneyV2Query::new, definition); }
    }

    public static class Transaction extends Response<Transaction> {
        public Transaction(JsonObject fields) { super(fields); }
        public TransactionStatus getStatusV2() { return data("statusV2"); }
        public Boolean getTest() { return data("test"); }
        public MoneyV2 getAmountV2() { return data("amountV2"); }
    }

    // endregion

    // region Shop and Localization

    public interface ShopQueryDefinition extends Definition<ShopQuery> { }

    public static class ShopQuery extends Selection<ShopQuery> {
        ShopQuery(StringBuilder text) { super(text); }
        public ShopQuery name() { return field("name"); }
        public ShopQuery description() { return field("description"); }
        public ShopQuery moneyFormat() { return field("moneyFormat"); }
        public ShopQuery shipsToCountries() { return field("shipsToCountries"); }
        public ShopQuery primaryDomain(DomainQueryDefinition definition) { return sub("primaryDomain", DomainQuery::new, definition); }
    }

    public static class Shop extends Response<Shop> {
        public Shop(JsonObject fields) { super(fields); }
        public String getName() { return data("name"); }
        public String getDescription() { return data("description"); }
        public String getMoneyFormat() { return data("moneyFormat"); }
        public List<CountryCode> getShipsToCountries() { return data("shipsToCountries"); }
        public Domain getPrimaryDomain() { return data("primaryDomain"); }
    }

    public interface DomainQueryDefinition extends Definition<DomainQuery> { }

    public static class DomainQuery extends Selection<DomainQuery> {
        DomainQuery(StringBuilder text) { super(text); }
        public DomainQuery url() { return field("url"); }
        public DomainQuery host() { return field("host"); }
    }

    public static class Domain extends Response<Domain> {
        public Domain(JsonObject fields) { super(fields); }
        public String getUrl() { return data("url"); }
        public String getHost() { return data("host"); }
    }

    public interface LocalizationQueryDefinition extends Definition<LocalizationQuery> { }

    public static class LocalizationQuery extends Selection<LocalizationQuery> {
        LocalizationQuery(StringBuilder text) { super(text); }
        public LocalizationQuery country(CountryQueryDefinition definition) { return sub("country", CountryQuery::new, definition); }

        public LocalizationQuery availableCountries(CountryQueryDefinition definition) {
            return sub("availableCountries", CountryQuery::new, definition);
        }
    }

    public static class Localization extends Response<Localization> {
        public Localization(JsonObject fields) { super(fields); }
        public Country getCountry() { return data("country"); }
        public List<Country> getAvailableCountries() { return data("availableCountries"); }
    }

    public interface CountryQueryDefinition extends Definition<CountryQuery> { }

    public static class CountryQuery extends Selection<CountryQuery> {
        CountryQuery(StringBuilder text) { super(text); }
        public CountryQuery isoCode() { return field("isoCode"); }
        public CountryQuery name() { return field("name"); }
        public CountryQuery currency(CurrencyQueryDefinition definition) { return sub("currency", CurrencyQuery::new, definition); }
    }

    public static class Country extends Response<Country> {
        public Country(JsonObject fields) { super(fields); }
        public CountryCode getIsoCode() { return data("isoCode"); }
        public String getName() { return data("name"); }
        public Currency getCurrency() { return data("currency"); }

        /** The ISO code of the country's currency (selected as currency { isoCode }). */
        public String getCurrencyIsoCode() {
            // This is not a schema field, so the SDK's generated Country has no such getter; here
            // it gives a value only when the query selected currency { isoCode }, and null
            // otherwise.
            Currency currency = getCurrency();
            return currency == null || currency.getIsoCode() == null ? null : currency.getIsoCode().name();
        }
    }

    public interface CurrencyQueryDefinition extends Definition<CurrencyQuery> { }

    public static class CurrencyQuery extends Selection<CurrencyQuery> {
        CurrencyQuery(StringBuilder text) { super(text); }
        public CurrencyQuery isoCode() { return field("isoCode"); }
        public CurrencyQuery name() { return field("name"); }
        public CurrencyQuery symbol() { return field("symbol"); }
    }

    public static class Currency extends Response<Currency> {
        public Currency(JsonObject fields) { super(fields); }
        public CurrencyCode getIsoCode() { return data("isoCode"); }
        public String getName() { return data("name"); }
        public String getSymbol() { return data("symbol"); }
    }

    // endregion

    // region inputs

    /** Base of the input objects: the fields set so far, written as a GraphQL object literal. */
    public abstract static class InputObject<T extends InputObject<T>> implements Serializable {
        final LinkedHashMap<String, Object> fields = new LinkedHashMap<>();

        @SuppressWarnings("unchecked")
        protected T put(String field, Object value) {
            fields.put(field, value);
            return (T) this;
        }

        /** An Input that is undefined leaves the field out. */
        @SuppressWarnings("unchecked")
        protected T put(String field, Input<?> value) {
            if (value.isDefined()) return put(field, (Object) value.getValue());
            fields.remove(field);
            return (T) this;
        }

        @SuppressWarnings("unchecked")
        protected <V> V value(String field) { return (V) fields.get(field); }

        @Override
        public String toString() {
            StringBuilder text = new StringBuilder();
            appendValue(text, this);
            return text.toString();
        }
    }

    public static class MailingAddressInput extends InputObject<MailingAddressInput> {
        public String getFirstName() { return value("firstName"); }
        public MailingAddressInput setFirstName(String value) { return put("firstName", value); }
        public String getLastName() { return value("lastName"); }
        public MailingAddressInput setLastName(String value) { return put("lastName", value); }
        public String getCompany() { return value("company"); }
        public MailingAddressInput setCompany(String value) { return put("company", value); }
        public String getAddress1() { return value("address1"); }
        public MailingAddressInput setAddress1(String value) { return put("address1", value); }
        public String getAddress2() { return value("address2"); }
        public MailingAddressInput setAddress2(String value) { return put("address2", value); }
        public String getCity() { return value("city"); }
        public MailingAddressInput setCity(String value) { return put("city", value); }
        public String getProvince() { return value("province"); }
        public MailingAddressInput setProvince(String value) { return put("province", value); }

        /** Country name or ISO code. */
        public String getCountry() { return value("country"); }
        public MailingAddressInput setCountry(String value) { return put("country", value); }
        public String getZip() { return value("zip"); }
        public MailingAddressInput setZip(String value) { return put("zip", value); }
        public String getPhone() { return value("phone"); }
        public MailingAddressInput setPhone(String value) { return put("phone", value); }
    }

    public static class AttributeInput extends InputObject<AttributeInput> {
        public AttributeInput(String key, String value) {
            put("key", key);
            put("value", value);
        }

        public String getKey() { return value("key"); }
        public String getValue() { return value("value"); }
    }

    public static class SelectedOptionInput extends InputObject<SelectedOptionInput> {
        public SelectedOptionInput(String name, String value) {
            put("name", name);
            put("value", value);
        }
    }

    public static class CheckoutLineItemInput extends InputObject<CheckoutLineItemInput> {
        public CheckoutLineItemInput(int quantity, ID variantId) {
            put("quantity", quantity);
            put("variantId", variantId);
        }

        public Integer getQuantity() { return value("quantity"); }
        public ID getVariantId() { return value("variantId"); }
        public CheckoutLineItemInput setCustomAttributes(List<AttributeInput> value) { return put("customAttributes", value); }
    }

    public static class CheckoutBuyerIdentityInput extends InputObject<CheckoutBuyerIdentityInput> {
        public CheckoutBuyerIdentityInput(CountryCode countryCode) { put("countryCode", countryCode); }
    }

    public static class CheckoutCreateInput extends InputObject<CheckoutCreateInput> {
        public CheckoutCreateInput setEmail(String value) { return put("email", value); }
        public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> value) { return put("lineItems", value); }
        public CheckoutCreateInput setShippingAddress(MailingAddressInput value) { return put("shippingAddress", value); }
        public CheckoutCreateInput setNote(String value) { return put("note", value); }
        public CheckoutCreateInput setCustomAttributes(List<AttributeInput> value) { return put("customAttributes", value); }
        public CheckoutCreateInput setAllowPartialAddresses(Boolean value) { return put("allowPartialAddresses", value); }
        public CheckoutCreateInput setPresentmentCurrencyCode(CurrencyCode value) { return put("presentmentCurrencyCode", value); }
        public CheckoutCreateInput setBuyerIdentity(CheckoutBuyerIdentityInput value) { return put("buyerIdentity", value); }
    }

    public static class CheckoutAttributesUpdateV2Input extends InputObject<CheckoutAttributesUpdateV2Input> {
        public CheckoutAttributesUpdateV2Input setNote(String value) { return put("note", value); }
        public CheckoutAttributesUpdateV2Input setNoteInput(Input<String> value) { return put("note", value); }
        public CheckoutAttributesUpdateV2Input setCustomAttributes(List<AttributeInput> value) { return put("customAttributes", value); }
        public CheckoutAttributesUpdateV2Input setCustomAttributesInput(Input<List<AttributeInput>> value) { return put("customAttributes", value); }
        public CheckoutAttributesUpdateV2Input setAllowPartialAddresses(Boolean value) { return put("allowPartialAddresses", value); }
        public CheckoutAttributesUpdateV2Input setAllowPartialAddressesInput(Input<Boolean> value) { return put("allowPartialAddresses", value); }
    }

    public static class MoneyInput extends InputObject<MoneyInput> {
        /** amount is a Decimal as text, e.g. "19.99". */
        public MoneyInput(String amount, CurrencyCode currencyCode) {
            put("amount", amount);
            put("currencyCode", currencyCode);
        }

        public String getAmount() { return value("amount"); }
        public CurrencyCode getCurrencyCode() { return value("currencyCode"); }
    }

    public static class CreditCardPaymentInputV2 extends InputObject<CreditCardPaymentInputV2> {
        public CreditCardPaymentInputV2(MoneyInput paymentAmount, String idempotencyKey, MailingAddressInput billingAddress, String vaultId) {
            put("paymentAmount", paymentAmount);
            put("idempotencyKey", idempotencyKey);
            put("billingAddress", billingAddress);
            put("vaultId", vaultId);
        }

        public CreditCardPaymentInputV2 setTest(Boolean value) { return put("test", value); }
    }

    public static class TokenizedPaymentInputV3 extends InputObject<TokenizedPaymentInputV3> {
        public TokenizedPaymentInputV3(MoneyInput paymentAmount, String idempotencyKey, MailingAddressInput billingAddress,
                String paymentData, PaymentTokenType type) {
            put("paymentAmount", paymentAmount);
            put("idempotencyKey", idempotencyKey);
            put("billingAddress", billingAddress);
            put("paymentData", paymentData);
            put("type", type);
        }

        public TokenizedPaymentInputV3 setIdentifier(String value) { return put("identifier", value); }
        public TokenizedPaymentInputV3 setTest(Boolean value) { return put("test", value); }
    }

    public static class CustomerCreateInput extends InputObject<CustomerCreateInput> {
        public CustomerCreateInput(String email, String password) {
            put("email", email);
            put("password", password);
        }

        public CustomerCreateInput setFirstName(String value) { return put("firstName", value); }
        public CustomerCreateInput setLastName(String value) { return put("lastName", value); }
        public CustomerCreateInput setPhone(String value) { return put("phone", value); }
        public CustomerCreateInput setAcceptsMarketing(Boolean value) { return put("acceptsMarketing", value); }
    }

    public static class CustomerAccessTokenCreateInput extends InputObject<CustomerAccessTokenCreateInput> {
        public CustomerAccessTokenCreateInput(String email, String password) {
            put("email", email);
            put("password", password);
        }
    }

    // endregion

    // region enums (UNKNOWN_VALUE stands for names this stand-in does not know)

    public enum ProductCollectionSortKeys {
        BEST_SELLING, COLLECTION_DEFAULT, CREATED, ID, MANUAL, PRICE, RELEVANCE, TITLE, UNKNOWN_VALUE
    }

    public enum ProductSortKeys {
        BEST_SELLING, CREATED_AT, ID, PRICE, PRODUCT_TYPE, RELEVANCE, TITLE, UPDATED_AT, VENDOR, UNKNOWN_VALUE
    }

    public enum CollectionSortKeys {
        ID, RELEVANCE, TITLE, UPDATED_AT, UNKNOWN_VALUE
    }

    public enum TransactionStatus {
        ERROR, FAILURE, PENDING, SUCCESS, UNKNOWN_VALUE
    }

    public enum PaymentTokenType {
        APPLE_PAY, GOOGLE_PAY, SHOPIFY_PAY, STRIPE_VAULT_TOKEN, VAULT, UNKNOWN_VALUE
    }

    public enum CheckoutErrorCode {
        ALREADY_COMPLETED, BAD_DOMAIN, BLANK, CART_DOES_NOT_MEET_DISCOUNT_REQUIREMENTS_NOTICE,
        CUSTOMER_ALREADY_USED_ONCE_PER_CUSTOMER_DISCOUNT_NOTICE, DISCOUNT_ALREADY_APPLIED, DISCOUNT_DISABLED,
        DISCOUNT_EXPIRED, DISCOUNT_LIMIT_REACHED, DISCOUNT_NOT_FOUND, EMPTY, EXPIRED_QUEUE_TOKEN, GIFT_CARD_ALREADY_APPLIED,
        GIFT_CARD_CODE_INVALID, GIFT_CARD_CURRENCY_MISMATCH, GIFT_CARD_DEPLETED, GIFT_CARD_DISABLED, GIFT_CARD_EXPIRED,
        GIFT_CARD_NOT_FOUND, GIFT_CARD_UNUSABLE, GREATER_THAN_OR_EQUAL_TO, INVALID, INVALID_COUNTRY_AND_CURRENCY,
        INVALID_FOR_COUNTRY, INVALID_FOR_COUNTRY_AND_PROVINCE, INVALID_PROVINCE_IN_COUNTRY, INVALID_QUEUE_TOKEN,
        INVALID_REGION_IN_COUNTRY, INVALID_STATE_IN_COUNTRY, LESS_THAN, LESS_THAN_OR_EQUAL_TO, LINE_ITEM_NOT_FOUND, LOCKED,
        MISSING_PAYMENT_INPUT, NOT_ENOUGH_IN_STOCK, NOT_SUPPORTED, PRESENT, SHIPPING_RATE_EXPIRED,
        THROTTLED_DURING_CHECKOUT, TOO_LONG, TOTAL_PRICE_MISMATCH, UNABLE_TO_APPLY, UNKNOWN_VALUE
    }

    public enum CustomerErrorCode {
        ALREADY_ENABLED, BAD_DOMAIN, BLANK, CONTAINS_HTML_TAGS, CONTAINS_URL, CUSTOMER_DISABLED, INVALID,
        INVALID_MULTIPASS_REQUEST, NOT_FOUND, PASSWORD_STARTS_OR_ENDS_WITH_WHITESPACE, TAKEN, TOKEN_INVALID, TOO_LONG,
        TOO_SHORT, UNIDENTIFIED_CUSTOMER, UNKNOWN_VALUE
    }

    /** ISO 4217 currency codes. */
    public enum CurrencyCode {
        AED, AFN, ALL, AMD, ANG, AOA, ARS, AUD, AWG, AZN, BAM, BBD, BDT, BGN, BHD, BIF, BMD, BND, BOB, BRL, BSD, BTN, BWP,
        BYN, BYR, BZD, CAD, CDF, CHF, CLP, CNY, COP, CRC, CUC, CUP, CVE, CZK, DJF, DKK, DOP, DZD, EGP, ERN, ETB, EUR, FJD,
        FKP, GBP, GEL, GHS, GIP, GMD, GNF, GTQ, GYD, HKD, HNL, HRK, HTG, HUF, IDR, ILS, INR, IQD, IRR, ISK, JEP, JMD, JOD,
        JPY, KES, KGS, KHR, KID, KMF, KPW, KRW, KWD, KYD, KZT, LAK, LBP, LKR, LRD, LSL, LTL, LVL, LYD, MAD, MDL, MGA, MKD,
        MMK, MNT, MOP, MRO, MRU, MUR, MVR, MWK, MXN, MYR, MZN, NAD, NGN, NIO, NOK, NPR, NZD, OMR, PAB, PEN, PGK, PHP, PKR,
        PLN, PYG, QAR, RON, RSD, RUB, RWF, SAR, SBD, SCR, SDG, SEK, SGD, SHP, SLL, SOS, SRD, SSP, STD, STN, SYP, SZL, THB,
        TJS, TMT, TND, TOP, TRY, TTD, TWD, TZS, UAH, UGX, USD, UYU, UZS, VED, VEF, VES, VND, VUV, WST, XAF, XCD, XOF, XPF,
        XXX, YER, ZAR, ZMW, ZWL, UNKNOWN_VALUE
    }

    /** ISO 3166-1 alpha-2 country codes, plus AC, TA, XK and ZZ (unknown region). */
    public enum CountryCode {
        AC, AD, AE, AF, AG, AI, AL, AM, AN, AO, AQ, AR, AS, AT, AU, AW, AX, AZ, BA, BB, BD, BE, BF, BG, BH, BI, BJ, BL, BM,
        BN, BO, BQ, BR, BS, BT, BV, BW, BY, BZ, CA, CC, CD, CF, CG, CH, CI, CK, CL, CM, CN, CO, CR, CU, CV, CW, CX, CY, CZ,
        DE, DJ, DK, DM, DO, DZ, EC, EE, EG, EH, ER, ES, ET, FI, FJ, FK, FM, FO, FR, GA, GB, GD, GE, GF, GG, GH, GI, GL, GM,
        GN, GP, GQ, GR, GS, GT, GU, GW, GY, HK, HM, HN, HR, HT, HU, ID, IE, IL, IM, IN, IO, IQ, IR, IS, IT, JE, JM, JO, JP,
        KE, KG, KH, KI, KM, KN, KP, KR, KW, KY, KZ, LA, LB, LC, LI, LK, LR, LS, LT, LU, LV, LY, MA, MC, MD, ME, MF, MG, MH,
        MK, ML, MM, MN, MO, MP, MQ, MR, MS, MT, MU, MV, MW, MX, MY, MZ, NA, NC, NE, NF, NG, NI, NL, NO, NP, NR, NU, NZ, OM,
        PA, PE, PF, PG, PH, PK, PL, PM, PN, PR, PS, PT, PW, PY, QA, RE, RO, RS, RU, RW, SA, SB, SC, SD, SE, SG, SH, SI, SJ,
        SK, SL, SM, SN, SO, SR, SS, ST, SV, SX, SY, SZ, TA, TC, TD, TF, TG, TH, TJ, TK, TL, TM, TN, TO, TR, TT, TV, TW, TZ,
        UA, UG, UM, US, UY, UZ, VA, VC, VE, VG, VI, VN, VU, WF, WS, XK, YE, YT, ZA, ZM, ZW, ZZ, UNKNOWN_VALUE
    }

    // endregion
}
