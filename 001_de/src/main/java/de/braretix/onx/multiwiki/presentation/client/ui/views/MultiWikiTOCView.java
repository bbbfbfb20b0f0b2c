package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.multiwiki.shared.model.MultiWikiSectionId;

/**
 * MultiWikiTOCView, with the methods its implementations and callers use.
 */
public interface MultiWikiTOCView extends IsWidget {

	/**
	 * There are two forms: one takes a section by id with an index and indent, the other only by
	 * its position. Each form has a matching onEntrySelected.
	 */
	void addSection(final String headline, final MultiWikiSectionId sectionId, final int index, final short indent);

	void addSection(final String headline, final int sectionIndex);

	void clear();

	void setVisible(boolean visible);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onEntrySelected(final MultiWikiSectionId sectionId, final int headingPosition);

		void onEntrySelected(final int sectionIndex);
	}
}
