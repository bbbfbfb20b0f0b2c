package de.braretix.onx.container.shared.model;

import de.braretix.onx.container.shared.model.db.DBEntityLinkedEntityPrivacy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

/**
 * The privacy tab of the entity edit dialog: who may link children of each type, who may invite
 * and who receives the newsletter.
 */
public class EntityExtendedData implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityId _entityId;
	private List<DBEntityLinkedEntityPrivacy> _linkedEntityPrivacies;
	private List<String> _inviting;
	private List<String> _newsletter;

	/** For GWT serialization only. */
	protected EntityExtendedData() {
	}

	/**
	 * @param linkedEntityPrivacies who may link children, per child type
	 * @param inviting the authorities that may invite
	 * @param newsletter the authorities that receive the newsletter
	 */
	public EntityExtendedData(@Nonnull final EntityId entityId, @Nonnull final List<DBEntityLinkedEntityPrivacy> linkedEntityPrivacies,
			@Nonnull final List<String> inviting, @Nonnull final List<String> newsletter) {
		_entityId = entityId;
		// The three lists are copied, so later changes to the caller's lists do not reach this
		// object.
		_linkedEntityPrivacies = new ArrayList<DBEntityLinkedEntityPrivacy>(linkedEntityPrivacies);
		_inviting = new ArrayList<String>(inviting);
		_newsletter = new ArrayList<String>(newsletter);
	}

	@Nonnull
	public EntityId getEntityId() {
		return _entityId;
	}

	@Nonnull
	public List<DBEntityLinkedEntityPrivacy> getLinkedEntityPrivacies() {
		// Returns the internal ArrayList itself, so changes a caller makes to it change this
		// object; the same holds for the other two list getters.
		return _linkedEntityPrivacies;
	}

	@Nonnull
	public List<String> getInviting() {
		return _inviting;
	}

	@Nonnull
	public List<String> getNewsletter() {
		return _newsletter;
	}
}
