package de.braretix.mobile.gateway.people.generated.infrastructure

/**
 * headers is mutable because defaults() fills Content-Type and Accept in place on the same
 * instance.
 */
/**
 * query holds, per name, a list of values (several `name=value` pairs) or one value; params and
 * pathParams both fill the `{name}` placeholders of the path.
 */
data class RequestConfig<T>(
    val method: RequestMethod,
    val path: String,
    val headers: MutableMap<String, String> = mutableMapOf(),
    val params: Map<String, Any> = mutableMapOf(),
    val query: Map<String, Any> = mutableMapOf(),
    val requiresAuthentication: Boolean,
    val body: T? = null,
    val pathParams: Map<String, Any> = mutableMapOf(),
)
