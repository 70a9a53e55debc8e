package com.solmelor.capiche

import java.io.Serializable

/**
 * A callback taking one value, here a permission name. Serializable, since it travels inside
 * [CapicheParams].
 */
fun interface Consumer<T, R> : Serializable {
    operator fun invoke(value: T): R
}
