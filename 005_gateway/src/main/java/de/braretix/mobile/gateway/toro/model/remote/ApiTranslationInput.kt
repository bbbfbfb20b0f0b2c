package de.braretix.mobile.gateway.toro.model.remote

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Translation input for the toro-mobile-gateway.
 */
data class ApiTranslationInput(val text: String, @JsonProperty("html") val isHtml: Boolean = false) {
    /**
     * These extensions live in the companion, so callers must import them or be inside this
     * class's scope to use them.
     */
    companion object {
        /**
         * Adds a HTML translation input to the list of translation inputs.
         * @return the list of translation inputs
         */
        fun MutableList<ApiTranslationInput>.html(html: String): List<ApiTranslationInput> = apply {
            // Appends to the end, keeping call order, and returns the same list that was passed
            // in.
            add(ApiTranslationInput(text = html, isHtml = true))
        }

        /**
         * Adds a text translation input to the list of translation inputs.
         * @return the list of translation inputs
         */
        fun MutableList<ApiTranslationInput>.text(text: String): List<ApiTranslationInput> = apply {
            // Sets isHtml explicitly, although it matches the default.
            add(ApiTranslationInput(text = text, isHtml = false))
        }
    }
}
