package collections

/** A list of ints backed by an int array. */
class IntArrayList(private val values: IntArray) : AbstractList<Int>() {
    override val size get() = values.size

    override fun get(index: Int) = values[index]
}
