package co.belvirex.commonui.listeners

/**
 * Told which pill of an inline selector was tapped, by its text and its position in the list.
 */
interface InlineSelectorPillListener {
    /**
     * Text and index arrive together; duplicate texts are told apart only by index.
     */
    fun onInlineSelectorPillClicked(pillText: String, index: Int)
}
