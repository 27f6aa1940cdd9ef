package app.util

import com.google.common.base.Preconditions
import com.google.common.collect.UnmodifiableListIterator

/**
 * A list iterator over the indices 0 until size, starting at position, that reads each element
 * through get. Guava keeps its own class of this name package-private, so it cannot be extended
 * from this package at run time.
 */
abstract class AbstractIndexedListIterator<E>(private val size: Int, private var position: Int) :
    UnmodifiableListIterator<E>() {

    init {
        Preconditions.checkPositionIndex(position, size)
    }

    protected abstract fun get(index: Int): E

    override fun hasNext(): Boolean = position < size

    override fun next(): E {
        if (!hasNext()) {
            throw NoSuchElementException()
        }
        return get(position++)
    }

    override fun nextIndex(): Int = position

    override fun hasPrevious(): Boolean = position > 0

    override fun previous(): E {
        if (!hasPrevious()) {
            throw NoSuchElementException()
        }
        return get(--position)
    }

    override fun previousIndex(): Int = position - 1
}
