package de.braretix.onx.survey.shared.model;

import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemIdVisitor;
import de.braretix.onx.container.shared.model.ItemType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Id of a survey; string form {@code SURVEY,number}.
 */
public class SurveyId extends GlobalId {

	private static final long serialVersionUID = 1L;

	/** For GWT serialization only. */
	protected SurveyId() {
	}

	public SurveyId(final long id) {
		super(id);
	}

	@Override
	@Nonnull
	public ItemType getType() {
		return ItemType.SURVEY;
	}

	@Override
	public <T> T accept(@Nonnull final ItemIdVisitor<T> visitor) {
		return visitor.visit(this);
	}

	/**
	 * The id of the given number, or null for null.
	 */
	@CheckForNull
	public static SurveyId valueOf(@Nullable final Long id) {
		// Unboxes only after the null check, since longValue on null would throw
		// NullPointerException.
		return id == null ? null : new SurveyId(id.longValue());
	}

	/**
	 * Reads the string form {@code SURVEY,number} or the bare number; null or an empty string give
	 * null.
	 *
	 * @throws IdParseException for any other string
	 */
	@CheckForNull
	public static SurveyId parse(@Nullable final String value) {
		// A string of only whitespace counts as empty here and gives null, not an exception.
		if (value == null || value.trim().isEmpty()) {
			return null;
		}
		return new SurveyId(parseNumber(value, ItemType.SURVEY));
	}
}
