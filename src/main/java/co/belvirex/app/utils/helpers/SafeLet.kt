package co.belvirex.app.utils.helpers

/**
 * Runs [block] with both values when neither is null, else returns null.
 */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

/**
 * A block that returns null looks the same as a missing input.
 */
inline fun <A : Any, B : Any, C : Any, R> safeLet(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null

/** [safeLet] on this value and [other]. */
@JvmName("safeLetWith")
inline fun <A : Any, B : Any, R> A?.safeLet(other: B?, block: (A, B) -> R): R? = safeLet(this, other, block)

/**
 * Not inline, so [block] is a suspend lambda; the null rule is the same.
 */
suspend fun <A : Any, B : Any, R> suspendingSafeLet(a: A?, b: B?, block: suspend (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

suspend fun <A : Any, B : Any, C : Any, R> suspendingSafeLet(a: A?, b: B?, c: C?, block: suspend (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null
