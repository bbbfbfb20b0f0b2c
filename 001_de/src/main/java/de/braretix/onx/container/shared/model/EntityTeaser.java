package de.braretix.onx.container.shared.model;

import com.google.common.base.Function;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;

import de.braretix.onx.container.shared.model.teasers.TeaserType;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * An entity as the lists of child entities on a page show it: its info, a teaser text and the kind
 * of teaser the list uses.
 */
public class EntityTeaser extends SimpleEntityInfo {

	private static final long serialVersionUID = 1L;

	/** Gives the id. */
	public static final Function<EntityTeaser, EntityId> TO_ID = new Function<EntityTeaser, EntityId>() {
		@Override
		public EntityId apply(final EntityTeaser input) {
			// A null teaser gives a null id, so a list mapped with this can hold nulls.
			return input == null ? null : input.getId();
		}
	};

	private String _teaserText;
	private DateWithoutTimezone _publicationDate;
	private TeaserType _teaserType;

	/** For GWT serialization only. */
	protected EntityTeaser() {
	}

	/**
	 * @param teaserText the short text shown with the name, null for none
	 * @param publicationDate when the entity was published, null if unknown
	 */
	public EntityTeaser(@Nonnull final EntityInfo info, @Nullable final String teaserText,
			@Nullable final DateWithoutTimezone publicationDate, @Nonnull final TeaserType teaserType) {
		// Only the info goes to the superclass; teaser text, date and type are kept here.
		super(info);
		_teaserText = teaserText;
		_publicationDate = publicationDate;
		_teaserType = teaserType;
	}

	@CheckForNull
	public String getTeaserText() {
		return _teaserText;
	}

	@CheckForNull
	public DateWithoutTimezone getPublicationDate() {
		return _publicationDate;
	}

	@Nonnull
	public TeaserType getTeaserType() {
		return _teaserType;
	}
}
