/*
 * Maps poll privacy between the generated API enum and the local enum, in both directions.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.type.PollPrivacy as ApiPollPrivacy

enum class PollPrivacy {
    PUBLIC, MANAGERS_ONLY, ANONYMOUS;

    companion object {
        fun ApiPollPrivacy.toPollPrivacy() = when (this) {
            ApiPollPrivacy.PUBLIC -> PUBLIC
            ApiPollPrivacy.MANAGERS_ONLY -> MANAGERS_ONLY
            ApiPollPrivacy.ANONYMOUS -> ANONYMOUS
            // An unrecognised API value falls back to PUBLIC, so UNKNOWN__ comes back as PUBLIC
            // after a round trip.
            ApiPollPrivacy.UNKNOWN__ -> PUBLIC
        }

        fun PollPrivacy.toApiPollPrivacy() = when (this) {
            PUBLIC -> ApiPollPrivacy.PUBLIC
            MANAGERS_ONLY -> ApiPollPrivacy.MANAGERS_ONLY
            ANONYMOUS -> ApiPollPrivacy.ANONYMOUS
        }
    }
}
