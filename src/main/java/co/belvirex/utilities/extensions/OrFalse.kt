package co.belvirex.utilities.extensions

/** Maps null to false. */
fun Boolean?.orFalse(): Boolean = this ?: false
