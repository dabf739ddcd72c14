/*
 * Snapshot sent for the dashboard: the block list, the index of the block just changed (null when
 * none), and the payload that caused it.
 */
package co.belvirex.app.main.utils.pokos

import co.belvirex.app.main.utils.sealeds.DashboardBlocksPayload
import co.belvirex.app.models.settings.SettingsBlock

data class DashboardBlocksState(
    val blocks: List<SettingsBlock>,
    val positionUpdated: Int? = null,
    val payload: DashboardBlocksPayload
)
