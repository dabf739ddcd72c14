package co.belvirex.app.models.settings.integrations.loyalty

import co.belvirex.app.models.settings.integrations.Integration

/**
 * A loyalty provider (smile-enterprise, swell or loyalty-lion); it is addressed by its name.
 */
open class BaseLoyaltyIntegration : Integration()
