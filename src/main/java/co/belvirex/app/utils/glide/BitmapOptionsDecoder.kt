package co.belvirex.app.utils.glide

import android.graphics.BitmapFactory
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceDecoder
import com.bumptech.glide.load.resource.SimpleResource
import java.io.InputStream

/** Reads only an image's header: its size and type, as [BitmapFactory.Options], without its pixels. */
class BitmapOptionsDecoder : ResourceDecoder<InputStream, BitmapFactory.Options> {
    /**
     * Accepts every stream; an unreadable one leaves outWidth and outHeight at -1.
     */
    override fun handles(source: InputStream, options: Options) = true

    /**
     * The requested width and height are ignored; the image's real size comes back.
     */
    override fun decode(source: InputStream, width: Int, height: Int, options: Options) =
        SimpleResource(BitmapFactory.Options().apply {
            // Must be set before decoding, so that only bounds are read and no bitmap is
            // allocated.
            inJustDecodeBounds = true
            // The result is null under inJustDecodeBounds; only the options it fills are kept.
            BitmapFactory.decodeStream(source, null, this)
        })
}
