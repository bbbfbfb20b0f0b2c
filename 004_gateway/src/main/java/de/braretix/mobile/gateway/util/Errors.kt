/*
 * Reads errorType and code from a GraphQL error's extensions map and tests a list of errors for
 * the PERMISSION_DENIED type or the NOT_ALLOWED code. A missing or non-string value reads as null,
 * so it never matches.
 */
package de.braretix.mobile.gateway.util

import com.apollographql.apollo.api.Error

private const val KEY_ERROR_TYPE = "errorType"
private const val KEY_ERROR_CODE = "code"
private const val ERROR_TYPE_PERMISSION_DENIED = "PERMISSION_DENIED"
private const val ERROR_CODE_NOT_ALLOWED = "NOT_ALLOWED"

val Error.errorType: String?
    get() = extensions?.get(KEY_ERROR_TYPE) as? String

private val Error.errorCode: String?
    get() = extensions?.get(KEY_ERROR_CODE) as? String

fun List<Error>.hasPermissionDenied(): Boolean = any(Error::isPermissionDenied)

fun List<Error>.hasNotAllowed(): Boolean = any(Error::isNotAllowed)

private fun Error.isPermissionDenied(): Boolean = errorType == ERROR_TYPE_PERMISSION_DENIED

private fun Error.isNotAllowed(): Boolean = errorCode == ERROR_CODE_NOT_ALLOWED

@JvmName("errorTypeOf")
fun Error.getErrorType(): String? = errorType
