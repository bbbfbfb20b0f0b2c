/*
 * Wraps a UUID as the id of a poll answer; equality, hash code and text all come from that UUID,
 * so two ids made from equal UUIDs match.
 */
package de.braretix.polls.model;

import java.io.Serializable;
import java.util.UUID;

import javax.annotation.Nonnull;

/**
 * Id of an answer of a quick poll.
 */
public final class PollAnswerId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final UUID _id;

	public PollAnswerId(@Nonnull final UUID id) {
		_id = id;
	}

	@Nonnull
	public UUID getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		// instanceof is false for null, so null or any other type gives false.
		return obj instanceof PollAnswerId && ((PollAnswerId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	@Override
	public String toString() {
		return _id.toString();
	}
}
