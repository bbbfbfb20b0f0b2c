/*
 * View of the person popup. Name and image are each set from a whole PersonTeaserModel, and
 * attributes are added one BadgeField per call. The actions panel is handed out as HasWidgets to
 * fill, and it can be shown or removed.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * PersonPopupView, with the methods its implementations and callers use.
 */
public interface PersonPopupView extends IsWidget {

	void setName(final PersonTeaserModel person);

	void setImage(final PersonTeaserModel person);

	void addDynamicAttribute(final BadgeField attribute);

	HasWidgets getActionsPanel();

	void removeActionsPanel();

	void showActionsPanel();
}
