/*
 * Holds the search result badge data of one workstream message: its id, icon, author, the profile
 * and entities it was posted on, publication and archive dates, attachments and message type.
 * visit passes the badge to the visitor's visitWorkstream and returns that call's result. The two
 * list fields are copied when set and copied again into immutable lists when read, so neither a
 * caller's input nor a returned list can change the badge. Every other field is stored and
 * returned as given and may be null.
 */
package de.braretix.onx.searchnew.shared.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import javax.annotation.Nonnull;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageType;
import de.braretix.onx.workstream.shared.model.attachments.Attachment;

import com.github.gwtbootstrap.client.ui.constants.IconType;

import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import javax.annotation.CheckForNull;

/**
 * The search result badge of a workstream message.
 */
public class WorkstreamSearchResultBadgeModel extends SearchResultBadgeModel<WorkstreamMessageId, WorkstreamSearchResultBadgeModel> {

	private WorkstreamMessageId _id;
	private IconType _icon;

	@Override
	public <R> R visit(final SearchResultBadgeVisitor<R> visitor) {
		return visitor.visitWorkstream(this);
	}

	@Override
	@CheckForNull
	public WorkstreamMessageId getId() {
		return _id;
	}

	public void setId(final WorkstreamMessageId id) {
		_id = id;
	}

	@CheckForNull
	public IconType getIcon() {
		return _icon;
	}

	public void setIcon(final IconType icon) {
		_icon = icon;
	}
	private PersonTeaserModel _linkedProfile;

	/**
	 * Starts empty rather than null, so getLinkedEntities returns an empty list before any setter
	 * call.
	 */
	private ArrayList<EntityInfo> _linkedEntities = new ArrayList<>();

	private Date _publicationDate;

	private Date _archivedDate;

	private ArrayList<Attachment> _attachments = new ArrayList<>();

	private PersonTeaserModel _author;

	private WorkstreamMessageType _workstreamMessageType;

	/** @return the profile the message was posted on, null for none */
	@CheckForNull
	public PersonTeaserModel getLinkedProfile() {
		return _linkedProfile;
	}

	public void setLinkedProfile(final PersonTeaserModel linkedProfile) {
		_linkedProfile = linkedProfile;
	}

	/** @return the entities the message was posted in */
	@Nonnull
	public List<EntityInfo> getLinkedEntities() {
		// ImmutableList.copyOf throws NullPointerException on a null element, so a list set with a
		// null entry fails here, not when it is set.
		return ImmutableList.copyOf(_linkedEntities);
	}

	public void setLinkedEntities(final List<? extends EntityInfo> linkedEntities) {
		// The list is copied, so later changes to the caller's list do not reach the badge; a null
		// argument throws NullPointerException.
		_linkedEntities = new ArrayList<>(linkedEntities);
	}

	@CheckForNull
	public Date getPublicationDate() {
		return _publicationDate;
	}

	public void setPublicationDate(final Date publicationDate) {
		_publicationDate = publicationDate;
	}

	/** @return when the message was archived, null if it is not */
	@CheckForNull
	public Date getArchivedDate() {
		return _archivedDate;
	}

	public void setArchivedDate(final Date archivedDate) {
		_archivedDate = archivedDate;
	}

	@Nonnull
	public Collection<Attachment> getAttachments() {
		// Returns an immutable snapshot in the order of the collection last set.
		return ImmutableList.copyOf(_attachments);
	}

	public void setAttachments(final Collection<? extends Attachment> attachments) {
		_attachments = new ArrayList<>(attachments);
	}

	@CheckForNull
	public PersonTeaserModel getAuthor() {
		return _author;
	}

	public void setAuthor(final PersonTeaserModel author) {
		_author = author;
	}

	@CheckForNull
	public WorkstreamMessageType getWorkstreamMessageType() {
		return _workstreamMessageType;
	}

	public void setWorkstreamMessageType(final WorkstreamMessageType workstreamMessageType) {
		_workstreamMessageType = workstreamMessageType;
	}
}
