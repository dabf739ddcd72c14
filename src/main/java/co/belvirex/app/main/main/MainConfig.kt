package co.belvirex.app.main.main

import co.belvirex.app.utils.enums.MenuDestination

/** The main screen's look from the theme options: toolbar colours, logo, cart icon, menu background. */
data class MainConfig(
    val bkgColor: Int?,
    val headerTextColor: String?,
    val menuIconColor: String?,
    val logoWidth: Int?,
    val logoUrl: String?,
    val cartIcon: Int,
    val menuBackground: String?
)

/** The menu destinations the main screen opens; settings entries naming others are left out. */
val MVP_MENU = MenuDestination.values().toList() - MenuDestination.UNKNOWN
