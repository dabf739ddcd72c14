package co.belvirex.app.models.settings.integrations.cartsync

/** The backend's answer to a consistent-cart action (no caller reads its fields). */
class CartSyncResult
