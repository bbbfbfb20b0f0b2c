package com.ellebex.toro.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * A language the user can choose for the texts: its code ("de") and its name as shown.
 */
public class Language implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _id;
	private String _name;

	/** For GWT serialization only. */
	protected Language() {
	}

	/**
	 * Both values are stored as given; nothing checks that the id is a known language code.
	 */
	public Language(@Nonnull final String id, @Nonnull final String name) {
		_id = id;
		_name = name;
	}

	/** The language code. */
	@Nonnull
	public String getId() {
		return _id;
	}

	/** The name of the language, as shown in the selection. */
	@Nonnull
	public String getName() {
		return _name;
	}
}
