/*
 * One call for ApiClient. headers is mutable because defaults adds Content-Type and Accept to it
 * in place, and params fill the path placeholders.
 */
package de.braretix.mobile.gateway.ai.generated.infrastructure

data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val params: Map<String, Any> = mutableMapOf(),
    val query: MutableMap<String, List<String>> = mutableMapOf(),
    val requiresAuthentication: Boolean,
    val body: T? = null,
)
