/*
 * Unwraps a nullable value, throwing IllegalStateException through checkNotNull when it is null.
 */
package de.braretix.mobile.gateway.util

fun <T : Any> T?.notNull(): T =
        checkNotNull(this)
