/*
 * Builds Storefront GraphQL mutation and query objects for customer accounts without sending them:
 * sign-up, sign-in for an access token, profile lookup, order history and password recovery. Each
 * method only describes which fields to select, and the caller runs it and reads those fields. The
 * profile and order lookups take the access token that the sign-in mutation returns, so sign-in
 * has to succeed first.
 */
package co.belvirex.app.utils.dataSources.shopify.user

import co.belvirex.app.utils.dataSources.shopify.helper.ShopifyHelper
import com.shopify.buy3.Storefront

object UserQueries {

    /**
     * On success only the new customer's email is returned. Validation problems come back in
     * customerUserErrors as a field and message pair, not as a thrown error.
     */
    fun createCustomerQuery(input: Storefront.CustomerCreateInput): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.customerCreate(input) { payload ->
                payload.customer { customer ->
                    customer.email()
                }.customerUserErrors { error ->
                    error.field().message()
                }
            }
        }
    }

    /**
     * Returns the token string and its expiry. That token is the argument that queryForCustomer
     * and customerOrdersQuery expect.
     */
    fun authenticateUserQuery(input: Storefront.CustomerAccessTokenCreateInput): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.customerAccessTokenCreate(input) { payload ->
                payload.customerAccessToken { accessToken ->
                    accessToken.accessToken().expiresAt()
                }.customerUserErrors { error ->
                    error.field().message()
                }
            }
        }
    }

    fun queryForCustomer(token: String): Storefront.QueryRootQuery {
        return Storefront.query { root ->
            root.customer(token) { customer ->
                customer.firstName().lastName().email().displayName().phone()
                    .defaultAddress { it.firstName().lastName().address1().address2().city().province().country().countryCodeV2().zip().phone() }
            }
        }
    }

    /**
     * Uses the country-context wrapper rather than Storefront.query. Selects what the orders list
     * shows: number, date, total, status page and line item titles.
     */
    fun customerOrdersQuery(customerAccessToken: String): Storefront.QueryRootQuery {
        // Line items are capped at the first 250 per order, so an order with more items lists only
        // those titles.
        return ShopifyHelper.queryWithCountryContext { root ->
            root.customer(customerAccessToken) { customer ->
                customer.orders { connection ->
                    connection.edges { edge ->
                        edge.node { order ->
                            order.orderNumber().processedAt().statusUrl()
                                .totalPriceV2 { it.amount().currencyCode() }
                                .lineItems({ it.first(250) }) { items -> items.edges { edge -> edge.node { it.title() } } }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only errors are selected, so a successful request shows up as an empty customerUserErrors
     * list.
     */
    fun resetPasswordQuery(email: String): Storefront.MutationQuery {
        return Storefront.mutation { mutation ->
            mutation.customerRecover(email) { payload ->
                payload.customerUserErrors { error ->
                    error.field().message()
                }
            }
        }
    }
}
