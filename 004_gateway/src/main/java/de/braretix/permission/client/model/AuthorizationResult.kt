package de.braretix.permission.client.model

/**
 * The permission service's answer for one role: [OK] when the user holds it.
 */
enum class AuthorizationResult {
    /**
     * Constant names must match the result strings in the service's JSON.
     */
    OK,
    DENIED,
}
