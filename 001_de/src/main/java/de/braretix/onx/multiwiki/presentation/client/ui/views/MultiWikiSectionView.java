/*
 * Declares the display of one multi wiki section. It offers slots for the headline, the visibility
 * choice and the editor, and controls for folding the content, moving the section up or down, and
 * deleting it. The view can hand out a heading element by position and scroll it into view. Its
 * nested Presenter takes the user's fold, move, delete and open actions.
 */
package de.braretix.onx.multiwiki.presentation.client.ui.views;

import com.google.gwt.user.client.ui.IsWidget;

import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.AcceptsOneWidget;

/**
 * MultiWikiSectionView, with the methods its implementations and callers use.
 */
public interface MultiWikiSectionView extends IsWidget {

	AcceptsOneWidget getHeadlineContainer();

	void setFoldIconType(final IconType icon);

	void setContentVisible(final boolean visible);

	AcceptsOneWidget getVisibilityContainer();

	AcceptsOneWidget getEditorContainer();

	void setMoveUpEnabled(final boolean enabled);

	void setMoveDownEnabled(final boolean enabled);

	void setMoveActionsVisible(final boolean visible);

	void setDeleteActionVisible(final boolean visible);

	void setDeleteEnabled(final boolean enabled);

	Element getHeadingElement(final int position);

	/**
	 * Opens the enclosing parts before scrolling, so that the given heading element can be seen
	 * once the view scrolls to it.
	 */
	void openParentsAndScrollTo(final Element headingElement);

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onFold();

		void onMoveUp();

		void onMoveDown();

		void onDelete();

		void openSection();
	}
}
