package de.braretix.onx.person.presentation.client;

/**
 * AccountSettingsSectionPresenter, with the methods its implementations and callers use.
 */
public interface AccountSettingsSectionPresenter {

	/**
	 * Turns the section's save button on (true) or off (false).
	 */
	void enableSaveButton(final boolean enable);
}
