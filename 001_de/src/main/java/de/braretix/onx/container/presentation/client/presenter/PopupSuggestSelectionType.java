package de.braretix.onx.container.presentation.client.presenter;

/**
 * What the suggest box of the invite or recommend popup looks for; the names are the values of its type list box.
 */
public enum PopupSuggestSelectionType {
	/**
	 * The names are list box values, so renaming a constant changes what the box holds.
	 */
	PERSON,
	ENTITY,
	CONTACT
}
