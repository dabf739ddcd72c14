package co.belvirex.app.utils.helpers

import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds every Retrofit client of the app (Gson converter). Base URLs and each request's URL
 * (absolute @Url ones too) go through [ConfigDataSource.routed].
 */
object RetrofitHelper {

    fun createClient(baseUrl: String): Retrofit = createClient(baseUrl, emptyList())

    /**
     * Sends [headerKey] only when [key] is not null.
     */
    fun createClient(baseUrl: String, key: String?, headerKey: String): Retrofit =
        createClient(baseUrl, listOfNotNull(key?.let { headerKey to it }))

    /**
     * header() replaces a same-named header the service method sets.
     */
    fun createClient(baseUrl: String, headers: List<Pair<String, String>>): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val request = chain.request()
                chain.proceed(request.newBuilder().apply {
                    // Applied on every request, so an absolute @Url is routed as well.
                    url(ConfigDataSource.routed(request.url.toString()))
                    headers.forEach { (name, value) -> header(name, value) }
                }.build())
            }
            .build()
        // Retrofit rejects a base URL whose path does not end in "/", after routing too.
        return Retrofit.Builder()
            .baseUrl(ConfigDataSource.routed(baseUrl))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }
}
