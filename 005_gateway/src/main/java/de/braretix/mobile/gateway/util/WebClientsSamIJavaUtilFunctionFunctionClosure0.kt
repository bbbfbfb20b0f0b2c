/*
 * Wraps a Kotlin function as a java.util.function.Function whose apply simply calls it.
 */
package de.braretix.mobile.gateway.util

import java.util.function.Function

class WebClientsSamIJavaUtilFunctionFunctionClosure0<S, D>(
    private val function: (S) -> D): Function<S, D> {
    override fun apply(t: S): D = function(t)
}
