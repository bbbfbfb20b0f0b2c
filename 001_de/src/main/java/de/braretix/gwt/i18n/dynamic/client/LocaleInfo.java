package de.braretix.gwt.i18n.dynamic.client;

import com.google.gwt.user.client.Window;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The locale of the dynamic i18n: the page names it in {@code window.dynamicI18n.locale} (the script of the
 * server's i18n servlet) or in the {@code locale} URL parameter; without either it is {@link #DEFAULT_LOCALE}, the
 * language of the compiled-in default texts.
 * <p>
 * With {@code window.dynamicI18n.displayPropertyKeys = true} or the URL parameter {@code displayPropertyKeys=true},
 * every text shows its dictionary and key instead, marked with the code set by
 * {@link #setDisplayPropertyKeysCode(String)}.
 */
public final class LocaleInfo {

	/**
	 * The language of the default texts in the i18n interfaces' {@code .properties} files.
	 */
	public static final String DEFAULT_LOCALE = "en";

	/**
	 * Shared by all dictionaries. Null means the keys are shown with no marker.
	 */
	private static String _displayPropertyKeysCode = null;

	private LocaleInfo() {
	}

	/**
	 * @return the name of the current locale, e.g. {@code "de"}
	 */
	@Nonnull
	public static String getCurrentLocaleName() {
		final String pageLocale = getPageLocale();
		// A blank page locale is ignored. The sources are tried in order: page, then URL
		// parameter, then the compiled permutation.
		if (pageLocale != null && !pageLocale.trim().isEmpty()) {
			return pageLocale;
		}
		final String urlLocale = Window.Location.getParameter("locale");
		if (urlLocale != null && !urlLocale.trim().isEmpty()) {
			return urlLocale;
		}
		final String compiledLocale = com.google.gwt.i18n.client.LocaleInfo.getCurrentLocale().getLocaleName();
		// GWT names a permutation without a set locale "default", which is mapped to the language
		// of the compiled-in texts.
		return "default".equals(compiledLocale) ? DEFAULT_LOCALE : compiledLocale;
	}

	/**
	 * @return GWT's locale info of the compiled permutation (number and date formats)
	 */
	@Nonnull
	public static com.google.gwt.i18n.client.LocaleInfo getCurrentLocale() {
		return com.google.gwt.i18n.client.LocaleInfo.getCurrentLocale();
	}

	/**
	 * Sets the marker put before the dictionary and key of each text while property keys are displayed.
	 */
	public static void setDisplayPropertyKeysCode(@Nullable final String code) {
		_displayPropertyKeysCode = code;
	}

	@CheckForNull
	public static String getDisplayPropertyKeysCode() {
		return _displayPropertyKeysCode;
	}

	/**
	 * @return whether the page asks to show the property keys instead of the texts
	 */
	public static boolean isDisplayPropertyKeys() {
		// Either source switches key mode on. The URL parameter must be exactly "true", in lower
		// case.
		return isPageDisplayPropertyKeys() || "true".equals(Window.Location.getParameter("displayPropertyKeys"));
	}

	/**
	 * An empty or missing locale is falsy and so gives null. String() converts a non-string value.
	 */
	@CheckForNull
	private static native String getPageLocale() /*-{
		var i18n = $wnd.dynamicI18n;
		return i18n && i18n.locale ? String(i18n.locale) : null;
	}-*/;

	/**
	 * Only the boolean true counts, not the string "true". The !! makes the result a plain
	 * boolean.
	 */
	private static native boolean isPageDisplayPropertyKeys() /*-{
		var i18n = $wnd.dynamicI18n;
		return !!(i18n && i18n.displayPropertyKeys === true);
	}-*/;
}
