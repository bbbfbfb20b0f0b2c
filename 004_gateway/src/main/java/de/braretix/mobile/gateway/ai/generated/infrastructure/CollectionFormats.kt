package de.braretix.mobile.gateway.ai.generated.infrastructure

/** Query parameters: each name with its list of values. */
typealias MultiValueMap<K, V> = MutableMap<K, List<V>>

/** The separator a collection format puts between the values of one query parameter. */
fun collectionDelimiter(collectionFormat: String): String = when (collectionFormat) {
    "csv" -> ","
    "tsv" -> "\t"
    "pipe" -> "|"
    "space" -> " "
    else -> ""
}

/**
 * A string template turns a null item into the text "null".
 */
val defaultMultiValueConverter: (item: Any?) -> String = { item -> "$item" }

/**
 * Array form of the Iterable version below. For items 1 and 2, "csv" gives ["1,2"], "multi" gives
 * ["1", "2"], and an unknown format gives ["12"], because its delimiter is empty.
 */
fun <T : Any?> toMultiValue(
    items: Array<T>,
    collectionFormat: String,
    map: (item: T) -> String = defaultMultiValueConverter,
): List<String> = toMultiValue(items.asIterable(), collectionFormat, map)

/**
 * "multi" sends each item as a value of its own (name=a&name=b); the other formats join all items
 * into one value.
 */
fun <T : Any?> toMultiValue(
    items: Iterable<T>,
    collectionFormat: String,
    map: (item: T) -> String = defaultMultiValueConverter,
): List<String> = when (collectionFormat) {
    "multi" -> items.map(map)
    else -> listOf(items.joinToString(separator = collectionDelimiter(collectionFormat), transform = map))
}
