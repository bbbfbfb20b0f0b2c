package de.braretix.gwt.i18n.dynamic.client;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base class of the i18n implementations that {@code DynamicI18nGenerator} generates for the project's
 * {@code Constants} and {@code Messages} interfaces. A text is looked up at run time:
 * <ol>
 * <li>in the dictionary that the page provides as {@code window.dynamicI18n.dictionaries[<dictionary>][<key>]}
 * (the script of the server's i18n servlet, in the user's locale),</li>
 * <li>else in the default texts compiled in from the interface's {@code .properties} file.</li>
 * </ol>
 * An instance may carry a key prefix and a key suffix (one instance per entity type, filter or provider): it then
 * looks for {@code prefix.key.suffix}, {@code prefix.key}, {@code key.suffix} and {@code key}, in this order, so
 * specific texts override the general one.
 */
public abstract class AbstractDynamicI18n {

	/**
	 * Shared by every instance and keyed by simple interface name. The client runs on one thread,
	 * so the map needs no locking.
	 */
	private static final Map<String, Map<String, String>> DEFAULTS_BY_DICTIONARY = new HashMap<String, Map<String, String>>();

	private final String _dictionaryName;

	private final Map<String, String> _defaults;

	private String _keyPrefix = null;

	private String _keySuffix = null;

	/**
	 * @param dictionaryName the simple name of the i18n interface
	 * @param defaults the default texts as key, text, key, text...
	 */
	protected AbstractDynamicI18n(@Nonnull final String dictionaryName, @Nonnull final String[] defaults) {
		_dictionaryName = dictionaryName;
		// The first instance of a dictionary creates its map, and later instances only add keys it
		// lacks.
		Map<String, String> map = DEFAULTS_BY_DICTIONARY.get(dictionaryName);
		if (map == null) {
			map = new HashMap<String, String>();
			DEFAULTS_BY_DICTIONARY.put(dictionaryName, map);
		}
		// Two interfaces of the same simple name share one dictionary; the first default of a key stays.
		for (int i = 0; i + 1 < defaults.length; i += 2) {
			// The loop bound skips an odd last entry, a key without a text: five entries give two
			// pairs.
			if (!map.containsKey(defaults[i])) {
				map.put(defaults[i], defaults[i + 1]);
			}
		}
		_defaults = map;
	}

	@Nonnull
	public String getDictionaryName() {
		return _dictionaryName;
	}

	public void setKeyPrefix(@Nullable final String keyPrefix) {
		_keyPrefix = keyPrefix;
	}

	public void setKeySuffix(@Nullable final String keySuffix) {
		_keySuffix = keySuffix;
	}

	@CheckForNull
	public String getKeyPrefix() {
		return _keyPrefix;
	}

	@CheckForNull
	public String getKeySuffix() {
		return _keySuffix;
	}

	/**
	 * @return the text of a constant
	 */
	@Nonnull
	protected String constant(@Nonnull final String key) {
		return lookup(key);
	}

	/**
	 * @return the text of a message with its arguments filled in
	 */
	@Nonnull
	protected String message(@Nonnull final String key, @Nonnull final Object... arguments) {
		// In key mode the arguments are not filled in, so the marker shows the bare key.
		if (LocaleInfo.isDisplayPropertyKeys()) {
			return lookup(key);
		}
		return format(lookup(key), arguments);
	}

	@Nonnull
	private String lookup(@Nonnull final String key) {
		// For prefix p, key k and suffix s, the lookup tries "p.k.s", then "p.k", then "k.s", then
		// "k", and the first text found wins.
		final String prefixed = _keyPrefix == null ? null : _keyPrefix + "." + key;
		// Key mode shows the prefixed key and never the suffix.
		if (LocaleInfo.isDisplayPropertyKeys()) {
			return displayKey(_dictionaryName, prefixed == null ? key : prefixed);
		}
		if (prefixed != null && _keySuffix != null) {
			final String text = find(_dictionaryName, prefixed + "." + _keySuffix);
			if (text != null) {
				return text;
			}
		}
		if (prefixed != null) {
			final String text = find(_dictionaryName, prefixed);
			if (text != null) {
				return text;
			}
		}
		if (_keySuffix != null) {
			final String text = find(_dictionaryName, key + "." + _keySuffix);
			if (text != null) {
				return text;
			}
		}
		final String text = find(_dictionaryName, key);
		// An unknown key comes back as itself, so this method never returns null.
		return text != null ? text : key;
	}

	/**
	 * Resolves a key of a dictionary without prefix or suffix, as {@link I18nMessageUtil} needs it.
	 *
	 * @return the formatted text, or {@code null} if neither the page nor the defaults know the key
	 */
	@CheckForNull
	static String resolve(@Nonnull final String dictionaryName, @Nonnull final String key, @Nonnull final Object[] arguments) {
		// Returns null on a miss, unlike lookup, so the caller can choose its own fallback.
		if (LocaleInfo.isDisplayPropertyKeys()) {
			return displayKey(dictionaryName, key);
		}
		final String text = find(dictionaryName, key);
		return text == null ? null : format(text, arguments);
	}

	@CheckForNull
	private static String find(@Nonnull final String dictionaryName, @Nonnull final String key) {
		// A text of the page always beats the compiled-in default of the same dictionary and key.
		final String pageText = getPageText(dictionaryName, key);
		if (pageText != null) {
			return pageText;
		}
		final Map<String, String> defaults = DEFAULTS_BY_DICTIONARY.get(dictionaryName);
		return defaults == null ? null : defaults.get(key);
	}

	@Nonnull
	private static String displayKey(@Nonnull final String dictionaryName, @Nonnull final String key) {
		final String code = LocaleInfo.getDisplayPropertyKeysCode();
		// With code X, dictionary D and key k this gives "X:D.k"; without a code it gives "D.k".
		return (code == null ? "" : code + ":") + dictionaryName + "." + key;
	}

	/**
	 * Fills {@code {0}}, {@code {1}}... of a message pattern with the arguments; {@code ''} stands for one quote.
	 * A format type after the index ({@code {0,number}}) is ignored.
	 */
	@Nonnull
	static String format(@Nonnull final String pattern, @Nonnull final Object[] arguments) {
		// "It''s {0}" with ["ok"] gives "It's ok", and "{1,number}" with [a, 5] gives "5". A lone
		// quote, an unclosed "{" and "{x}" are copied as they stand. An index past the arguments
		// gives "", and a null argument gives "null".
		final StringBuilder result = new StringBuilder(pattern.length() + 16);
		int i = 0;
		while (i < pattern.length()) {
			final char c = pattern.charAt(i);
			if (c == '\'' && i + 1 < pattern.length() && pattern.charAt(i + 1) == '\'') {
				result.append('\'');
				i += 2;
				continue;
			}
			if (c == '{') {
				// indexOf returns -1 when no "}" follows, so end > i fails and the "{" is copied
				// as a plain character.
				final int end = pattern.indexOf('}', i);
				if (end > i) {
					final String inner = pattern.substring(i + 1, end);
					final int comma = inner.indexOf(',');
					final String indexText = (comma < 0 ? inner : inner.substring(0, comma)).trim();
					if (!indexText.isEmpty() && isDigits(indexText)) {
						// A digit run beyond int range, such as {99999999999}, makes parseInt
						// throw NumberFormatException.
						final int index = Integer.parseInt(indexText);
						result.append(index < arguments.length ? String.valueOf(arguments[index]) : "");
						i = end + 1;
						continue;
					}
				}
			}
			result.append(c);
			i++;
		}
		return result.toString();
	}

	private static boolean isDigits(@Nonnull final String text) {
		for (int i = 0; i < text.length(); i++) {
			// Character.isDigit also accepts non-ASCII digits, and parseInt reads those as well.
			if (!Character.isDigit(text.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * hasOwnProperty keeps inherited names such as "toString" from counting as texts. String()
	 * turns a non-string value into text. A page without window.dynamicI18n gives null.
	 */
	@CheckForNull
	private static native String getPageText(String dictionaryName, String key) /*-{
		var i18n = $wnd.dynamicI18n;
		if (!i18n || !i18n.dictionaries) {
			return null;
		}
		var dictionary = i18n.dictionaries[dictionaryName];
		if (!dictionary || !Object.prototype.hasOwnProperty.call(dictionary, key)) {
			return null;
		}
		return String(dictionary[key]);
	}-*/;
}
