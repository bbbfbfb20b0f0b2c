/*
 * One part of a multipart body: its headers, its content and an optional serializer.
 */
package de.braretix.mobile.gateway.people.generated.infrastructure

data class PartConfig<T>(
    val headers: MutableMap<String, String> = mutableMapOf(),
    val body: T? = null,
    val serializer: ((@kotlin.jvm.JvmSuppressWildcards Any) -> String)? = null,
)
