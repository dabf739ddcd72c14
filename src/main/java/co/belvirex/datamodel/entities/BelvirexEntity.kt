package co.belvirex.datamodel.entities

/**
 * A row of the app's database, identified by its generated id.
 */
interface BelvirexEntity {
    /**
     * Generated per table, so it is unique only within its own table.
     */
    val id: Long
}
