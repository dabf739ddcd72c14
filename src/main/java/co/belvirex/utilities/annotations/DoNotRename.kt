package co.belvirex.utilities.annotations

/** Marks a class that is looked up by name (addressable screens, dynamic features), so it must keep its name. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class DoNotRename
