package co.belvirex.app.modules.base

import co.belvirex.app.utils.repositories.resourcerepository.ResourceRepositoryInterface

/** Base of the view models that show products with a favourite button. */
abstract class BaseWishlistViewModel(
    resourceRepository: ResourceRepositoryInterface
) : BaseViewModel()
