/*
 * Holds a single news setting: whether translation is enabled.
 */
package de.braretix.mobile.gateway.news.model

data class Config(
    val translationEnabled: Boolean
)
