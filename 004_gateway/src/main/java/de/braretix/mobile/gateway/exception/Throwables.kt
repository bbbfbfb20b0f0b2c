/*
 * Formats any Throwable as its simple class name, a colon and its message, so a missing message
 * gives "ForbiddenException: null".
 */
package de.braretix.mobile.gateway.exception

val Throwable.errorMessage: String
    get() = "${this.javaClass.simpleName}: ${this.message}"
