package de.braretix.onx.common.presentation.client.model;

import de.braretix.onx.common.presentation.client.ui.EntityReleaseAuthorSelectionView;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A person who may be chosen as the author of a release: the person's id and the name shown.
 */
public class AuthorSelectionModelImpl implements EntityReleaseAuthorSelectionView.AuthorSelectionModel {

	private final PersonId _id;

	/**
	 * Not final: setName changes it, and with it equals and hashCode. Renaming a model held in a
	 * hash set or used as a map key loses it there.
	 */
	private String _name;

	public AuthorSelectionModelImpl(@Nonnull final PersonSuggest person) {
		this(person.getId(), person.getName());
	}

	public AuthorSelectionModelImpl(@Nonnull final PersonId id, @Nullable final String name) {
		_id = id;
		_name = name;
	}

	@Override
	public PersonId getId() {
		return _id;
	}

	@Override
	public String getName() {
		return _name;
	}

	@Override
	public void setName(@Nullable final String name) {
		_name = name;
	}

	/**
	 * Equal for the same person with the same name, so a changed name counts as a change of the selection.
	 */
	@Override
	public boolean equals(final Object obj) {
		// instanceof rejects null and also admits subclasses.
		if (!(obj instanceof AuthorSelectionModelImpl)) {
			return false;
		}
		final AuthorSelectionModelImpl other = (AuthorSelectionModelImpl) obj;
		return Objects.equals(_id, other._id) && Objects.equals(_name, other._name);
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, so equal models hash alike.
		return Objects.hash(_id, _name);
	}
}
