package de.braretix.polls.model.pollid;

import java.beans.PropertyEditorSupport;

/**
 * Reads a {@link PollId} from a request path or parameter; Spring's bean utilities find it by its name beside
 * {@link PollId}.
 */
public class PollIdEditor extends PropertyEditorSupport {

	@Override
	public void setAsText(final String text) {
		// Blank or null text gives null instead of the exception PollId would throw. Any other
		// text is trimmed first.
		setValue(text == null || text.trim().isEmpty() ? null : new PollId(text.trim()));
	}

	@Override
	public String getAsText() {
		final Object value = getValue();
		return value == null ? "" : value.toString();
	}
}
