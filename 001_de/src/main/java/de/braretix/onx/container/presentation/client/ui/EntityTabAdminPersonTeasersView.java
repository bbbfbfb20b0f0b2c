package de.braretix.onx.container.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * EntityTabAdminPersonTeasersView, with the methods its implementations and callers use.
 */
public interface EntityTabAdminPersonTeasersView extends IsWidget {

	void setData(final ImmutableList<PersonTeaserModel> teaser);

	Widget asWidget();
}
