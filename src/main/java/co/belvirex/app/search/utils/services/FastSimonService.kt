/*
 * Declares the Fast Simon search HTTP calls as a Retrofit interface. Each suspend function sends a
 * GET, relative to the Retrofit base URL unless @Url overrides it, and decodes the body into a
 * response model. Callers pass the store id and the UUID key, and every call appends src=belvirex
 * by default.
 */
package co.belvirex.app.search.utils.services

import co.belvirex.app.search.models.responses.fastSimon.FastSimonFilterCategoryResponse
import co.belvirex.app.search.models.responses.fastSimon.FastSimonFilteredProductsResponse
import co.belvirex.app.search.models.responses.fastSimon.FastSimonInitialInfoResponse
import co.belvirex.app.search.models.responses.fastSimon.FastSimonPopularSearchTerms
import co.belvirex.app.search.models.responses.fastSimon.FastSimonProduct
import co.belvirex.app.search.models.responses.fastSimon.FastSimonResult
import co.belvirex.app.search.models.responses.fastSimon.FastSimonTrendingSearchTerms
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface FastSimonService {

    /**
     * Requests category navigation for one collection, with facets controlled by facetsRequired. A
     * null cacheKey is left out of the query string, because Retrofit omits null query values.
     */
    @GET("categories_navigation")
    suspend fun getFilterCategories(
    @Query("facets_required") facetsRequired: Int,
    @Query("store_id") storeId: String,
    @Query("UUID") key: String,
    @Query("category_id") collectionId: String,
    @Query("category_url") categoryUrl: String,
    @Query("cdn_cache_key") cacheKey: Int? = null,
    @Query("src") src: String = "belvirex"
    ): FastSimonFilterCategoryResponse

    /**
     * Uses the same endpoint as getFilterCategories, but the narrow string restricts results and
     * pageNum and productsPerPage select one page of product ids.
     */
    @GET("categories_navigation")
    suspend fun getFilteredProductsIds(
    @Query("facets_required") facetsRequired: Int,
    @Query("store_id") storeId: String,
    @Query("UUID") key: String,
    @Query("category_id") collectionId: String,
    @Query("page_num") pageNum: Int,
    @Query("narrow") narrow: String,
    @Query("products_per_page") productsPerPage: Int,
    @Query("cdn_cache_key") cacheKey: Int? = null,
    @Query("src") src: String = "belvirex"
    ): FastSimonFilteredProductsResponse

    /**
     * Loads the initial store setup, with the store passed as the l parameter.
     */
    @GET("load")
    suspend fun getInitialInfo(
        @Query("l") store: String,
        @Query("store_id") storeId: String,
        @Query("UUID") key: String,
        @Query("api_type") apiType: String,
        @Query("src") src: String = "belvirex"
    ): FastSimonInitialInfoResponse

    /**
     * Autocomplete product lookup for a partial search term. withCategories is sent only when it
     * is not null.
     */
    @GET("ac")
    suspend fun getPopularProducts(
        @Query("q") searchTerm: String,
        @Query("store_id") storeId: String,
        @Query("UUID") uuid: String,
        @Query("cdn_cache_key") cacheKey: Int? = null,
        @Query("with_categories") withCategories: String? = null,
        @Query("src") src: String = "belvirex"
    ): FastSimonResult

    @GET
    suspend fun getPopularSearchTerms(
        @Url url: String = "https://suggest.instantsearchplus.com/",
        @Query("q") searchTerm: String,
        @Query("l") storeUrl: String,
        @Query("src") src: String = "belvirex"
    ): FastSimonPopularSearchTerms

    /**
     * Shares the pop endpoint with getTrendingSearches but decodes a bare product list. c is sent
     * as 1 unless the caller changes it.
     */
    @GET("pop")
    suspend fun getTrendingCollections(
        @Query("store_id") storeId: String,
        @Query("UUID") key: String,
        @Query("cdn_cache_key") cacheKey: Int? = null,
        @Query("api_type") apiType: String,
        @Query("c") c: Int = 1,
        @Query("src") src: String = "belvirex"
    ): List<FastSimonProduct>

    /**
     * The api_type value arrives through a parameter named json.
     */
    @GET("pop")
    suspend fun getTrendingSearches(
        @Query("store_id") storeId: String,
        @Query("UUID") uuid: String,
        @Query("api_type") json: String,
        @Query("src") src: String = "belvirex"
    ): FastSimonTrendingSearchTerms

    @GET("full_text_search?with_product_attributes=1")
    suspend fun searchProducts(
        @Query("q") searchTerm: String,
        @Query("store_id") storeId: String,
        @Query("UUID") uuid: String,
        @Query("page_num") pageNum: Int,
        @Query("src") src: String = "belvirex"
    ): FastSimonResult

    /**
     * The relative URL begins with a query string, so the request goes to the base URL path itself
     * with attributes enabled.
     */
    @GET("?with_product_attributes=1")
    suspend fun searchProductsWithAutoComplete(
        @Query("q") searchTerm: String,
        @Query("store_id") storeId: String,
        @Query("UUID") uuid: String,
        @Query("page_num") pageNum: Int,
        @Query("src") src: String = "belvirex"
    ): FastSimonResult

}
