/*
 * Maps poll privacy between the generated API enum and the local enum in both directions. Reading
 * from the API turns UNKNOWN__ into PUBLIC, so an unknown value comes back as PUBLIC after a round
 * trip.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.type.PollPrivacy
import de.braretix.mobile.gateway.news.model.local.PollPrivacy as LocalPollPrivacy

internal fun PollPrivacy.toPollPrivacy() =
    when (this) {
        PollPrivacy.PUBLIC -> LocalPollPrivacy.PUBLIC
        PollPrivacy.MANAGERS_ONLY -> LocalPollPrivacy.MANAGERS_ONLY
        PollPrivacy.ANONYMOUS -> LocalPollPrivacy.ANONYMOUS
        // Unknown values fall back to PUBLIC
        PollPrivacy.UNKNOWN__ -> LocalPollPrivacy.PUBLIC
    }

/**
 * As an expression, this when must cover every local value, so a new local privacy fails to
 * compile until it is mapped here.
 */
internal fun LocalPollPrivacy.toApiPollPrivacy(): PollPrivacy =
    when (this) {
        LocalPollPrivacy.PUBLIC -> PollPrivacy.PUBLIC
        LocalPollPrivacy.MANAGERS_ONLY -> PollPrivacy.MANAGERS_ONLY
        LocalPollPrivacy.ANONYMOUS -> PollPrivacy.ANONYMOUS
    }
