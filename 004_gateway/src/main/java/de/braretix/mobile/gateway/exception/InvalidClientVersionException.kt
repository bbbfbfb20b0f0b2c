/*
 * Open unchecked exception for an invalid client version with an optional errorCode. The validate
 * helper throws it when a check fails.
 */
package de.braretix.mobile.gateway.exception

open class InvalidClientVersionException(msg: String, val errorCode: String? = null) : RuntimeException(msg) {

    companion object {
        /**
         * lazyMessage runs only when value is false, and errorCode stays null.
         */
        inline fun validate(value: Boolean, lazyMessage: () -> String) {
            if (!value) {
                throw InvalidClientVersionException(lazyMessage())
            }
        }
    }
}
