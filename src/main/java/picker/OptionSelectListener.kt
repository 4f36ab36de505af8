/*
 * Callback for a chosen option, with its position and the item, which may be null.
 */
package picker

interface OptionSelectListener {
    fun onOptionSelected(position: Int, item: Any?)
}
