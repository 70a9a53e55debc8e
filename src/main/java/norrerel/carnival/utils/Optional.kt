package norrerel.carnival.utils

/**
 * A value that may be absent, emitted as an object so that subscribers test for None instead of
 * null. Java reads the value with element(), which is null for None.
 */
sealed class Optional<out T : Any> {
    abstract fun element(): T?

    data class Some<out T : Any>(val value: T) : Optional<T>() {
        override fun element(): T = value
    }

    object None : Optional<Nothing>() {
        override fun element(): Nothing? = null
    }

    companion object {
        /**
         * Some for a non-null value, None for null.
         */
        fun <T : Any> create(value: T?): Optional<T> = if (value == null) None else Some(value)
    }
}
