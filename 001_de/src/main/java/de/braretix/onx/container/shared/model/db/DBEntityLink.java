package de.braretix.onx.container.shared.model.db;

import de.braretix.onx.container.shared.model.EntityId;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The link of an entity to one of its parent entities, and whether the entity takes over the
 * parent's admins and members.
 */
public class DBEntityLink implements Serializable {

	private static final long serialVersionUID = 1L;

	private EntityId _linkedEntityId;
	private boolean _inheritsAdmins;
	private boolean _inheritsMembers;

	/** For GWT serialization only. */
	protected DBEntityLink() {
	}

	/**
	 * @param linkedEntityId the parent entity
	 * @param inheritsAdmins whether the parent's admins are admins of the child too
	 * @param inheritsMembers whether the parent's members are members of the child too
	 */
	public DBEntityLink(@Nonnull final EntityId linkedEntityId, final boolean inheritsAdmins, final boolean inheritsMembers) {
		_linkedEntityId = linkedEntityId;
		_inheritsAdmins = inheritsAdmins;
		_inheritsMembers = inheritsMembers;
	}

	/**
	 * The parent entity.
	 */
	@Nonnull
	public EntityId getLinkedEntityId() {
		return _linkedEntityId;
	}

	public boolean isInheritsAdmins() {
		return _inheritsAdmins;
	}

	public boolean isInheritsMembers() {
		return _inheritsMembers;
	}

	@Override
	public boolean equals(final Object obj) {
		if (!(obj instanceof DBEntityLink)) {
			return false;
		}
		final DBEntityLink other = (DBEntityLink) obj;
		// The parent and both flags are compared. Two links to the same parent with different
		// flags are unequal, and one list can hold both.
		return _linkedEntityId.equals(other._linkedEntityId) && _inheritsAdmins == other._inheritsAdmins
				&& _inheritsMembers == other._inheritsMembers;
	}

	@Override
	public int hashCode() {
		// Multiplying by 4 frees the low two bits for the flags, and int overflow simply wraps.
		// For example, an id hash of 5 with admins true and members false gives 5*4+2 = 22.
		return _linkedEntityId.hashCode() * 4 + (_inheritsAdmins ? 2 : 0) + (_inheritsMembers ? 1 : 0);
	}

	@Override
	public String toString() {
		return "DBEntityLink[" + _linkedEntityId + ", admins " + _inheritsAdmins + ", members " + _inheritsMembers + "]";
	}
}
