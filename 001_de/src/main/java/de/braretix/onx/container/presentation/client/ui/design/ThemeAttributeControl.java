package de.braretix.onx.container.presentation.client.ui.design;

import com.google.gwt.user.client.ui.IsWidget;

/**
 * ThemeAttributeControl, with the methods its implementations and callers use.
 */
public interface ThemeAttributeControl extends IsWidget {

	void setName(final String name);

	void setValue(final String value);

	void setPresenter(final ThemeAttributeControl.Presenter presenter);

	String getValue();
}
