package app.util

import java.util.NoSuchElementException

/**
 * A singleton that has no elements.
 */
enum class EmptyIterator : MutableIterator<Any> {
    INSTANCE;

    /**
     * Always throws, since hasNext is always false.
     */
    override fun next(): Any = throw NoSuchElementException()

    override fun remove() {
        c.f.b.c.c.s.g_2.w(false)
    }

    override fun hasNext() = false
}
