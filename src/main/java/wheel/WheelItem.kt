/*
 * A wheel entry that holds only its display text, so equality compares text alone.
 */
package wheel

data class WheelItem(val text: String)
