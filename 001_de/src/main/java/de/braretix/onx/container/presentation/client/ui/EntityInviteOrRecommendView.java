/*
 * Declares the popup for inviting, recommending or adding members. The view is a multi person
 * selection with a message input, a content selector and one suggest box that looks for persons,
 * entities or contacts. Its presenter handles the toggles, the add click, changes of the suggest
 * type and the submit. Each process supplies its own texts. A builder sets the initial persons and
 * which selectors are shown before build makes the view.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.component.EditorComponentOrder;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

/**
 * EntityInviteOrRecommendView, with the methods its implementations and callers use.
 */
public interface EntityInviteOrRecommendView extends MultiPersonSelect {

	void hide();

	void setMessageInputVisible(final boolean visible);

	void setMessageLinkText(final String text);

	void clearMessageText();

	void updatePersonPager();

	String getMessageText();

	void showPersonSelector();

	/**
	 * Switches the suggest box to entities, with a validator for the entity that is typed in and
	 * the entity type used in the messages.
	 */
	void showEntitySelector(final EntitySelectWidget.EntityTypeAheadSelectValidator entityValidator, final EntityType typeForMessages);

	void showContactsSelector();

	PersonSuggest getSelectedPerson();

	PersonPopupPagingList getPersonListWidget();

	void displayLoadingDialog(final boolean show);

	void resetSelectorValues();

	String getSelectedEntityName();

	void showCentered();

	EntityId getSelectedEntityId();

	void setAddContentLinkText(final String text);

	void setAddContentSelectorVisible(final boolean visible);

	void resetAllContentSelectors();

	/**
	 * Tells which of PERSON, ENTITY or CONTACT the suggest box currently looks for.
	 */
	PopupSuggestSelectionType getCurrentSelectionType();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void toggleMessageVisibility();

		void toggleContentSelectorVisibility();

		/**
		 * Gets the content part whose selection changed together with its new value.
		 */
		void handleContentSelectionChange(final EditorComponentOrder id, final Boolean value);

		void handleAddClick();

		String getHeadlineText();

		void handleSuggestSelectionChange(final PopupSuggestSelectionType suggestSelection);

		/**
		 * Opens the popup with the given persons already in the selection.
		 */
		void show(final ImmutableSet<Person> initialSelection);

		void handleSubmit();
	}

	/**
	 * The texts of one process (invite, recommend, add members) that the view shows.
	 */
	interface InviteOrRecommendI18nConstants {

		String getHeadlineText();

		String getProcessPersonListItemText();

		String getProcessMembersOfEntityMenuItemText();

		String getSubmitButtonText();
	}

	/**
	 * Builder, with the methods its implementations and callers use.
	 */
	interface Builder {

		/**
		 * Every setter returns the builder, so its calls can be chained before build.
		 */
		EntityInviteOrRecommendView build();

		Builder setInitialSelectedPersons(final ImmutableSet<Person> initialSelectedPersons);

		/**
		 * The two texts for the button and the list item are passed only together with the flag
		 * that enables choosing from one's contacts.
		 */
		Builder setMyContactSelectionEnabled(final boolean myContactSelectionEnabled, final String processMyContactsButtonText, final String processMyContactsListItemText);

		Builder setContentSelectorLabels(final ImmutableMap<EditorComponentOrder, String> contentSelectorLabels);

		Builder setShowMultiWikiSelector(final boolean showMultiWikiSelector);

		Builder setShowMessageSelector(final boolean showMessageSelector, final String messageLabelText);

		/**
		 * Sets the suggest type that the popup starts with.
		 */
		Builder setSelectedType(final PopupSuggestSelectionType selectedType);
	}
}
