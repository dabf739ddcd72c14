package co.belvirex.app.utils.extensions

import co.belvirex.app.R
import co.belvirex.app.main.utils.extensions.imageStringToRes
import co.belvirex.app.models.app.App

/** The drawable the app's cart icon name (e.g. "ic_cart") names; the default cart without one. */
fun App.getCartIcon(): Int = cartIcon.imageStringToRes() ?: R.drawable.kf_cart
