package de.braretix.onx.container.shared.model;

import java.io.Serializable;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

/**
 * What the dialog that invites to or recommends an entity needs to know: whether the user has
 * contacts, whether he may point to contents of the entity, and the entity's details for that.
 */
public class EntityInviteOrRecommendSetupData implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean _hasContacts;
	private boolean _maySelectHtmlContent;
	private boolean _maySelectMultiWiki;
	private EntityDetails _entityDetails;

	/** For GWT serialization only. */
	protected EntityInviteOrRecommendSetupData() {
	}

	/**
	 * @param entityDetails the details of the entity, null if the user may not point to its contents
	 */
	public EntityInviteOrRecommendSetupData(final boolean hasContacts, final boolean maySelectHtmlContent, final boolean maySelectMultiWiki,
			@Nullable final EntityDetails entityDetails) {
		_hasContacts = hasContacts;
		// The flags are not tied to entityDetails; this class does not make them false when the
		// details are null.
		_maySelectHtmlContent = maySelectHtmlContent;
		_maySelectMultiWiki = maySelectMultiWiki;
		_entityDetails = entityDetails;
	}

	public boolean isHasContacts() {
		return _hasContacts;
	}

	public boolean isMaySelectHtmlContent() {
		return _maySelectHtmlContent;
	}

	public boolean isMaySelectMultiWiki() {
		return _maySelectMultiWiki;
	}

	/**
	 * Null when the user may not point to the entity's contents, so callers check before reading
	 * the details.
	 */
	@CheckForNull
	public EntityDetails getEntityDetails() {
		return _entityDetails;
	}
}
