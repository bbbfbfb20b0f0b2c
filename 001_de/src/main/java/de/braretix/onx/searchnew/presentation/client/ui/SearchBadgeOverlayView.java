package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Overlay view showing additional fields of a search result badge.
 */
@ParametersAreNonnullByDefault
public interface SearchBadgeOverlayView extends IsWidget {
    /**
     * Adds a field with the given value.
     *
     * @param fieldname
     *            the fieldname
     * @param value
     *            the value
     */
    void add(String fieldname, SafeHtml value);

    /**
     * Adds a field with the given value.
     *
     * @param fieldname
     *            the fieldname
     * @param value
     *            the value
     */
    void add(String fieldname, Widget value);

    /**
     * Shows the overlay.
     *
     * @param relativeTo
     *            the widget the overlay is positioned relative to
     * @param visibleParent
     *            the visible parent
     */
    void show(Widget relativeTo, Widget visibleParent);

    /**
     * Opens the overlay after a delay when the mouse is over the given widget.
     *
     * @param relativeTo
     *            the widget the overlay is positioned relative to
     * @param visibleParent
     *            the visible parent
     */
    void applyDelayedOpenHandler(Widget relativeTo, Widget visibleParent);
}
