/*
 * Bad-request error that carries an optional ApiErrorType next to its message.
 */
package de.braretix.mobile.gateway.exception

import de.braretix.mobile.gateway.api.model.ApiErrorType

class BadRequestException(
    val errorType: ApiErrorType?,
    msg: String?
) : RuntimeException(msg) {

    companion object {
        /**
         * If errorType is null, this falls back to errorMessage, which is the class name plus the
         * message.
         */
        val BadRequestException.errorTypeNameOrMessage: String
            get() = errorType?.name ?: errorMessage
    }

}
