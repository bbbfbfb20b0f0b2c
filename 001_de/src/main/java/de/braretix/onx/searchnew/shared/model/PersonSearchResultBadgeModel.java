package de.braretix.onx.searchnew.shared.model;

import de.braretix.onx.common.shared.model.PersonId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a person.
 */
public class PersonSearchResultBadgeModel extends SearchResultBadgeModel<PersonId, PersonSearchResultBadgeModel> {

	private PersonId _id;
	private String _logo;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitPerson(this);
	}

	@Override
	@CheckForNull
	public PersonId getId() {
		return _id;
	}

	public void setId(final PersonId id) {
		_id = id;
	}

	@CheckForNull
	public String getLogo() {
		return _logo;
	}

	public void setLogo(final String logo) {
		_logo = logo;
	}
}
