/*
 * Element-less iterator singleton: hasNext is always false, next throws NoSuchElementException,
 * and remove fails checkState with IllegalStateException.
 */
package app.util

import java.util.NoSuchElementException

enum class EmptyIterator : MutableIterator<Any> {
    INSTANCE;

    override fun next(): Any = throw NoSuchElementException()

    override fun remove() {
        com.google.common.base.Preconditions.checkState(false, "no calls to next() since the last call to remove()")
    }

    override fun hasNext() = false
}
