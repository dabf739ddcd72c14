package co.belvirex.app.utils.extensions

/**
 * Adds [value] at the start of the list, same as add(0, value)
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <E> MutableList<E>.addAsFirst(value: E){
    // Every existing element shifts one place to the right.
    this.add(0, value)
}

/**
 * Removes the last index of the list
 * Does nothing if there are 0 or 1 items left in the list
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <E> MutableList<E>.removeLast() {
    // The last element is never removed, so the list keeps at least one item. For example, [a,b]
    // becomes [a], and [a] stays [a].
    if (size > 1){
        removeAt(size - 1)
    }
}

/**
 * A safe function that handles removing an item that does not exist (if the index doesnt exist)
 * Returns null or removes the object at [position]. If no object at the position can be removed, this function returns null
 */
@Deprecated(
    "Abstracted to utilities library",
    replaceWith = ReplaceWith(
        "co.belvirex.utilities.extensions.<nameOfThisFile>.<nameOfThisFunction>",
    )
)
fun <T> MutableList<T>.removeAtOrNull(position: Int): T? {
    return try{
        // Any exception gives null, not only an index out of bounds. This includes the exception
        // thrown by unmodifiable lists.
        removeAt(position)
    }catch (e: Exception){
        null
    }
}
