/*
 * Registers two Glide components when Glide builds its registry: a decoder that turns an input
 * stream into BitmapFactory.Options, and a String loader placed ahead of Glide's built-in ones.
 */
package co.belvirex.app.modules

import android.content.Context
import android.graphics.BitmapFactory
import co.belvirex.app.utils.dataSources.parse.ConfigDataSource
import co.belvirex.app.utils.glide.BitmapOptionsDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/**
 * The app's Glide set-up: images can also be loaded as their size only (`as(BitmapFactory.Options)`),
 * and image URLs go through [ConfigDataSource.routed] like the app's other calls.
 */
@GlideModule
class BelvirexGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(InputStream::class.java, BitmapFactory.Options::class.java, BitmapOptionsDecoder())
        // This factory is prepended, so it is tried before the default string loaders. For a
        // string it handles, the URL is rewritten by ConfigDataSource.routed and then fetched by
        // Glide's GlideUrl loader.
        registry.prepend(String::class.java, InputStream::class.java, object : ModelLoaderFactory<String, InputStream> {
            override fun build(factory: MultiModelLoaderFactory): ModelLoader<String, InputStream> {
                val urlLoader = factory.build(GlideUrl::class.java, InputStream::class.java)
                return object : ModelLoader<String, InputStream> {
                    override fun buildLoadData(model: String, width: Int, height: Int, options: Options) =
                        urlLoader.buildLoadData(GlideUrl(ConfigDataSource.routed(model)), width, height, options)

                    // Only https addresses are taken here; any other string, such as an http link
                    // or a file path, falls through to the later loaders.
                    override fun handles(model: String) = model.startsWith("https://")
                }
            }

            // Nothing to release, because the loader holds no resources of its own.
            override fun teardown() = Unit
        })
    }
}
