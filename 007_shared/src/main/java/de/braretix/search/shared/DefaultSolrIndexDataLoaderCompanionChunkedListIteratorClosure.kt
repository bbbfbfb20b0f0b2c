package de.braretix.search.shared

/**
 * Iterates over the elements of [iterator] in lists of up to [size] elements.
 */
internal class DefaultSolrIndexDataLoaderCompanionChunkedListIteratorClosure<T>(
    private val iterator: Iterator<T>,
    private val size: Int,
) : Iterator<List<T>> {

    override fun hasNext(): Boolean = iterator.hasNext()

    override fun next(): List<T> {
        if (!iterator.hasNext()) throw NoSuchElementException()
        val chunk = ArrayList<T>(size)
        // The last chunk may be shorter: 5 elements in chunks of 2 give sizes 2, 2, 1.
        while (chunk.size < size && iterator.hasNext()) {
            chunk.add(iterator.next())
        }
        return chunk
    }
}
