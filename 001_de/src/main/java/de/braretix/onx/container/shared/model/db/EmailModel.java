package de.braretix.onx.container.shared.model.db;

import com.google.common.collect.ImmutableList;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A mail for the user's own mail program: the addresses, the subject and the body.
 */
public class EmailModel implements Serializable {

	private static final long serialVersionUID = 1L;

	private ImmutableList<String> _participants;
	private String _subject;
	private String _body;

	/** For GWT serialization only. */
	protected EmailModel() {
	}

	/**
	 * @param participants the mail addresses of the recipients
	 * @param subject the subject
	 * @param body the text
	 */
	public EmailModel(@Nonnull final ImmutableList<String> participants, @Nonnull final String subject, @Nonnull final String body) {
		// All values are stored as given. Nothing checks the addresses or that there is at least
		// one recipient. The list is immutable, so the mail cannot change after it is built.
		_participants = participants;
		_subject = subject;
		_body = body;
	}

	@Nonnull
	public ImmutableList<String> getParticipants() {
		return _participants;
	}

	@Nonnull
	public String getSubject() {
		return _subject;
	}

	@Nonnull
	public String getBody() {
		return _body;
	}
}
