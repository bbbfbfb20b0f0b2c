package de.braretix.gwt.i18n.dynamic.shared.model;

import java.io.Serializable;
import java.util.Arrays;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A text that is resolved on the client: the dictionary (the simple name of the i18n interface, e.g.
 * {@code "BasicConstants"}), the key (the method's key) and the arguments of a message.
 */
public class I18nMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	private String _dictionaryName;

	private String _key;

	private String[] _arguments;

	public I18nMessage() {
		// for serialization
	}

	/**
	 * Called with no arguments, varargs yields an empty array; an explicit null stays null.
	 */
	public I18nMessage(@Nonnull final String dictionaryName, @Nonnull final String key, @Nullable final String... arguments) {
		_dictionaryName = dictionaryName;
		_key = key;
		// The array is stored as given, so the caller's later changes show through.
		_arguments = arguments;
	}

	@CheckForNull
	public String getDictionaryName() {
		return _dictionaryName;
	}

	public void setDictionaryName(@Nullable final String dictionaryName) {
		_dictionaryName = dictionaryName;
	}

	@CheckForNull
	public String getKey() {
		return _key;
	}

	public void setKey(@Nullable final String key) {
		_key = key;
	}

	/**
	 * @return the message arguments, never {@code null}
	 */
	@Nonnull
	public String[] getArguments() {
		// A fresh empty array each call when none is set.
		return _arguments == null ? new String[0] : _arguments;
	}

	public void setArguments(@Nullable final String... arguments) {
		_arguments = arguments;
	}

	@Override
	public String toString() {
		// E.g. "Texts.title[a, b]", "Texts.title" without arguments, "Texts.title[]" with an empty
		// array.
		return _dictionaryName + "." + _key + (_arguments == null ? "" : Arrays.toString(_arguments));
	}
}
