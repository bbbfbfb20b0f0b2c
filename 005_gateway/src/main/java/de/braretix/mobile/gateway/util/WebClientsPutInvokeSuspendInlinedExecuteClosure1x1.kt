/*
 * Subclassing fixes the type argument Any, so Spring can read it at runtime.
 */
package de.braretix.mobile.gateway.util

import org.springframework.core.ParameterizedTypeReference

class WebClientsPutInvokeSuspendInlinedExecuteClosure1x1: ParameterizedTypeReference<Any>()
