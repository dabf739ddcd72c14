package co.belvirex.app.utils.helpers

/**
 * Runs [block] with both values when neither is null, else returns null.
 */
inline fun <A : Any, B : Any, R> safeLet(a: A?, b: B?, block: (A, B) -> R): R? =
    if (a != null && b != null) block(a, b) else null

/** [safeLet] for blocks that suspend: the block runs inline in the calling coroutine. */
inline fun <A : Any, B : Any, R> suspendingSafeLet(a: A?, b: B?, block: (A, B) -> R): R? = safeLet(a, b, block)

inline fun <A : Any, B : Any, C : Any, R> suspendingSafeLet(a: A?, b: B?, c: C?, block: (A, B, C) -> R): R? =
    if (a != null && b != null && c != null) block(a, b, c) else null
