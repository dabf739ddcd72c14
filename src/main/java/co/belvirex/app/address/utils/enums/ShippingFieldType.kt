package co.belvirex.app.address.utils.enums

/** The address fields a country asks for (the `type` of its fields in raw/countries). */
enum class ShippingFieldType {
    /**
     * These names are the type values used in raw/countries. Renaming a constant changes which
     * fields it stands for.
     */
    FIRST_ADDRESS, SECOND_ADDRESS, CITY, ZIP, PROVINCE
}
