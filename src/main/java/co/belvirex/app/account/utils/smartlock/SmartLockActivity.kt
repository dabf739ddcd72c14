package co.belvirex.app.account.utils.smartlock

import co.belvirex.app.modules.base.BaseActivity

/** Base of the screens that may save or offer a Google Smart Lock sign-in. */
abstract class SmartLockActivity : BaseActivity()
