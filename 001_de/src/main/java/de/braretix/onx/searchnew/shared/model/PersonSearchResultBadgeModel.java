package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * The search result badge of a person.
 */
public class PersonSearchResultBadgeModel extends SearchResultBadgeModel<PersonId, PersonSearchResultBadgeModel> {

	private Date _publicationDate;

	/**
	 * Both collections start empty, never null, and are JDK types that GWT-RPC serializes.
	 */
	private HashSet<String> _roleNames = new HashSet<>();

	private ArrayList<BadgeField> _visibleFields = new ArrayList<>();

	private PersonSearchResultEntityMemberInformation _entityMemberInformation;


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

	/** @return when the profile was published, null where it is not known */
	@CheckForNull
	public Date getPublicationDate() {
		return _publicationDate;
	}

	public void setPublicationDate(final Date publicationDate) {
		_publicationDate = publicationDate;
	}

	/** @return the names of the person's platform roles */
	@Nonnull
	public ImmutableSet<String> getRoleNames() {
		// A new immutable copy on each call. It does not follow later calls to setRoleNames.
		return ImmutableSet.copyOf(_roleNames);
	}

	public void setRoleNames(final Set<String> roleNames) {
		// Copied, so the caller keeps its own set. A null set throws NullPointerException.
		_roleNames = new HashSet<>(roleNames);
	}

	/** @return the profile fields that the badge shows */
	@Nonnull
	public ImmutableList<BadgeField> getVisibleFields() {
		return ImmutableList.copyOf(_visibleFields);
	}

	public void setVisibleFields(final List<BadgeField> visibleFields) {
		// Copied, like the role names. A null list throws NullPointerException.
		_visibleFields = new ArrayList<>(visibleFields);
	}

	/** @return the person's roles in the entity that the search looked in, null outside an entity */
	@CheckForNull
	public PersonSearchResultEntityMemberInformation getEntityMemberInformation() {
		return _entityMemberInformation;
	}

	/**
	 * Null is allowed and means the search looked outside an entity.
	 */
	public void setEntityMemberInformation(final PersonSearchResultEntityMemberInformation entityMemberInformation) {
		_entityMemberInformation = entityMemberInformation;
	}
	/**
	 * This field is declared after the methods but, like the others, is null until its setter
	 * runs.
	 */
	private PersonTeaserModel _personTeaser;

	/** @return the person as the viewer sees him (his names and image), for the link to his profile */
	@CheckForNull
	public PersonTeaserModel getPersonTeaser() {
		return _personTeaser;
	}

	public void setPersonTeaser(final PersonTeaserModel personTeaser) {
		_personTeaser = personTeaser;
	}
}
