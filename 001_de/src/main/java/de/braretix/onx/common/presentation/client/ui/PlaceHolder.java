package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A simple widget that can be replaced by real content after it has been initialized, e.g. when asynchronously loading more content.
 */
public interface PlaceHolder {

	/**
	 * Replaces the current content with the given new content.
	 * 
	 * @param widget
	 *            the new widget to show as content
	 */
	void replace(@Nullable IsWidget widget);

	/**
	 * Adds CSS style names to replacement content
	 * 
	 * @param styleNames
	 *            the style names to add, must not be {@code null}
	 */
	void addReplacementStyle(@Nonnull String... styleNames);

}
