package co.belvirex.app.main.utils.extensions

import co.belvirex.app.BelvirexBaseApplication
import co.belvirex.app.models.settings.SettingsMenu

/** The drawable a settings image name (e.g. "ic_get_app") names, or null if there is none. */
fun String?.imageStringToRes(): Int? {
    val name = this?.takeIf { it.isNotBlank() } ?: return null
    // getIdentifier gives 0 for an unknown name; that becomes null, as does a null or blank name.
    return BelvirexBaseApplication.instance.run { resources.getIdentifier(name, "drawable", packageName) }
        .takeIf { it != 0 }
}

/** The drawable of a menu entry's image, or null. */
fun SettingsMenu.getImageResource(): Int? = image.imageStringToRes()
