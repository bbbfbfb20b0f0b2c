package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import javax.annotation.Nonnull;

/**
 * The small header of a page: a breadcrumb (a widget or a plain title) with icons beside it.
 */
public interface SmallHeaderView extends IsWidget {

	void setBreadcrumb(@Nonnull IsWidget breadcrumb);

	/**
	 * Replaces any breadcrumb widget with a plain title label.
	 */
	void setBreadcrumb(@Nonnull String title);

	void addBreadcrumbIcon(@Nonnull IsWidget icon);
}
