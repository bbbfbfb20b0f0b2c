package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.container.shared.model.SearchableId;

/**
 * A search result of the platform's own search, shown as a badge: what was found, its name and
 * its last change.
 *
 * @param <I> the id of what was found
 * @param <M> the kind of badge itself
 */
public abstract class SearchResultBadgeModel<I extends SearchableId, M extends SearchResultBadgeModel<I, M>>
		implements FederatedSearchResultEntry {

	/**
	 * Starts empty so getFoundInFields returns an empty list, never null, for a badge whose fields
	 * were never set.
	 */
	private ArrayList<BadgeField> _foundInFields = new ArrayList<>();


	private String _name;

	private Date _modifyDate;

	/**
	 * @return the id of what was found
	 */
	public abstract I getId();

	/**
	 * Calls the visitor's method of this kind of badge.
	 */
	public abstract <R> R visit(SearchResultBadgeVisitor<R> visitor);

	/**
	 * Every badge kind reaches the same method of the federated visitor; dispatch by kind goes
	 * through visit.
	 */
	@Override
	public <R> R invite(final FederatedSearchResultEntryVisitor<R> visitor) {
		return visitor.visitSearchResultBadgeModel(this);
	}

	@CheckForNull
	public String getName() {
		return _name;
	}

	public void setName(final String name) {
		_name = name;
	}

	@CheckForNull
	public Date getModifyDate() {
		return _modifyDate;
	}

	public void setModifyDate(final Date modifyDate) {
		_modifyDate = modifyDate;
	}

	/** @return the fields in which the search text was found, with the found text highlighted */
	@Nonnull
	public ImmutableList<BadgeField> getFoundInFields() {
		// Copies on each call; ImmutableList.copyOf throws on a null element.
		return ImmutableList.copyOf(_foundInFields);
	}

	public void setFoundInFields(final List<BadgeField> foundInFields) {
		// Copies, so later changes to the caller's list do not reach the badge; a null list
		// throws.
		_foundInFields = new ArrayList<>(foundInFields);
	}
}
