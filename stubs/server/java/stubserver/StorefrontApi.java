// Stand-in for the Shopify Storefront API 2022-04 (written from the app's callers): GraphQL run by
// graphql-java over storefront.graphqls and the catalogue in storefront.json, state in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import graphql.ExecutionInput;
import graphql.ExecutionResult;
import graphql.GraphQL;
import graphql.GraphQLContext;
import graphql.execution.CoercedVariables;
import graphql.language.Directive;
import graphql.language.EnumValue;
import graphql.language.FloatValue;
import graphql.language.IntValue;
import graphql.language.StringValue;
import graphql.language.Value;
import graphql.language.VariableReference;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.GraphQLScalarType;
import graphql.schema.TypeResolver;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Currency;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

@SuppressWarnings({"unchecked", "rawtypes"})
final class StorefrontApi {
    static final String GRAPHQL_PATH = "/api/2022-04/graphql";
    private static final SecureRandom RANDOM = new SecureRandom();

    final String base, shopUrl; // the server's own address; the shop's https address (its primary domain)
    final Map<String, Object> data, shop, countries, rates;
    final Map<String, Map<String, Object>> nodes = new HashMap<>();
    final List<Map<String, Object>> products = new ArrayList<>(), collections = new ArrayList<>(), customers = new ArrayList<>();
    private final Map<String, Map<String, Object>> accessTokens = new HashMap<>();
    private final Checkouts checkouts;
    private final GraphQL graphQL;
    private long nextId = 900000;

    static StorefrontApi register(StubServer server) {
        StorefrontApi api = new StorefrontApi(server.baseUrl());
        server.handle(GRAPHQL_PATH, api::graphql);
        server.handle("/sessions", ex -> { synchronized (api) { api.checkouts.vault(ex); } });
        server.handle("/checkouts/", ex -> { synchronized (api) { api.checkouts.page(ex); } });
        return api;
    }

    StorefrontApi(String base) {
        this.base = base;
        data = StubServer.GSON.fromJson(StubServer.resource("storefront.json"), Map.class);
        shop = (Map) data.get("shop");
        shopUrl = "https://" + shop.get("domain");
        countries = (Map) data.get("countries");
        rates = (Map) data.get("rates");
        for (Map p : list(data, "products")) products.add(product(p));
        for (Map c : list(data, "collections")) {
            Map<String, Object> col = node("Collection", num(c.get("id")), "handle", c.get("handle"), "title", c.get("title"),
                    "description", str(c.get("description")), "descriptionHtml", "<p>" + str(c.get("description")) + "</p>",
                    "updatedAt", "2024-05-01T00:00:00Z", "image", c.get("image") == null ? null : image((String) c.get("image"), (String) c.get("title"), num(c.get("id"))),
                    "_products", c.get("products"), "_query", c.get("query"));
            col.put("metafields", metafields(c));
            collections.add(col);
        }
        checkouts = new Checkouts(this);
        for (Map c : list(data, "customers")) {
            Map<String, Object> cu = customer(c);
            long n = 0;
            for (Map a : list(c, "addresses")) ((List) cu.get("addresses")).add(address(a, num(c.get("id")) * 10 + n++));
            cu.put("defaultAddress", ((List) cu.get("addresses")).stream().findFirst().orElse(null));
            customers.add(cu);
            for (Map o : list(c, "orders")) checkouts.seedOrder(cu, o);
        }
        graphQL = GraphQL.newGraphQL(new SchemaGenerator().makeExecutableSchema(
                new SchemaParser().parse(StubServer.resource("storefront.graphqls")), wiring())).build();
    }

    private void graphql(HttpExchange ex) throws java.io.IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StubServer.sendJson(ex, 405, Map.of("errors", "POST only"));
            return;
        }
        // Only the header's presence is checked, so any value is accepted in this stub, unlike the
        // Storefront API, which answers 401 to a token it does not recognise.
        if (ex.getRequestHeaders().getFirst("X-Shopify-Storefront-Access-Token") == null) {
            StubServer.sendJson(ex, 401, Map.of("errors", "[API] Invalid API key or access token (unrecognized login or wrong password)"));
            return;
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        Map<String, Object> req = type.contains("application/graphql") ? Map.of("query", StubServer.body(ex)) : StubServer.readJson(ex);
        Map vars = (Map) req.get("variables");
        ExecutionInput in = ExecutionInput.newExecutionInput().query(str(req.get("query")))
                .operationName((String) req.get("operationName")).variables(vars == null ? Map.of() : vars).build();
        ExecutionResult result;
        synchronized (this) {
            result = graphQL.execute(in);
        }
        StubServer.sendJson(ex, 200, result.toSpecification());
    }

    // region schema wiring: fetchers for root fields, mutations, arguments and computed fields

    private RuntimeWiring wiring() {
        RuntimeWiring.Builder w = RuntimeWiring.newRuntimeWiring();
        for (String s : List.of("Decimal", "Money", "DateTime", "URL", "HTML")) w.scalar(stringScalar(s));
        TypeResolver byType = env -> env.getSchema().getObjectType((String) ((Map) env.getObject()).get("_type"));
        for (String s : List.of("Node", "DiscountApplication", "PricingValue")) w.type(s, t -> t.typeResolver(byType));
        w.type("QueryRoot", t -> t
                .dataFetcher("shop", e -> shop())
                .dataFetcher("localization", e -> map("country", country(contextCountry(e)),
                        "availableCountries", countries.keySet().stream().map(this::country).toList()))
                .dataFetcher("collections", e -> connection(sort(search(collections, e.getArgument("query")), e.getArgument("sortKey")), e))
                .dataFetcher("collection", e -> find(collections, "Collection", e))
                .dataFetcher("product", e -> find(products, "Product", e))
                .dataFetcher("products", e -> connection(sort(search(products, e.getArgument("query")), e.getArgument("sortKey")), e))
                .dataFetcher("node", e -> lookup(e.getArgument("id")))
                .dataFetcher("nodes", e -> ((List<String>) e.getArgument("ids")).stream().map(this::lookup).toList())
                .dataFetcher("customer", e -> customerByToken(e.getArgument("customerAccessToken"))));
        w.type("Mutation", t -> checkouts.wire(t
                .dataFetcher("customerCreate", this::customerCreate)
                .dataFetcher("customerAccessTokenCreate", this::customerAccessTokenCreate)
                .dataFetcher("customerRecover", e -> map("customerUserErrors", customerByEmail(e.getArgument("email")) != null ? List.of()
                        : List.of(err("UNIDENTIFIED_CUSTOMER", "Could not find customer", "email"))))));
        DataFetcher<Object> metafield = e -> list((Map) e.getSource(), "metafields").stream()
                .filter(m -> m.get("namespace").equals(e.getArgument("namespace")) && m.get("key").equals(e.getArgument("key")))
                .findFirst().orElse(null);
        w.type("Collection", t -> t.dataFetcher("metafield", metafield)
                .dataFetcher("products", e -> connection(sort(members(e.getSource()), e.getArgument("sortKey")), e)));
        w.type("Product", t -> t.dataFetcher("metafield", metafield)
                .dataFetcher("availableForSale", e -> variants(e.getSource()).stream().anyMatch(v -> stock(v) > 0))
                .dataFetcher("totalInventory", e -> variants(e.getSource()).stream().mapToInt(StorefrontApi::stock).sum())
                .dataFetcher("options", e -> first(list(e.getSource(), "options"), e.getArgument("first")))
                .dataFetcher("variants", e -> connection(variants(e.getSource()), e))
                .dataFetcher("images", e -> connection(list(e.getSource(), "images"), e))
                .dataFetcher("priceRange", e -> priceRange(e, "price"))
                .dataFetcher("compareAtPriceRange", e -> priceRange(e, "compareAtPrice"))
                .dataFetcher("variantBySelectedOptions", e -> variants(e.getSource()).stream()
                        .filter(v -> list(v, "selectedOptions").containsAll((List) e.getArgument("selectedOptions"))).findFirst().orElse(null))
                .dataFetcher("collections", e -> connection(collections.stream().filter(c -> members(c).contains(e.getSource())).toList(), e)));
        w.type("ProductVariant", t -> t.dataFetcher("metafield", metafield)
                .dataFetcher("availableForSale", e -> stock(e.getSource()) > 0)
                .dataFetcher("currentlyNotInStock", e -> false)
                .dataFetcher("price", e -> amount(e, "price"))
                .dataFetcher("compareAtPrice", e -> amount(e, "compareAtPrice"))
                .dataFetcher("priceV2", e -> contextMoney(e, ((Map) e.getSource()).get("price")))
                .dataFetcher("compareAtPriceV2", e -> contextMoney(e, ((Map) e.getSource()).get("compareAtPrice"))));
        w.type("Image", t -> t.dataFetcher("url", e -> imageUrl(e.getSource(), e.getArgument("transform"))));
        w.type("Customer", t -> t
                .dataFetcher("addresses", e -> connection(list(e.getSource(), "addresses"), e))
                .dataFetcher("orders", e -> connection(sort(list(e.getSource(), "orders"), e.getArgument("sortKey")), e)));
        w.type("Order", t -> t.dataFetcher("lineItems", e -> connection(list(e.getSource(), "lineItems"), e)));
        w.type("Checkout", t -> t
                .dataFetcher("lineItems", e -> connection(list(e.getSource(), "lineItems"), e))
                .dataFetcher("discountApplications", e -> connection(list(e.getSource(), "discountApplications"), e)));
        return w.build();
    }

    private static GraphQLScalarType stringScalar(String name) {
        return GraphQLScalarType.newScalar().name(name).coercing(new Coercing<Object, String>() {
            @Override
            public String serialize(Object value, GraphQLContext context, Locale locale) {
                return value instanceof BigDecimal d ? d.toPlainString() : value.toString();
            }

            @Override
            public Object parseValue(Object input, GraphQLContext context, Locale locale) {
                return input.toString();
            }

            @Override
            public Object parseLiteral(Value<?> input, CoercedVariables variables, GraphQLContext context, Locale locale) {
                if (input instanceof StringValue s) return s.getValue();
                if (input instanceof IntValue i) return i.getValue().toString();
                if (input instanceof FloatValue f) return f.getValue().toPlainString();
                throw new CoercingParseLiteralException("Expected a string for " + name);
            }
        }).build();
    }

    // endregion

    // region catalogue

    private Map<String, Object> product(Map p) {
        long id = num(p.get("id"));
        String title = (String) p.get("title"), desc = str(p.get("description"));
        // Products copy createdAt into updatedAt and publishedAt in this stub, unlike the
        // Storefront API, which reports each timestamp on its own.
        Map<String, Object> prod = node("Product", id, "handle", p.get("handle"), "title", title, "vendor", p.get("vendor"),
                "productType", p.get("productType"), "tags", p.get("tags"), "createdAt", p.get("createdAt"),
                "updatedAt", p.get("createdAt"), "publishedAt", p.get("createdAt"), "description", desc,
                "descriptionHtml", "<p>" + desc + "</p>", "onlineStoreUrl", shopUrl + "/products/" + p.get("handle"),
                "sold", (int) num(p.get("sold")));
        List<Map<String, Object>> images = new ArrayList<>();
        for (Object name : (List) p.get("images")) images.add(image((String) name, title, id * 10 + images.size()));
        prod.put("images", images);
        prod.put("featuredImage", images.isEmpty() ? null : images.get(0));
        prod.put("metafields", metafields(p));
        Map<String, List<String>> opts = p.get("options") != null ? (Map) p.get("options") : Map.of("Title", List.of("Default Title"));
        List<Map<String, Object>> options = new ArrayList<>();
        List<List<String>> combos = List.of(List.of());
        for (Map.Entry<String, List<String>> o : opts.entrySet()) {
            options.add(node("ProductOption", id * 10 + options.size(), "name", o.getKey(), "values", o.getValue()));
            List<List<String>> next = new ArrayList<>();
            for (List<String> c : combos) {
                for (String v : o.getValue()) {
                    List<String> n = new ArrayList<>(c);
                    n.add(v);
                    next.add(n);
                }
            }
            combos = next;
        }
        prod.put("options", options);
        Map overrides = p.get("overrides") != null ? (Map) p.get("overrides") : Map.of();
        List<Map<String, Object>> variants = new ArrayList<>();
        for (List<String> combo : combos) {
            String vt = String.join(" / ", combo);
            Map over = overrides.containsKey(vt) ? (Map) overrides.get(vt) : Map.of();
            List<Map<String, Object>> selected = new ArrayList<>();
            int i = 0;
            for (String name : opts.keySet()) selected.add(map("name", name, "value", combo.get(i++)));
            Map<String, Object> image = images.stream().filter(im -> combo.stream().anyMatch(v ->
                    ((String) im.get("_name")).endsWith("-" + v.toLowerCase()))).findFirst().orElse((Map) prod.get("featuredImage"));
            variants.add(node("ProductVariant", id * 100 + variants.size() + 1, "title", vt,
                    "sku", ((String) p.get("handle")).toUpperCase() + "-" + (variants.size() + 1),
                    "price", over.getOrDefault("price", p.get("price")), "compareAtPrice", over.getOrDefault("compareAtPrice", p.get("compareAtPrice")),
                    "quantityAvailable", (int) num(over.getOrDefault("stock", p.get("stock"))),
                    "requiresShipping", !Boolean.FALSE.equals(p.get("requiresShipping")), "selectedOptions", selected,
                    "image", image, "product", prod, "metafields", List.of()));
        }
        prod.put("variants", variants);
        return prod;
    }

    private Map<String, Object> image(String name, String alt, long id) {
        return map("id", gid("ProductImage", id), "url", base + "/images/" + name + ".png", "originalSrc", base + "/images/" + name + ".png",
                "altText", alt, "width", StubServer.IMAGE_SIZE, "height", StubServer.IMAGE_SIZE, "_name", name);
    }

    /** Shopify CDN style size suffix: name_200x300.png. */
    private static String imageUrl(Map image, Map transform) {
        // Only maxWidth, maxHeight and scale shape the URL here; crop and preferredContentType
        // from ImageTransformInput are ignored in this stub, unlike the Storefront API, which
        // applies them too.
        String url = (String) image.get("url");
        if (transform == null || (transform.get("maxWidth") == null && transform.get("maxHeight") == null)) return url;
        int scale = transform.get("scale") == null ? 1 : ((Number) transform.get("scale")).intValue();
        String w = transform.get("maxWidth") == null ? "" : String.valueOf(((Number) transform.get("maxWidth")).intValue() * scale);
        String h = transform.get("maxHeight") == null ? "" : String.valueOf(((Number) transform.get("maxHeight")).intValue() * scale);
        return url.substring(0, url.length() - 4) + "_" + w + "x" + h + ".png";
    }

    private List<Map<String, Object>> metafields(Map owner) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map m : list(owner, "metafields")) {
            out.add(node("Metafield", nextId++, "namespace", m.get("namespace"), "key", m.get("key"), "value", m.get("value"),
                    "type", m.getOrDefault("type", "single_line_text_field")));
        }
        return out;
    }

    static List<Map<String, Object>> variants(Object product) {
        return list((Map) product, "variants");
    }

    static int stock(Map variant) {
        return (int) variant.get("quantityAvailable");
    }

    /** A collection's products: its list of ids, or the products its search query matches. */
    List<Map<String, Object>> members(Map<String, Object> c) {
        if (c.get("_products") == null) return search(products, (String) c.get("_query"));
        return ((List<Object>) c.get("_products")).stream().map(id -> nodes.get(gid("Product", num(id)))).toList();
    }

    private Map<String, Object> find(List<Map<String, Object>> all, String type, DataFetchingEnvironment e) {
        String id = e.getArgument("id"), handle = e.getArgument("handle");
        if (id != null) return lookup(id, type);
        return all.stream().filter(x -> x.get("handle").equals(handle)).findFirst().orElse(null);
    }

    TreeSet<String> shipsTo() {
        TreeSet<String> shipsTo = new TreeSet<>();
        for (Map rule : list(data, "shipping")) shipsTo.addAll((List) rule.get("countries"));
        return shipsTo;
    }

    private Map<String, Object> shop() {
        // The card vault URL and accepted card brands are fixed values in this stub, unlike the
        // Storefront API, which reports the shop's own payment settings.
        return map("name", shop.get("name"), "description", shop.get("description"),
                "primaryDomain", map("host", shop.get("domain"), "sslEnabled", true, "url", shopUrl),
                "shipsToCountries", List.copyOf(shipsTo()),
                "paymentSettings", map("cardVaultUrl", "https://elb.deposit.shopifycs.com/sessions", "countryCode", shop.get("country"),
                        "currencyCode", shop.get("currency"), "acceptedCardBrands", List.of("VISA", "MASTERCARD", "AMERICAN_EXPRESS", "DISCOVER")));
    }

    private Map<String, Object> country(String code) {
        Currency cur = Currency.getInstance(currencyOf(code));
        return map("isoCode", code, "name", new Locale("", code).getDisplayCountry(Locale.US),
                "currency", map("isoCode", cur.getCurrencyCode(), "name", cur.getDisplayName(Locale.US), "symbol", cur.getSymbol(Locale.US)));
    }

    // endregion

    // region money and context

    /** The @inContext country when the shop sells there, else the shop's country. */
    String contextCountry(DataFetchingEnvironment e) {
        for (Directive d : e.getOperationDefinition().getDirectives()) {
            if (!d.getName().equals("inContext") || d.getArgument("country") == null) continue;
            Value<?> v = d.getArgument("country").getValue();
            Object c = v instanceof EnumValue ev ? ev.getName() : v instanceof VariableReference r ? e.getVariables().get(r.getName()) : null;
            if (c != null && countries.containsKey(c)) return (String) c;
        }
        return (String) shop.get("country");
    }

    String currencyOf(String country) {
        Map c = (Map) countries.get(country);
        return c == null ? (String) shop.get("currency") : (String) c.get("currency");
    }

    BigDecimal taxRate(String country) {
        Map c = (Map) countries.get(country);
        return c == null ? BigDecimal.ZERO : dec(c.get("taxRate"));
    }

    /** A shop-currency amount in another currency, by the rates in the data. */
    BigDecimal convert(Object shopAmount, String currency) {
        return dec(shopAmount).multiply(dec(rates.getOrDefault(currency, "1"))).setScale(2, RoundingMode.HALF_UP);
    }

    BigDecimal toShopCurrency(BigDecimal amount, String currency) {
        return amount.divide(dec(rates.getOrDefault(currency, "1")), 2, RoundingMode.HALF_UP);
    }

    static Map<String, Object> money(BigDecimal amount, String currency) {
        return map("_type", "MoneyV2", "amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString(), "currencyCode", currency);
    }

    private Map<String, Object> contextMoney(DataFetchingEnvironment e, Object shopAmount) {
        if (shopAmount == null) return null;
        String cur = currencyOf(contextCountry(e));
        return money(convert(shopAmount, cur), cur);
    }

    private String amount(DataFetchingEnvironment e, String key) {
        Object a = ((Map) e.getSource()).get(key);
        return a == null ? null : convert(a, currencyOf(contextCountry(e))).toPlainString();
    }

    private Map<String, Object> priceRange(DataFetchingEnvironment e, String key) {
        List<Object> amounts = variants(e.getSource()).stream().map(v -> v.getOrDefault(key, null) == null ? "0" : v.get(key)).toList();
        Object min = amounts.stream().min(Comparator.comparing(StorefrontApi::dec)).orElse("0");
        Object max = amounts.stream().max(Comparator.comparing(StorefrontApi::dec)).orElse("0");
        return map("minVariantPrice", contextMoney(e, min), "maxVariantPrice", contextMoney(e, max));
    }

    // endregion

    // region customers

    private Map<String, Object> customer(Map c) {
        String first = (String) c.get("firstName"), last = (String) c.get("lastName"), at = str(c.getOrDefault("createdAt", now()));
        String display = (str(first) + " " + str(last)).trim();
        return map("id", gid("Customer", num(c.get("id"))), "email", c.get("email"), "_password", c.get("password"),
                "firstName", first, "lastName", last, "displayName", display.isEmpty() ? c.get("email") : display,
                "phone", c.get("phone"), "acceptsMarketing", Boolean.TRUE.equals(c.get("acceptsMarketing")),
                "createdAt", at, "updatedAt", at, "addresses", new ArrayList<>(), "defaultAddress", null, "orders", new ArrayList<>());
    }

    /** A MailingAddress from an address input; country may be an ISO code or an English name. */
    Map<String, Object> address(Map in, long id) {
        String code = countryCode((String) in.get("country"));
        String name = (str(in.get("firstName")) + " " + str(in.get("lastName"))).trim();
        Map<String, Object> a = node("MailingAddress", id, "name", name, "countryCodeV2", code,
                "country", code == null ? in.get("country") : new Locale("", code).getDisplayCountry(Locale.US));
        for (String f : List.of("address1", "address2", "city", "company", "firstName", "lastName", "phone", "province", "zip")) {
            a.put(f, in.get(f));
        }
        return a;
    }

    Map<String, Object> address(Map in) {
        return address(in, nextId++);
    }

    static String countryCode(String country) {
        if (country == null || country.isBlank()) return null;
        String c = country.trim();
        for (String iso : Locale.getISOCountries()) {
            if (iso.equalsIgnoreCase(c) || new Locale("", iso).getDisplayCountry(Locale.US).equalsIgnoreCase(c)) return iso;
        }
        return null;
    }

    Map<String, Object> customerByEmail(String email) {
        return email == null ? null : customers.stream().filter(c -> email.trim().equalsIgnoreCase((String) c.get("email"))).findFirst().orElse(null);
    }

    private Map<String, Object> customerByToken(String token) {
        Map<String, Object> t = accessTokens.get(token);
        return t == null || Instant.parse((String) t.get("expiresAt")).isBefore(Instant.now()) ? null : (Map) t.get("customer");
    }

    private Object customerCreate(DataFetchingEnvironment e) {
        Map in = e.getArgument("input");
        String email = str(in.get("email")).trim(), password = str(in.get("password"));
        List<Map<String, Object>> errors = new ArrayList<>();
        if (email.isEmpty()) errors.add(err("BLANK", "Email can't be blank", "input", "email"));
        else if (!validEmail(email)) errors.add(err("INVALID", "Email is invalid", "input", "email"));
        else if (customerByEmail(email) != null) errors.add(err("TAKEN", "Email has already been taken", "input", "email"));
        if (password.length() < 5) errors.add(err("TOO_SHORT", "Password is too short (minimum is 5 characters)", "input", "password"));
        if (!errors.isEmpty()) return map("customer", null, "customerUserErrors", errors);
        Map<String, Object> c = customer(map("id", nextId++, "email", email, "password", password, "firstName", in.get("firstName"),
                "lastName", in.get("lastName"), "phone", in.get("phone"), "acceptsMarketing", in.get("acceptsMarketing")));
        customers.add(c);
        return map("customer", c, "customerUserErrors", List.of());
    }

    private Object customerAccessTokenCreate(DataFetchingEnvironment e) {
        Map in = e.getArgument("input");
        Map<String, Object> c = customerByEmail((String) in.get("email"));
        if (c == null || !c.get("_password").equals(in.get("password"))) {
            return map("customerAccessToken", null, "customerUserErrors", List.of(err("UNIDENTIFIED_CUSTOMER", "Unidentified customer")));
        }
        Map<String, Object> token = map("accessToken", hex(16), "expiresAt", Instant.now().plus(30, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(), "customer", c);
        accessTokens.put((String) token.get("accessToken"), token);
        return map("customerAccessToken", token, "customerUserErrors", List.of());
    }

    static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    // endregion

    // region search, sort and paging

    /**
     * Shopify search syntax over title, tags, vendor, product type and handle: terms are ANDed,
     * OR binds tighter than AND (the app sends "tag:a AND (tag:b OR tag:c)"), "-"/NOT negate,
     * parentheses group, field:value matches one field.
     */
    List<Map<String, Object>> search(List<Map<String, Object>> all, String query) {
        List<String> tokens = tokenize(query);
        Predicate<Map<String, Object>> p = and(tokens, new int[]{0});
        return all.stream().filter(p).toList();
    }

    private static List<String> tokenize(String q) {
        List<String> out = new ArrayList<>();
        StringBuilder b = new StringBuilder();
        char quote = 0;
        for (char ch : str(q).toCharArray()) {
            if (quote != 0) {
                if (ch == quote) quote = 0;
                else b.append(ch);
            } else if (ch == '"' || ch == '\'') {
                quote = ch;
            } else if (Character.isWhitespace(ch) || ch == '(' || ch == ')') {
                if (b.length() > 0) out.add(b.toString());
                b.setLength(0);
                if (!Character.isWhitespace(ch)) out.add(String.valueOf(ch));
            } else {
                b.append(ch);
            }
        }
        if (b.length() > 0) out.add(b.toString());
        return out;
    }

    private Predicate<Map<String, Object>> and(List<String> t, int[] at) {
        Predicate<Map<String, Object>> p = x -> true;
        while (at[0] < t.size() && !t.get(at[0]).equals(")")) {
            if (t.get(at[0]).equals("AND") || t.get(at[0]).equals("OR")) at[0]++;
            else p = p.and(or(t, at));
        }
        return p;
    }

    private Predicate<Map<String, Object>> or(List<String> t, int[] at) {
        Predicate<Map<String, Object>> p = term(t, at);
        while (at[0] + 1 < t.size() && t.get(at[0]).equals("OR") && !t.get(at[0] + 1).equals(")")) {
            at[0]++;
            p = p.or(term(t, at));
        }
        return p;
    }

    private Predicate<Map<String, Object>> term(List<String> t, int[] at) {
        String s = t.get(at[0]++);
        if (s.equals("NOT") && at[0] < t.size()) return term(t, at).negate();
        if (s.equals("(")) {
            Predicate<Map<String, Object>> p = and(t, at);
            if (at[0] < t.size()) at[0]++;
            return p;
        }
        boolean not = s.length() > 1 && s.startsWith("-");
        if (not) s = s.substring(1);
        int colon = s.indexOf(':');
        String field = colon > 0 ? s.substring(0, colon).toLowerCase() : null;
        String value = (colon > 0 ? s.substring(colon + 1) : s).replace("*", "").toLowerCase();
        Predicate<Map<String, Object>> p = item -> matches(item, field, value);
        return not ? p.negate() : p;
    }

    private static boolean matches(Map<String, Object> item, String field, String value) {
        List<String> tags = item.get("tags") == null ? List.of() : (List) item.get("tags");
        if (field == null) {
            return contains(item.get("title"), value) || contains(item.get("vendor"), value) || contains(item.get("productType"), value)
                    || contains(item.get("handle"), value) || tags.stream().anyMatch(tag -> contains(tag, value));
        }
        return switch (field) {
            case "tag" -> tags.stream().anyMatch(tag -> tag.equalsIgnoreCase(value));
            case "title" -> contains(item.get("title"), value);
            case "product_type" -> value.equalsIgnoreCase(str(item.get("productType")));
            case "available_for_sale" -> item.get("variants") != null
                    && variants(item).stream().anyMatch(v -> stock(v) > 0) == Boolean.parseBoolean(value);
            case "id" -> str(item.get("id")).endsWith("/" + value);
            default -> value.equalsIgnoreCase(str(item.get(field)));
        };
    }

    private static boolean contains(Object text, String value) {
        return text != null && text.toString().toLowerCase().contains(value);
    }

    /** Sorts by a ProductSortKeys / ProductCollectionSortKeys / CollectionSortKeys / OrderSortKeys name. */
    private static List<Map<String, Object>> sort(List<Map<String, Object>> items, String key) {
        Comparator<Map<String, Object>> c = switch (key == null ? "" : key) {
            case "TITLE" -> Comparator.comparing(m -> str(m.get("title")).toLowerCase());
            case "PRICE" -> Comparator.comparing(m -> variants(m).stream().map(v -> dec(v.get("price"))).min(Comparator.naturalOrder()).orElse(BigDecimal.ZERO));
            case "BEST_SELLING" -> Comparator.comparing(m -> -(int) m.get("sold"));
            case "CREATED", "CREATED_AT" -> Comparator.comparing(m -> str(m.get("createdAt")));
            case "UPDATED_AT" -> Comparator.comparing(m -> str(m.get("updatedAt")));
            case "VENDOR" -> Comparator.comparing(m -> str(m.get("vendor")));
            case "PRODUCT_TYPE" -> Comparator.comparing(m -> str(m.get("productType")));
            case "PROCESSED_AT" -> Comparator.comparing(m -> str(m.get("processedAt")));
            case "TOTAL_PRICE" -> Comparator.comparing(m -> dec(((Map) m.get("totalPriceV2")).get("amount")));
            case "ID" -> Comparator.comparing(m -> num(str(m.get("id")).replaceAll(".*/|\\?.*", "")));
            default -> null; // COLLECTION_DEFAULT, MANUAL, RELEVANCE: data order
        };
        if (c == null) return items;
        List<Map<String, Object>> out = new ArrayList<>(items);
        out.sort(c);
        return out;
    }

    /** A connection over items: reverse, then after (a cursor), then first (none: all). */
    private static Map<String, Object> connection(List<?> items, DataFetchingEnvironment e) {
        List<Object> all = new ArrayList<>(items);
        if (Boolean.TRUE.equals(e.getArgument("reverse"))) Collections.reverse(all);
        String after = e.getArgument("after");
        int from = 0;
        if (after != null) {
            from = all.size();
            for (int i = 0; i < all.size(); i++) if (cursor(all.get(i), i).equals(after)) from = i + 1;
        }
        // In this stub, omitting first returns every item, and last and before are ignored, unlike
        // the Storefront API, which requires first or last and pages backward with last and
        // before.
        Integer first = e.getArgument("first");
        int to = first == null ? all.size() : Math.min(all.size(), from + Math.max(0, first));
        List<Map<String, Object>> edges = new ArrayList<>();
        for (int i = from; i < to; i++) edges.add(map("cursor", cursor(all.get(i), i), "node", all.get(i)));
        return map("edges", edges, "nodes", all.subList(from, Math.max(from, to)), "pageInfo", map("hasNextPage", to < all.size(),
                "hasPreviousPage", from > 0, "startCursor", edges.isEmpty() ? null : edges.get(0).get("cursor"),
                "endCursor", edges.isEmpty() ? null : edges.get(edges.size() - 1).get("cursor")));
    }

    private static String cursor(Object item, int index) {
        Object id = ((Map) item).get("id");
        return Base64.getEncoder().encodeToString((id != null ? id.toString() : "#" + index).getBytes(StandardCharsets.UTF_8));
    }

    private static <T> List<T> first(List<T> items, Integer first) {
        return first == null ? items : items.subList(0, Math.min(items.size(), first));
    }

    // endregion

    // region ids and small helpers

    static String gid(String type, Object n) {
        return "gid://shopify/" + type + "/" + n;
    }

    /** A map with _type (for Node/union resolution) and a global id, findable by node(id:). */
    Map<String, Object> node(String type, Object n, Object... kv) {
        Map<String, Object> m = map("_type", type, "id", n instanceof String s && s.startsWith("gid://") ? s : gid(type, n));
        m.putAll(map(kv));
        nodes.put(((String) m.get("id")).split("\\?")[0], m);
        return m;
    }

    long newId() {
        return nextId++;
    }

    /** A node by global id, plain ("gid://shopify/Product/1001") or base64-encoded; "?key=..." is ignored. */
    Map<String, Object> lookup(String id) {
        if (id == null) return null;
        if (!id.startsWith("gid://")) {
            try {
                id = new String(Base64.getDecoder().decode(id), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException e) {
                return null;
            }
        }
        return nodes.get(id.split("\\?")[0]);
    }

    Map<String, Object> lookup(String id, String type) {
        Map<String, Object> n = lookup(id);
        return n != null && type.equals(n.get("_type")) ? n : null;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static List<Map<String, Object>> list(Map m, String key) {
        Object v = m.get(key);
        return v == null ? List.of() : (List) v;
    }

    /** A user error (CheckoutUserError / CustomerUserError shape). */
    static Map<String, Object> err(String code, String message, Object... field) {
        return map("code", code, "field", field.length == 0 ? null : java.util.Arrays.stream(field).map(String::valueOf).toList(), "message", message);
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static long num(Object o) {
        return o instanceof Number n ? n.longValue() : Long.parseLong(o.toString());
    }

    static BigDecimal dec(Object o) {
        return o instanceof BigDecimal d ? d : new BigDecimal(o.toString());
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String hex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // endregion
}
