package co.belvirex.app.modules.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/** Makes a view model with [creator], for view models whose constructor takes arguments. */
class BaseViewModelFactory<VM : ViewModel>(private val creator: () -> VM) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds only when this factory asks for the type that [creator] returns;
     * any other class gets a ClassCastException at its first use.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = creator() as T
}
