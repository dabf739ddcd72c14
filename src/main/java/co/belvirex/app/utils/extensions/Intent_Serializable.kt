/*
 * Reads typed Serializable extras and adds one only if the parceled size of the current extras
 * plus the value's serialized size stays within EXTRA_MAX_SIZE. Otherwise onError runs and the
 * intent is left unchanged.
 */
package co.belvirex.app.utils.extensions

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.io.Serializable

private const val EXTRA_MAX_SIZE = 349525

inline fun <reified T : Serializable> Intent.getExtra(name: String) : T? {
    // as? gives null when the stored value has another type, instead of throwing.
    var res :  T? = null
    getSerializableExtra(name)?.let {
        res = it as? T
    }
    return res
}

fun Intent.safePutSerializable(name: String, value: Serializable?, onError: (() -> Unit)?) {
    val extrasBundleSizeInBytes = extras.getBundleSizeInBytes()
    val valueSerializableSizeInBytes = value.getSerializableSizeInBytes()

    // For example, extras of 300000 bytes plus a 60000-byte value total 360000, which is over the
    // limit, so onError runs. A null value counts as 0.
    if (extrasBundleSizeInBytes + valueSerializableSizeInBytes <= EXTRA_MAX_SIZE) {
        putExtra(name, value)
    } else {
        onError?.invoke()
    }
}

private fun Serializable?.getSerializableSizeInBytes() : Int {
    if (this != null) {
        val bos = ByteArrayOutputStream()
        val out = ObjectOutputStream(bos)
        out.writeObject(this)
        // Flushing before toByteArray makes sure buffered bytes are counted.
        out.flush()
        out.close()
        val bytes = bos.toByteArray()
        return bytes.size
    }
    return 0
}

private fun Bundle?.getBundleSizeInBytes() : Int {
    if (this != null) {
        val parcel = Parcel.obtain()
        parcel.writeValue(this)
        // The size must be read before recycle hands the Parcel back to the pool.
        val size = parcel.dataSize()
        parcel.recycle()
        return size
    }
    return 0
}
