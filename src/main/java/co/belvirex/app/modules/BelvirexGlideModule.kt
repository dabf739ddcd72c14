package co.belvirex.app.modules

import android.content.Context
import android.graphics.BitmapFactory
import co.belvirex.app.utils.glide.BitmapOptionsDecoder
import com.bumptech.glide.Glide
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule
import java.io.InputStream

/** The app's Glide set-up: images can also be loaded as their size only (`as(BitmapFactory.Options)`). */
@GlideModule
class BelvirexGlideModule : AppGlideModule() {
    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        registry.append(InputStream::class.java, BitmapFactory.Options::class.java, BitmapOptionsDecoder())
    }
}
