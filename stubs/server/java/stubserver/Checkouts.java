// Stand-in for the Shopify Storefront API's checkouts and card vault (written from the app's callers):
// checkout mutations and totals, completion into payments (after the card issuer's challenge for a card that asks for one) and
// orders, the vault and the web checkout pages, whose form pays.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import graphql.schema.DataFetchingEnvironment;
import graphql.schema.idl.TypeRuntimeWiring;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import static stubserver.StorefrontApi.dec;
import static stubserver.StorefrontApi.err;
import static stubserver.StorefrontApi.gid;
import static stubserver.StorefrontApi.hex;
import static stubserver.StorefrontApi.list;
import static stubserver.StorefrontApi.map;
import static stubserver.StorefrontApi.money;
import static stubserver.StorefrontApi.now;
import static stubserver.StorefrontApi.num;
import static stubserver.StorefrontApi.str;

@SuppressWarnings({"unchecked", "rawtypes"})
final class Checkouts {
    private final StorefrontApi api;
    private final Map<String, Map<String, Object>> cards = new HashMap<>(); // vault token -> CreditCard
    private int nextOrderNumber;

    Checkouts(StorefrontApi api) {
        this.api = api;
        nextOrderNumber = (int) num(api.data.get("nextOrderNumber"));
        int n = 1;
        for (Map gc : list(api.data, "giftCards")) gc.put("_n", n++);
    }

    TypeRuntimeWiring.Builder wire(TypeRuntimeWiring.Builder t) {
        return t.dataFetcher("checkoutCreate", this::create)
                .dataFetcher("checkoutLineItemsReplace", e -> update(e, co -> {
                    List<Map<String, Object>> errors = new ArrayList<>();
                    co.put("lineItems", lines(e.getArgument("lineItems"), errors, "lineItems"));
                    return errors;
                }))
                .dataFetcher("checkoutEmailUpdateV2", e -> update(e, co -> email(co, e.getArgument("email"), "email")))
                .dataFetcher("checkoutAttributesUpdateV2", e -> update(e, co -> attributes(co, e.getArgument("input"))))
                .dataFetcher("checkoutShippingAddressUpdateV2", e -> update(e, co -> shippingAddress(co, e.getArgument("shippingAddress"), "shippingAddress")))
                .dataFetcher("checkoutShippingLineUpdate", e -> update(e, co -> shippingLine(co, e.getArgument("shippingRateHandle"))))
                .dataFetcher("checkoutDiscountCodeApplyV2", e -> update(e, co -> discount(co, e.getArgument("discountCode"))))
                .dataFetcher("checkoutDiscountCodeRemove", e -> update(e, co -> discount(co, null)))
                .dataFetcher("checkoutGiftCardsAppend", e -> update(e, co -> giftCards(co, e.getArgument("giftCardCodes"))))
                .dataFetcher("checkoutCompleteFree", e -> complete(e, null))
                .dataFetcher("checkoutCompleteWithCreditCardV2", e -> complete(e, "card"))
                .dataFetcher("checkoutCompleteWithTokenizedPaymentV3", e -> complete(e, "token"));
    }

    // region mutations

    private Object create(DataFetchingEnvironment e) {
        Map in = e.getArgument("input");
        Map buyer = (Map) in.get("buyerIdentity");
        String country = buyer != null && api.countries.containsKey(buyer.get("countryCode")) ? (String) buyer.get("countryCode") : api.contextCountry(e);
        Object presentment = in.get("presentmentCurrencyCode");
        List<Map<String, Object>> errors = new ArrayList<>();
        if (in.get("email") != null && !StorefrontApi.validEmail((String) in.get("email"))) errors.add(err("INVALID", "Email is invalid", "input", "email"));
        Map address = (Map) in.get("shippingAddress");
        if (address != null) errors.addAll(addressErrors(address, Boolean.TRUE.equals(in.get("allowPartialAddresses")), "input", "shippingAddress"));
        if (!errors.isEmpty()) return map("checkout", null, "checkoutUserErrors", errors, "queueToken", e.getArgument("queueToken"));

        Map<String, Object> co = newCheckout(country, api.rates.containsKey(presentment) ? (String) presentment : api.currencyOf(country));
        co.put("lineItems", lines((List) in.get("lineItems"), errors, "input", "lineItems"));
        co.put("email", in.get("email"));
        co.put("note", in.get("note"));
        co.put("customAttributes", attributes(in.get("customAttributes")));
        co.put("_partial", Boolean.TRUE.equals(in.get("allowPartialAddresses")));
        if (address != null) co.put("shippingAddress", api.address(address));
        refresh(co);
        return map("checkout", co, "checkoutUserErrors", errors, "queueToken", e.getArgument("queueToken"));
    }

    private Map<String, Object> newCheckout(String country, String currency) {
        String token = hex(16), at = now();
        // A new checkout always has ready set to true here, and taxExempt false and totalDuties
        // null as fixed values. In Shopify's Storefront API, a checkout's ready can be false while
        // asynchronous work such as tax calculation is still running, so clients poll the checkout
        // until it turns true; callers never see that wait against this stub.
        return api.node("Checkout", token + "?key=" + hex(16), "webUrl", api.shopUrl + "/checkouts/" + token, "ready", true,
                "currencyCode", currency, "buyerIdentity", map("countryCode", country), "_country", country,
                "createdAt", at, "updatedAt", at, "completedAt", null, "email", null, "note", null, "customAttributes", List.of(),
                "taxExempt", false, "taxesIncluded", false, "totalDuties", null, "shippingAddress", null, "order", null,
                "orderStatusUrl", null, "lineItems", new ArrayList<>(), "_discount", null, "_giftCards", new ArrayList<>(),
                "_shippingHandle", null, "_payments", new HashMap<>());
    }

    /** Applies a change to an open checkout, then recomputes it; the change returns its user errors. */
    private Object update(DataFetchingEnvironment e, Function<Map<String, Object>, List<Map<String, Object>>> change) {
        Map<String, Object> co = api.lookup(e.getArgument("checkoutId"), "Checkout");
        if (co == null) return payload(null, List.of(err("INVALID", "Checkout does not exist", "checkoutId")));
        if (co.get("completedAt") != null) return payload(co, List.of(err("ALREADY_COMPLETED", "Checkout is already completed.", "checkoutId")));
        List<Map<String, Object>> errors = change.apply(co);
        refresh(co);
        return payload(co, errors);
    }

    private static Map<String, Object> payload(Map<String, Object> checkout, List<Map<String, Object>> errors) {
        return map("checkout", checkout, "checkoutUserErrors", errors, "userErrors", errors);
    }

    /** Line items from CheckoutLineItemInputs; a quantity over the stock is lowered to it, with an error. */
    private List<Map<String, Object>> lines(List<Map> in, List<Map<String, Object>> errors, Object... path) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = 0; in != null && i < in.size(); i++) {
            Map<String, Object> v = api.lookup((String) in.get(i).get("variantId"), "ProductVariant");
            if (v == null) {
                errors.add(err("INVALID", "Variant is invalid", path(path, i, "variantId")));
                continue;
            }
            int quantity = ((Number) in.get(i).get("quantity")).intValue(), stock = StorefrontApi.stock(v);
            if (quantity > stock) {
                errors.add(err("NOT_ENOUGH_IN_STOCK", "Only " + stock + " items were added to your cart due to availability.", path(path, i, "quantity")));
                quantity = stock;
            }
            if (quantity <= 0) continue;
            out.add(map("_type", "CheckoutLineItem", "id", gid("CheckoutLineItem", api.newId()), "title", ((Map) v.get("product")).get("title"),
                    "quantity", quantity, "variant", v, "customAttributes", attributes(in.get(i).get("customAttributes")),
                    "discountAllocations", new ArrayList<>()));
        }
        return out;
    }

    private static List<Map<String, Object>> attributes(Object in) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (in != null) for (Map a : (List<Map>) in) out.add(map("key", a.get("key"), "value", a.get("value")));
        return out;
    }

    private List<Map<String, Object>> email(Map<String, Object> co, String email, String field) {
        if (email == null || !StorefrontApi.validEmail(email.trim())) return List.of(err("INVALID", "Email is invalid", field));
        co.put("email", email.trim());
        return List.of();
    }

    private List<Map<String, Object>> attributes(Map<String, Object> co, Map in) {
        if (in.containsKey("note")) co.put("note", in.get("note"));
        if (in.containsKey("customAttributes")) co.put("customAttributes", attributes(in.get("customAttributes")));
        if (in.containsKey("allowPartialAddresses")) co.put("_partial", Boolean.TRUE.equals(in.get("allowPartialAddresses")));
        return List.of();
    }

    private List<Map<String, Object>> shippingAddress(Map<String, Object> co, Map in, Object... path) {
        List<Map<String, Object>> errors = addressErrors(in, Boolean.TRUE.equals(co.get("_partial")), path);
        if (errors.isEmpty()) co.put("shippingAddress", api.address(in));
        return errors;
    }

    private List<Map<String, Object>> addressErrors(Map in, boolean partial, Object... path) {
        List<Map<String, Object>> errors = new ArrayList<>();
        String[][] required = {{"lastName", "Last name"}, {"address1", "Address1"}, {"city", "City"}, {"country", "Country"}, {"zip", "Zip"}};
        for (String[] f : partial ? new String[0][] : required) {
            if (str(in.get(f[0])).isBlank()) errors.add(err("BLANK", f[1] + " can't be blank", path(path, f[0])));
        }
        String country = str(in.get("country")), code = StorefrontApi.countryCode(country);
        if (!country.isBlank() && code == null) errors.add(err("INVALID", "Country is invalid", path(path, "country")));
        else if (code != null && !api.shipsTo().contains(code)) errors.add(err("NOT_SUPPORTED", "Country is not supported", path(path, "country")));
        return errors;
    }

    private List<Map<String, Object>> shippingLine(Map<String, Object> co, String handle) {
        Map rates = (Map) co.get("availableShippingRates");
        if (rates == null || list(rates, "shippingRates").stream().noneMatch(r -> r.get("handle").equals(handle))) {
            return List.of(err("INVALID", "Shipping rate is not available", "shippingRateHandle"));
        }
        co.put("_shippingHandle", handle);
        return List.of();
    }

    /** A blank code removes the discount, as checkoutDiscountCodeRemove does. */
    private List<Map<String, Object>> discount(Map<String, Object> co, String code) {
        co.put("_discount", null);
        if (code == null || code.isBlank()) return List.of();
        Map<String, Object> d = list(api.data, "discounts").stream()
                .filter(x -> ((String) x.get("code")).equalsIgnoreCase(code.trim())).findFirst().orElse(null);
        if (d == null) return List.of(err("DISCOUNT_NOT_FOUND", "Discount code Unable to find a valid discount matching the code entered", "discountCode"));
        co.put("_discount", d);
        return List.of();
    }

    private List<Map<String, Object>> giftCards(Map<String, Object> co, List<String> codes) {
        List<Map<String, Object>> errors = new ArrayList<>();
        List<Map<String, Object>> applied = (List) co.get("_giftCards");
        for (int i = 0; i < codes.size(); i++) {
            String code = normalized(codes.get(i));
            Map<String, Object> gc = list(api.data, "giftCards").stream().filter(g -> normalized((String) g.get("code")).equals(code)).findFirst().orElse(null);
            if (gc == null) errors.add(err("GIFT_CARD_NOT_FOUND", "Gift card was not found", "giftCardCodes", i));
            else if (applied.contains(gc)) errors.add(err("GIFT_CARD_ALREADY_APPLIED", "Gift card has already been applied", "giftCardCodes", i));
            else if (dec(gc.get("balance")).signum() <= 0) errors.add(err("GIFT_CARD_DEPLETED", "Gift card has no funds left", "giftCardCodes", i));
            else applied.add(gc);
        }
        return errors;
    }

    private static String normalized(String giftCardCode) {
        return str(giftCardCode).replaceAll("[\\s-]", "").toUpperCase();
    }

    // endregion

    // region totals

    /** Recomputes prices, discount, shipping rates, tax, gift cards and totals in the checkout's currency. */
    private void refresh(Map<String, Object> co) {
        String cur = (String) co.get("currencyCode");
        List<Map<String, Object>> lines = list(co, "lineItems");
        BigDecimal lineSubtotal = BigDecimal.ZERO, paidSubtotal = BigDecimal.ZERO;
        boolean ship = false;
        List<Map<String, Object>> applications = new ArrayList<>(), paid = new ArrayList<>();
        // The shop's gift with purchase rule: a line marked _smgift costs nothing (a script discount of its whole price).
        Map<String, Object> gift = map("_type", "ScriptDiscountApplication", "allocationMethod", "EACH", "targetSelection", "ENTITLED",
                "targetType", "LINE_ITEM", "title", "Gift with purchase", "value", map("_type", "PricingPercentageValue", "percentage", 100.0));
        for (Map<String, Object> l : lines) {
            Map v = (Map) l.get("variant");
            BigDecimal unit = api.convert(v.get("price"), cur), total = unit.multiply(BigDecimal.valueOf((int) l.get("quantity")));
            l.put("unitPrice", money(unit, cur));
            l.put("_total", total);
            l.put("discountAllocations", new ArrayList<>());
            lineSubtotal = lineSubtotal.add(total);
            ship |= (Boolean) v.get("requiresShipping");
            if (list(l, "customAttributes").stream().noneMatch(a -> "_smgift".equals(a.get("key")))) {
                paid.add(l);
                paidSubtotal = paidSubtotal.add(total);
            } else {
                ((List) l.get("discountAllocations")).add(map("allocatedAmount", money(total, cur), "discountApplication", gift));
            }
        }
        if (paid.size() < lines.size()) applications.add(gift);
        BigDecimal discount = BigDecimal.ZERO;
        Map d = (Map) co.get("_discount");
        if (d != null) {
            boolean percentage = d.get("percentage") != null;
            BigDecimal minimum = d.get("minimumSubtotal") == null ? BigDecimal.ZERO : api.convert(d.get("minimumSubtotal"), cur);
            boolean applicable = !paid.isEmpty() && paidSubtotal.compareTo(minimum) >= 0;
            Map<String, Object> app = map("_type", "DiscountCodeApplication", "allocationMethod", "ACROSS", "targetSelection", "ALL",
                    "targetType", "LINE_ITEM", "code", d.get("code"), "applicable", applicable,
                    "value", percentage ? map("_type", "PricingPercentageValue", "percentage", ((Number) d.get("percentage")).doubleValue())
                            : money(api.convert(d.get("amount"), cur), cur));
            applications.add(app);
            if (applicable) {
                discount = percentage ? paidSubtotal.multiply(dec(d.get("percentage"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP)
                        : api.convert(d.get("amount"), cur).min(paidSubtotal);
                BigDecimal left = discount;
                for (int i = 0; i < paid.size(); i++) {
                    BigDecimal share = i == paid.size() - 1 ? left
                            : discount.multiply((BigDecimal) paid.get(i).get("_total")).divide(paidSubtotal, 2, RoundingMode.HALF_UP);
                    left = left.subtract(share);
                    ((List) paid.get(i).get("discountAllocations")).add(map("allocatedAmount", money(share, cur), "discountApplication", app));
                }
            }
        }
        BigDecimal subtotal = paidSubtotal.subtract(discount);

        Map address = (Map) co.get("shippingAddress");
        List<Map<String, Object>> rates = address == null ? null : ship ? rates((String) address.get("countryCodeV2"), subtotal, cur) : List.of();
        Map<String, Object> line = rates == null ? null : rates.stream().filter(r -> r.get("handle").equals(co.get("_shippingHandle"))).findFirst().orElse(null);
        BigDecimal shipping = line == null ? BigDecimal.ZERO : dec(((Map) line.get("priceV2")).get("amount"));
        String taxCountry = address != null && address.get("countryCodeV2") != null ? (String) address.get("countryCodeV2") : (String) co.get("_country");
        // Tax here is one rate per country, applied to the discounted subtotal only, and
        // taxesIncluded stays false. Shopify can use rates that vary below the country level, such
        // as by province, and can also tax shipping, so totals can differ from Shopify's for the
        // same cart.
        BigDecimal tax = subtotal.multiply(api.taxRate(taxCountry)).setScale(2, RoundingMode.HALF_UP);
        BigDecimal total = subtotal.add(shipping).add(tax), due = total;

        List<Map<String, Object>> giftCards = new ArrayList<>();
        for (Map<String, Object> gc : list(co, "_giftCards")) {
            BigDecimal balance = api.convert(gc.get("balance"), cur), used = balance.min(due);
            due = due.subtract(used);
            String code = normalized((String) gc.get("code"));
            giftCards.add(map("_type", "AppliedGiftCard", "id", gid("AppliedGiftCard", gc.get("_n")), "lastCharacters", code.substring(code.length() - 4),
                    "amountUsedV2", money(used, cur), "balanceV2", money(balance, cur), "presentmentAmountUsed", money(used, cur), "_card", gc, "_used", used));
        }
        // The availableShippingRates ready flag is always true as soon as an address is set. In
        // Shopify it can be false while rates are still being calculated, and clients poll until
        // it is true. The rates themselves come from the data's per-country shipping rules.
        co.putAll(map("requiresShipping", ship, "discountApplications", applications,
                "availableShippingRates", address == null ? null : map("ready", true, "shippingRates", rates), "shippingLine", line,
                "lineItemsSubtotalPrice", money(lineSubtotal, cur), "subtotalPriceV2", money(subtotal, cur), "totalTaxV2", money(tax, cur),
                "totalPriceV2", money(total, cur), "paymentDueV2", money(due, cur), "appliedGiftCards", giftCards, "updatedAt", now()));
    }

    /** The rates of the shipping rule for a country; a rate with freeOver costs nothing from that subtotal on. */
    private List<Map<String, Object>> rates(String country, BigDecimal subtotal, String cur) {
        for (Map rule : list(api.data, "shipping")) {
            if (!((List) rule.get("countries")).contains(country)) continue;
            return list(rule, "rates").stream().map(r -> {
                boolean free = r.get("freeOver") != null && subtotal.compareTo(api.convert(r.get("freeOver"), cur)) >= 0;
                Map<String, Object> price = money(free ? BigDecimal.ZERO : api.convert(r.get("price"), cur), cur);
                return map("handle", r.get("handle"), "title", r.get("title"), "price", price.get("amount"), "priceV2", price);
            }).toList();
        }
        return List.of();
    }

    // endregion

    // region completion

    /** kind: null (free), "card" (vault token) or "token" (tokenized payment; type VAULT carries a vault token). */
    private Object complete(DataFetchingEnvironment e, String kind) {
        Map<String, Object> co = api.lookup(e.getArgument("checkoutId"), "Checkout");
        Map in = kind == null ? null : e.getArgument("payment");
        if (co == null) return map("checkout", null, "checkoutUserErrors", List.of(err("INVALID", "Checkout does not exist", "checkoutId")), "payment", null);
        Map<String, Object> payments = (Map) co.get("_payments");
        if (in != null && payments.containsKey(in.get("idempotencyKey"))) {
            return map("checkout", co, "checkoutUserErrors", List.of(), "payment", payments.get(in.get("idempotencyKey")));
        }
        List<Map<String, Object>> errors = completionErrors(co, kind == null);
        if (!errors.isEmpty() || kind == null) {
            if (errors.isEmpty()) placeOrder(co, now(), true);
            return map("checkout", co, "checkoutUserErrors", errors, "payment", null);
        }
        Map<String, Object> card = null;
        String error;
        if (kind.equals("card") || "VAULT".equals(in.get("type"))) {
            card = cards.get(kind.equals("card") ? in.get("vaultId") : in.get("paymentData"));
            error = card == null ? "Card token is invalid or expired." : (String) ((Map) api.data.get("declinedCards")).get(card.get("_number"));
        } else {
            error = str(in.get("paymentData")).isBlank() ? "Payment data is missing." : null;
        }
        Map<String, Object> payment = pay(co, card, error, (String) in.get("idempotencyKey"), Boolean.TRUE.equals(in.get("test")), (Map) in.get("billingAddress"));
        return map("checkout", co, "checkoutUserErrors", List.of(), "payment", payment);
    }

    /** A payment of what is due; a card that asks for verification waits at its challenge page (nextActionUrl) before the order is placed. */
    private Map<String, Object> pay(Map<String, Object> co, Map<String, Object> card, String error, String key, boolean test, Map billing) {
        long id = api.newId();
        boolean verify = error == null && card != null && ((List) api.data.get("challengeCards")).contains(card.get("_number"));
        Object due = co.get("paymentDueV2");
        // The payment's ready flag and transaction status are decided during this call, and the
        // order is placed right away unless the card has a challenge. In Shopify, a completion
        // payment is processed asynchronously, and clients poll the payment node until ready is
        // true before reading its transaction or the checkout's order.
        Map<String, Object> payment = api.node("Payment", id, "ready", !verify, "test", test, "errorMessage", error,
                "nextActionUrl", verify ? co.get("webUrl") + "/challenge/" + id : null, "idempotencyKey", key, "amountV2", due, "checkout", co,
                "creditCard", card, "billingAddress", billing == null ? null : api.address(billing),
                "transaction", map("amountV2", due, "kind", "SALE", "statusV2", verify ? "PENDING" : error == null ? "SUCCESS" : "FAILURE", "test", test));
        ((Map) co.get("_payments")).put(key, payment);
        if (error == null && !verify) placeOrder(co, now(), true);
        return payment;
    }

    private List<Map<String, Object>> completionErrors(Map<String, Object> co, boolean free) {
        if (co.get("completedAt") != null) return List.of(err("ALREADY_COMPLETED", "Checkout is already completed.", "checkoutId"));
        List<Map<String, Object>> errors = new ArrayList<>();
        List<Map<String, Object>> lines = list(co, "lineItems");
        if (lines.isEmpty()) errors.add(err("EMPTY", "Checkout has no line items", "lineItems"));
        if (str(co.get("email")).isBlank()) errors.add(err("BLANK", "Email can't be blank", "email"));
        if (Boolean.TRUE.equals(co.get("requiresShipping")) && co.get("shippingAddress") == null) {
            errors.add(err("BLANK", "Shipping address can't be blank", "shippingAddress"));
        } else if (Boolean.TRUE.equals(co.get("requiresShipping")) && co.get("shippingLine") == null) {
            errors.add(err("BLANK", "Shipping rate can't be blank", "shippingLine"));
        }
        for (int i = 0; i < lines.size(); i++) {
            int stock = StorefrontApi.stock((Map) lines.get(i).get("variant"));
            if ((int) lines.get(i).get("quantity") > stock) {
                errors.add(err("NOT_ENOUGH_IN_STOCK", "Only " + stock + " items are left in stock.", "lineItems", i, "quantity"));
            }
        }
        if (free && dec(((Map) co.get("paymentDueV2")).get("amount")).signum() > 0) errors.add(err("INVALID", "Checkout is not free", "checkoutId"));
        return errors;
    }

    /** Turns a checkout into an order: stock, sales counts and gift card balances go down; the customer with its email gets it. */
    private void placeOrder(Map<String, Object> co, String at, boolean takeStock) {
        String cur = (String) co.get("currencyCode");
        int number = nextOrderNumber++;
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> l : list(co, "lineItems")) {
            BigDecimal total = (BigDecimal) l.get("_total"), discounted = total;
            for (Map a : list(l, "discountAllocations")) discounted = discounted.subtract(dec(((Map) a.get("allocatedAmount")).get("amount")));
            items.add(map("title", l.get("title"), "quantity", l.get("quantity"), "variant", l.get("variant"), "customAttributes", l.get("customAttributes"),
                    "originalTotalPrice", money(total, cur), "discountedTotalPrice", money(discounted, cur)));
            Map<String, Object> v = (Map) l.get("variant"), product = (Map) v.get("product");
            if (takeStock) v.put("quantityAvailable", StorefrontApi.stock(v) - (int) l.get("quantity"));
            product.put("sold", (int) product.get("sold") + (int) l.get("quantity"));
        }
        for (Map g : list(co, "appliedGiftCards")) {
            Map card = (Map) g.get("_card");
            card.put("balance", dec(card.get("balance")).subtract(api.toShopCurrency((BigDecimal) g.get("_used"), cur)).max(BigDecimal.ZERO).toPlainString());
        }
        Map address = (Map) co.get("shippingAddress"), line = (Map) co.get("shippingLine");
        String statusUrl = co.get("webUrl") + "/thank_you";
        // Every order placed here gets financialStatus PAID and fulfillmentStatus UNFULFILLED, and
        // nothing later changes them. In Shopify these statuses move on as the order is paid,
        // refunded or fulfilled.
        Map<String, Object> order = api.node("Order", api.newId(), "name", "#" + number, "orderNumber", number, "processedAt", at,
                "email", co.get("email"), "phone", address == null ? null : address.get("phone"), "currencyCode", cur,
                "financialStatus", "PAID", "fulfillmentStatus", "UNFULFILLED", "statusUrl", statusUrl,
                "subtotalPriceV2", co.get("subtotalPriceV2"), "totalPriceV2", co.get("totalPriceV2"), "totalTaxV2", co.get("totalTaxV2"),
                "totalShippingPriceV2", line == null ? money(BigDecimal.ZERO, cur) : line.get("priceV2"), "shippingAddress", address, "lineItems", items);
        co.putAll(map("completedAt", at, "updatedAt", at, "order", order, "orderStatusUrl", statusUrl));
        Map<String, Object> customer = api.customerByEmail((String) co.get("email"));
        if (customer != null) ((List) customer.get("orders")).add(order);
    }

    /** A past order from the data: a checkout to one of the customer's addresses, completed at its date. */
    void seedOrder(Map<String, Object> customer, Map o) {
        Map<String, Object> address = (Map) list(customer, "addresses").get((int) num(o.get("address")));
        String country = (String) address.get("countryCodeV2");
        Map<String, Object> co = newCheckout(country, api.currencyOf(country));
        List<Map> input = new ArrayList<>();
        for (Map l : list(o, "lines")) input.add(map("variantId", gid("ProductVariant", num(l.get("variant"))), "quantity", l.get("quantity")));
        co.putAll(map("email", customer.get("email"), "shippingAddress", address, "_shippingHandle", o.get("shipping"),
                "lineItems", lines(input, new ArrayList<>())));
        refresh(co);
        placeOrder(co, (String) o.get("processedAt"), false);
    }

    // endregion

    // region card vault: POST /sessions {"credit_card": {number, first_name, last_name, month, year, verification_value}}

    void vault(HttpExchange ex) throws IOException {
        if (!"POST".equals(ex.getRequestMethod())) {
            StubServer.sendJson(ex, 405, map("errors", "POST only"));
            return;
        }
        Map cc = (Map) StubServer.readJson(ex).get("credit_card");
        Object vaulted = vaultCard(cc == null ? Map.of() : cc);
        if (vaulted instanceof Map) StubServer.sendJson(ex, 422, map("errors", vaulted));
        else StubServer.sendJson(ex, 200, map("id", vaulted));
    }

    /** The vault token of a valid card, or its errors by field. */
    private Object vaultCard(Map cc) {
        String number = str(cc.get("number")).replaceAll("[\\s-]", ""), cvv = str(cc.get("verification_value"));
        int month = integer(cc.get("month")), year = integer(cc.get("year"));
        if (year >= 0 && year < 100) year += 2000;
        Map<String, List<String>> errors = new LinkedHashMap<>();
        if (!number.matches("\\d{12,19}") || !luhn(number)) errors.put("number", List.of("is not a valid credit card number"));
        if (month < 1 || month > 12) errors.put("month", List.of("is not a valid month"));
        else if (year < 0 || YearMonth.of(year, month).isBefore(YearMonth.now())) errors.put("year", List.of("expired"));
        if (!cvv.isEmpty() && !cvv.matches("\\d{3,4}")) errors.put("verification_value", List.of("is invalid"));
        if (!errors.isEmpty()) return errors;
        String token = "west-" + hex(16), last4 = number.substring(number.length() - 4);
        cards.put(token, map("_number", number, "brand", brand(number), "firstDigits", number.substring(0, 6), "lastDigits", last4,
                "maskedNumber", "XXXX-XXXX-XXXX-" + last4, "firstName", cc.get("first_name"), "lastName", cc.get("last_name"),
                "expiryMonth", month, "expiryYear", year));
        return token;
    }

    private static int integer(Object o) {
        try {
            return Integer.parseInt(str(o).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static String brand(String n) {
        if (n.startsWith("4")) return "VISA";
        if (n.matches("5[1-5].*|2[2-7].*")) return "MASTERCARD";
        if (n.matches("3[47].*")) return "AMERICAN_EXPRESS";
        if (n.matches("6011.*|65.*")) return "DISCOVER";
        if (n.matches("3[068].*")) return "DINERS_CLUB";
        return n.startsWith("35") ? "JCB" : null;
    }

    // endregion

    // region web checkout: /checkouts/<token> (its form pays), /checkouts/<token>/challenge/<payment id> and /checkouts/<token>/thank_you

    private static final String[][] FIELDS = {{"email", "Email"}, {"firstName", "First name"}, {"lastName", "Last name"}, {"address1", "Address"},
            {"city", "City"}, {"province", "State or province"}, {"zip", "ZIP code"}, {"country", "Country"},
            {"number", "Card number"}, {"month", "Expiry month"}, {"year", "Expiry year"}, {"verification_value", "Security code"}};

    void page(HttpExchange ex) throws IOException {
        String[] parts = StubServer.path(ex).substring("/checkouts/".length()).split("/");
        Map<String, Object> co = api.lookup(gid("Checkout", parts[0]), "Checkout");
        Map<String, Object> payment = co != null && parts.length > 2 && parts[1].equals("challenge") ? api.lookup(gid("Payment", parts[2]), "Payment") : null;
        if (payment != null && payment.get("checkout") != co) payment = null;
        List<Map<String, Object>> errors = new ArrayList<>();
        if (co != null && "POST".equals(ex.getRequestMethod())) {
            if (payment != null) verify(co, payment);
            else payment = payWithForm(co, FourSixtyApi.query(StubServer.body(ex)), errors);
            if (errors.isEmpty()) {
                // The next page on this server, under the shop's host as the app routes it.
                String next = Boolean.TRUE.equals(payment.get("ready")) ? co.get("webUrl") + "/thank_you" : (String) payment.get("nextActionUrl");
                ex.getResponseHeaders().set("Location", api.base + "/" + next.substring("https://".length()));
                StubServer.send(ex, 303, "text/html; charset=utf-8", new byte[0]);
                return;
            }
        }
        // The web checkout served here is a single plain HTML page with one form that takes
        // contact, address, rate and card fields and pays on submit. It has none of Shopify's
        // multi-step checkout pages.
        StringBuilder h = new StringBuilder("<!doctype html><html><head><meta charset=\"utf-8\"><title>Checkout</title></head><body><h1>")
                .append(esc(api.shop.get("name"))).append("</h1>");
        if (co == null) {
            h.append("<p>Checkout not found.</p>");
        } else if (parts.length > 1 && parts[1].equals("thank_you")) {
            Map order = (Map) co.get("order");
            h.append(order == null ? "<p>This checkout is not completed.</p>" : "<h2>Thank you!</h2><p>Order " + esc(order.get("name")) + " is confirmed.</p>");
        } else if (payment != null) {
            Map amount = (Map) payment.get("amountV2");
            h.append("<h2>Confirm your payment</h2><p>Your card issuer asks you to confirm the payment of ").append(amount.get("amount")).append(' ')
                    .append(amount.get("currencyCode")).append(".</p><form method=\"post\"><button>Confirm</button></form>");
        } else {
            h.append("<ul>");
            for (Map l : list(co, "lineItems")) {
                h.append("<li>").append(l.get("quantity")).append(" &times; ").append(esc(l.get("title"))).append(" &mdash; ")
                        .append(esc(((Map) l.get("variant")).get("title"))).append("</li>");
            }
            Map total = (Map) co.get("totalPriceV2");
            h.append("</ul><p>Total: ").append(total.get("amount")).append(' ').append(total.get("currencyCode")).append("</p>");
            for (Map e : errors) h.append("<p>").append(esc(e.get("message"))).append("</p>");
            if (co.get("completedAt") == null) form(co, h);
        }
        h.append("</body></html>");
        StubServer.send(ex, co == null ? 404 : 200, "text/html; charset=utf-8", h.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Contact, address and card fields filled from the checkout, with its shipping rates once it has an address. */
    private static void form(Map<String, Object> co, StringBuilder h) {
        Map address = co.get("shippingAddress") == null ? Map.of() : (Map) co.get("shippingAddress");
        h.append("<form method=\"post\">");
        for (String[] f : FIELDS) {
            h.append("<p><label>").append(f[1]).append(" <input name=\"").append(f[0]).append("\" value=\"")
                    .append(esc(f[0].equals("email") ? co.get("email") : address.get(f[0]))).append("\"></label></p>");
        }
        Map rates = (Map) co.get("availableShippingRates");
        if (rates != null && !list(rates, "shippingRates").isEmpty()) {
            h.append("<p><label>Shipping <select name=\"shipping\">");
            for (Map r : list(rates, "shippingRates")) {
                h.append("<option value=\"").append(esc(r.get("handle"))).append(r == co.get("shippingLine") ? "\" selected>" : "\">")
                        .append(esc(r.get("title"))).append(" &mdash; ").append(r.get("price")).append("</option>");
            }
            h.append("</select></label></p>");
        }
        h.append("<button>Pay now</button></form>");
    }

    /** The form's contact, address and rate go on the checkout, then its card pays what is due (null while the form has errors). */
    private Map<String, Object> payWithForm(Map<String, Object> co, Map<String, String> f, List<Map<String, Object>> errors) {
        if (co.get("completedAt") != null) errors.add(err("ALREADY_COMPLETED", "Checkout is already completed."));
        if (f.containsKey("email")) errors.addAll(email(co, f.get("email"), "email"));
        if (f.containsKey("address1")) errors.addAll(shippingAddress(co, f, "shippingAddress"));
        refresh(co);
        if (f.containsKey("shipping")) errors.addAll(shippingLine(co, f.get("shipping")));
        refresh(co);
        if (errors.isEmpty()) errors.addAll(completionErrors(co, false));
        Object token = errors.isEmpty() ? vaultCard(f) : null;
        if (token instanceof Map) ((Map<String, List<String>>) token).forEach((field, why) -> errors.add(err("INVALID", field + " " + why.get(0))));
        if (!errors.isEmpty()) return null;
        Map<String, Object> card = cards.get(token);
        Map<String, Object> payment = pay(co, card, (String) ((Map) api.data.get("declinedCards")).get(card.get("_number")), hex(16), false, (Map) co.get("shippingAddress"));
        if (payment.get("errorMessage") != null) errors.add(err("DECLINED", (String) payment.get("errorMessage")));
        return payment;
    }

    /** The shopper passed the card issuer's challenge: the payment goes through and the order is placed. */
    private void verify(Map<String, Object> co, Map<String, Object> payment) {
        if (Boolean.TRUE.equals(payment.get("ready")) || co.get("completedAt") != null) return;
        payment.put("ready", true);
        ((Map) payment.get("transaction")).put("statusV2", "SUCCESS");
        placeOrder(co, now(), true);
    }

    private static String esc(Object s) {
        return str(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // endregion

    private static Object[] path(Object[] prefix, Object... rest) {
        Object[] out = new Object[prefix.length + rest.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(rest, 0, out, prefix.length, rest.length);
        return out;
    }
}
