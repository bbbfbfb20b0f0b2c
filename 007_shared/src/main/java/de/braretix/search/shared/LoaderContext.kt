package de.braretix.search.shared

/**
 * Handed to the loaders of one batch: work registered here runs after the batch was sent to the search service.
 */
interface LoaderContext {

    fun doAfterSendToSearchService(handler: Handler)

    companion object {
        // A fun interface, so Kotlin callers can pass a lambda: context.doAfterSendToSearchService
        // { ... }.
        fun interface Handler {
            fun handle()
        }
    }
}
