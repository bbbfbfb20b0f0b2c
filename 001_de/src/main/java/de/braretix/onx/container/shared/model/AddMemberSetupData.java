package de.braretix.onx.container.shared.model;

import java.io.Serializable;

/**
 * What the dialog that adds members needs to know: whether the user has contacts to choose from.
 */
public class AddMemberSetupData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Not final so GWT serialization can fill it after the no-argument constructor; until then it
	 * is false.
	 */
	private boolean _hasContacts;

	/** For GWT serialization only. */
	protected AddMemberSetupData() {
	}

	public AddMemberSetupData(final boolean hasContacts) {
		_hasContacts = hasContacts;
	}

	public boolean isHasContacts() {
		return _hasContacts;
	}
}
