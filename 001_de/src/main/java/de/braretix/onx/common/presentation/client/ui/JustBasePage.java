package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.IsWidget;

/**
 * JustBasePage, with the methods its implementations and callers use.
 */
public interface JustBasePage extends IsWidget {

	void setContent(IsWidget contentWidget);

	void setHeader(IsWidget headerView);

	/**
	 * The container that setContent fills, for callers that need it directly.
	 */
	HasOneWidget getContentContainer();

	void addStyleName(String styleName);

	void setContentExpanded(boolean expanded);
}
