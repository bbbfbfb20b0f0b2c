package com.ellebex.toro.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * The terms of use a user accepts on the login page: heading and text.
 */
public class LegalAgreement implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _header;
	private String _text;

	/** For serialization only. */
	protected LegalAgreement() {
	}

	/**
	 * Header and text are stored as given, with no check or escaping here.
	 */
	public LegalAgreement(@Nonnull final String header, @Nonnull final String text) {
		_header = header;
		_text = text;
	}

	@Nonnull
	public String getHeader() {
		return _header;
	}

	@Nonnull
	public String getText() {
		return _text;
	}
}
