package com.ellebex.toro.common.shared.model;

import java.io.Serializable;

import javax.annotation.Nonnull;

/**
 * One link of the login page's footer: which page, its title and the page's text.
 */
public class LoginFooterConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	private LoginFooterPage _key;
	private String _title;
	private String _text;

	/** For serialization only. */
	protected LoginFooterConfig() {
	}

	/**
	 * The key ties the entry to one footer page; title and text are stored as given, with no
	 * check.
	 */
	public LoginFooterConfig(@Nonnull final LoginFooterPage key, @Nonnull final String title, @Nonnull final String text) {
		_key = key;
		_title = title;
		_text = text;
	}

	@Nonnull
	public LoginFooterPage getKey() {
		return _key;
	}

	@Nonnull
	public String getTitle() {
		return _title;
	}

	@Nonnull
	public String getText() {
		return _text;
	}
}
