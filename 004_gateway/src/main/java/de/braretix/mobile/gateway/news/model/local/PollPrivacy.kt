/*
 * Lists the three privacy levels a poll can have, used by Poll.privacy.
 */
package de.braretix.mobile.gateway.news.model.local

enum class PollPrivacy {
    PUBLIC,
    MANAGERS_ONLY,
    ANONYMOUS
}
