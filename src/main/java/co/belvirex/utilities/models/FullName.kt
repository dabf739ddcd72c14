package co.belvirex.utilities.models

/** A typed full name: the first word is the first name, the rest the last name. */
class FullName(fullName: String) {

    /**
     * Trims, splits on runs of whitespace and drops empty pieces. For example, " Ada  King
     * Lovelace " gives [Ada, King, Lovelace].
     */
    private val words = fullName.trim().split(Regex("\\s+")).filter { it.isNotEmpty() }

    /**
     * This is empty when the text is blank.
     */
    val firstName: String = words.firstOrNull().orEmpty()

    /**
     * For the example above this is "King Lovelace". It is empty when there is a single word.
     */
    val lastName: String = words.drop(1).joinToString(" ")

    val hasLastName: Boolean get() = lastName.isNotEmpty()
}
