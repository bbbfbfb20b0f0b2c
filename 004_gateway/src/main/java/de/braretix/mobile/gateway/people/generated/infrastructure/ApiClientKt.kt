/*
 * Formats a value for a query string: its JSON with quotes removed.
 */
@file:JvmName("ApiClientKt")

package de.braretix.mobile.gateway.people.generated.infrastructure

inline fun <reified T : Any> parseDateToQueryString(value: T): String = Serializer.jacksonObjectMapper.writeValueAsString(value).replace("\"", "")
