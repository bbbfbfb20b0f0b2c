package de.braretix.onx.container.shared.model;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * What stands in the way of deleting a person: the entities the person still administers, and the
 * person who may take over the admin rights.
 */
public class EntityAdminTransferModel implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No constructor is declared, so the default public one builds an empty model for the setters
	 * to fill. This list starts empty so the getter returns a list even if setAdminEntities is
	 * never called.
	 */
	private ImmutableList<EntityInfo> _adminEntities = ImmutableList.of();
	private PersonTeaserModel _personForAdminRightsTransfer;

	/** The entities the person is the admin of. */
	@Nonnull
	public ImmutableList<EntityInfo> getAdminEntities() {
		return _adminEntities;
	}

	public void setAdminEntities(@Nonnull final ImmutableList<EntityInfo> adminEntities) {
		_adminEntities = adminEntities;
	}

	/** The person who may take over the admin rights, or null if there is none. */
	@Nullable
	public PersonTeaserModel getPersonForAdminRightsTransfer() {
		return _personForAdminRightsTransfer;
	}

	public void setPersonForAdminRightsTransfer(@Nullable final PersonTeaserModel personForAdminRightsTransfer) {
		_personForAdminRightsTransfer = personForAdminRightsTransfer;
	}
}
