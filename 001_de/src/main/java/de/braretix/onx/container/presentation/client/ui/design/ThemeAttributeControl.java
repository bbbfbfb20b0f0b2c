package de.braretix.onx.container.presentation.client.ui.design;

/**
 * ThemeAttributeControl, with the methods its implementations and callers use.
 */
public interface ThemeAttributeControl {

	void setName(final String name);

	void setValue(final String value);

	void setPresenter(final ThemeAttributeControl.Presenter presenter);

	String getValue();
}
