/*
 * Client stub for a paged list of selected persons. Every call sends the set the client currently
 * holds as fallbackSelectedPersonList, plus start and count for the page wanted back.
 */
package de.braretix.onx.container.presentation.shared;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.container.presentation.shared.model.PersonSelectionChangeResult;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.PersonDetails;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The client side of {@link MultiPersonSelectionRemoteService}.
 */
public interface MultiPersonSelectionRemoteServiceAsync {

	void getSelectedPersonList(@Nonnull ImmutableSet<Person> fallbackSelectedPersonList, int start, int count,
			AsyncCallback<ListAndCount<PersonDetails>> callback);

	/**
	 * Adds the user's contacts and returns a PersonSelectionChangeResult rather than just the
	 * page.
	 */
	void addContactsToSelectedPersonList(@Nonnull ImmutableSet<Person> fallbackSelectedPersonList, int start,
			int count, AsyncCallback<PersonSelectionChangeResult> callback);

	/**
	 * entityId is optional. The action type is nested in the synchronous
	 * MultiPersonSelectionRemoteService and decides how the entity's members are checked before
	 * they are added.
	 */
	void addMembersOfEntityToSelectedPersonList(@Nonnull ImmutableSet<Person> fallbackSelectedPersonList,
			@Nullable EntityId entityId, int start, int count,
			MultiPersonSelectionRemoteService.AddSelectedPersonListCheckAction action,
			AsyncCallback<PersonSelectionChangeResult> callback);
}
