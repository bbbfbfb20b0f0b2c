package de.braretix.polls.model.pollid;

import com.fasterxml.jackson.annotation.JsonValue;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * Id of a quick poll. Request paths carry it as its plain value, which {@link PollIdEditor} (found by Spring by
 * its name beside this class) reads.
 */
public final class PollId implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String _id;

	public PollId(@Nonnull final String id) {
		// Rejects empty or blank values, and a null id fails at trim. A valid value is stored
		// untrimmed, so a padded id differs from its trimmed form.
		if (id.trim().isEmpty()) {
			throw new IllegalArgumentException("empty poll id");
		}
		_id = id;
	}

	/** The plain value, as JSON carries it. */
	@JsonValue
	@Nonnull
	public String getId() {
		return _id;
	}

	@Override
	public boolean equals(final Object obj) {
		return obj instanceof PollId && ((PollId) obj)._id.equals(_id);
	}

	@Override
	public int hashCode() {
		return _id.hashCode();
	}

	/** The plain value, as JSON and paths carry it. */
	@Override
	public String toString() {
		return _id;
	}
}
