package co.belvirex.app.utils

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Runs [block] off the test thread while running the main looper's tasks (ShopifyHelper and
 * LiveData post to it), until [block] ends or [timeoutMillis] pass.
 */
fun <T> runWithMainLooper(timeoutMillis: Long = 30_000, block: suspend () -> T): T {
    // The block runs on IO so this thread stays free to idle the main looper; a block waiting on a
    // main-looper post would otherwise never resume.
    val result = CoroutineScope(Dispatchers.IO).async { block() }
    val end = System.currentTimeMillis() + timeoutMillis
    while (!result.isCompleted) {
        check(System.currentTimeMillis() < end) { "timed out after $timeoutMillis ms" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(5)
    }
    // The block's last posts (LiveData values) run here, so none is left queued for the next test.
    shadowOf(Looper.getMainLooper()).idle()
    // The result is already complete here, so this only hands back its value or rethrows the
    // block's exception.
    return runBlocking { result.await() }
}
