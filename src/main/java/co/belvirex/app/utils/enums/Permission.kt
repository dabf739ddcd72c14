package co.belvirex.app.utils.enums

import android.Manifest

/**
 * A runtime permission the app asks for, with the Android permissions it stands for.
 */
enum class Permission(val androidReferences: List<String>) {
    /**
     * A list, so one permission can stand for several Android ones.
     */
    STORAGE(listOf(Manifest.permission.READ_EXTERNAL_STORAGE)),
    CAMERA(listOf(Manifest.permission.CAMERA)),
}
