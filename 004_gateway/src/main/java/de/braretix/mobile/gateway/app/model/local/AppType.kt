/*
 * The two kinds an App's type field can take.
 */
package de.braretix.mobile.gateway.app.model.local

enum class AppType {
    CORE,
    EXTERNAL
}
