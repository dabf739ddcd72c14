package co.belvirex.app.ugc.data.integrations.yotpo.models

/** How tags are spread over a Yotpo image, by the number of tagged products. */
enum class YotpoAnchorPosition(val value: Int) {
    /**
     * Match on value, not on the ordinal: value starts at 1, the ordinal at 0.
     */
    CENTER(1),
    THIRDS(2),
    QUARTERS(3),
    CUSTOM(4)
}
