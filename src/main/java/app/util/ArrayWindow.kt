package app.util

/*
    Iterator over a slice of an array: element i of the iterator is items[offset + i].
*/
class ArrayWindow<T>(private val items: Array<T>, private val offset: Int, size: Int, position: Int) : AbstractIndexedListIterator<T>(size, position) {
    companion object {
        @JvmField
        val EMPTY: AbstractIndexedListIterator<Any> = ArrayWindow(arrayOf<Any>(), 0, 0, 0)
    }

    /**
     * offset + index must stay within items; only the base iterator's range checks apply.
     */
    override fun get(index: Int): T = items[offset + index]
}
