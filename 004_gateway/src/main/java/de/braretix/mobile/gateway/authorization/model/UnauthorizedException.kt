/*
 * Unchecked exception that Spring answers with HTTP 401; the message has a default when omitted.
 */
package de.braretix.mobile.gateway.authorization.model

import org.springframework.http.HttpStatus
import org.springframework.web.bind.annotation.ResponseStatus

@ResponseStatus(HttpStatus.UNAUTHORIZED)
class UnauthorizedException(msg: String = "An error occurred authorizing your request.") : RuntimeException(msg)
