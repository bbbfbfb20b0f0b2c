/*
 * Unchecked exception for forbidden access that carries only an optional message.
 */
package de.braretix.mobile.gateway.exception

class ForbiddenException(msg: String?): RuntimeException(msg)
