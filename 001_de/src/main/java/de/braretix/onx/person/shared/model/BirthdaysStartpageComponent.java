package de.braretix.onx.person.shared.model;

import de.braretix.onx.person.shared.model.startpage.StartpageComponent;

import javax.annotation.Nonnull;

/**
 * The box of the start page with the upcoming birthdays of the user's contacts.
 */
public class BirthdaysStartpageComponent extends StartpageComponent {

	private static final long serialVersionUID = 1L;

	/**
	 * Calls the visitor's visit for this component type, so each new component type needs its own
	 * visit method.
	 */
	@Override
	public <T> T accept(@Nonnull final Visitor<T> visitor) {
		return visitor.visit(this);
	}
}
