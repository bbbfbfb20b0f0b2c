package de.braretix.mobile.gateway.util

import org.springframework.core.ParameterizedTypeReference

/**
 * Type reference for the response body of PUT requests.
 */
class RestClientsPutInlinedExecuteClosure : ParameterizedTypeReference<Any?>()
