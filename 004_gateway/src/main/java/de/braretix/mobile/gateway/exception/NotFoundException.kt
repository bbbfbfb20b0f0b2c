/*
 * Unchecked exception for something not found that carries only an optional message.
 */
package de.braretix.mobile.gateway.exception

class NotFoundException(msg: String?) : RuntimeException(msg)
