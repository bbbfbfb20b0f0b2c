/*
 * Two named error kinds: a wrong password and a duplicate document name.
 */
package de.braretix.mobile.gateway.api.model

enum class ApiErrorType {
    WRONG_PASSWORD,
    INVALID_DUPLICATE_DOCUMENT_NAME,
}
