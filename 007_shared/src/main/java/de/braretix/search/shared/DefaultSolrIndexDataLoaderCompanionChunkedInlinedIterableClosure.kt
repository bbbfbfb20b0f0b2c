package de.braretix.search.shared

/**
 * An [Iterable] over the one given iterator, so that it can be turned into a stream.
 */
internal class DefaultSolrIndexDataLoaderCompanionChunkedInlinedIterableClosure<T>(
    private val iterator: Iterator<List<T>>,
) : Iterable<List<T>> {

    /**
     * Returns the same iterator every time, so this can be iterated only once.
     */
    override fun iterator(): Iterator<List<T>> = iterator
}
