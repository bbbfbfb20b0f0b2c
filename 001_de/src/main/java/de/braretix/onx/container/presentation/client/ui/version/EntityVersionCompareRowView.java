/*
 * Interface pair for one row in a list of entity versions that are compared two at a time. The row
 * shows the version string, author, reviewers, creation date and change message, plus two radio
 * buttons, one per side of the compare. It also has delete and restore buttons whose visibility
 * the presenter decides. The Presenter fills the row in show, and the row reports radio and button
 * clicks back to it.
 */
package de.braretix.onx.container.presentation.client.ui.version;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

/**
 * EntityVersionCompareRowView, with the methods its implementations and callers use.
 */
public interface EntityVersionCompareRowView extends IsWidget {

	Widget asWidget();

	void setVersionString(final String versionString);

	void checkRadio1(final boolean checked);

	void checkRadio2(final boolean checked);

	void setRadio1Enabled(final boolean enabled);

	void setRadio2Enabled(final boolean enabled);

	void setAuthor(final PersonTeaserModel author);

	void setChangeMessage(final String changeMessage);

	void setInfoButtonVisible(final boolean visible);

	void setChangeMessageVisible(final boolean visible);

	void setReviewer(final ImmutableList<PersonTeaserModel> reviewers);

	/**
	 * Takes the date as a ready string, so date formatting happens before this call and not in the
	 * view.
	 */
	void setCreationDate(final String formatedDate);

	void setDeleteButtonVisible(final boolean visible);

	void setRestoreButtonVisible(final boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		/**
		 * The row's own version details come with the two versions currently chosen for the
		 * compare and the HasWidgets container the row belongs to.
		 */
		void show(EntityVersionDetailsClientModel entityVersion, EntityVersionClientModel firstVersion, EntityVersionClientModel secondVersion, HasWidgets parent);

		void setSelectedAsFirstVersion(final boolean selected);

		void setSelectedAsSecondVersion(final boolean selected);

		void setVersionClicked();

		void deleteVersionClicked();

		void restoreVersionClicked();
	}
}
