/*
 * Orders strings with the browser's JavaScript localeCompare for a fixed locale, which defaults to
 * the current client locale; null inputs sort as empty strings.
 */
package de.braretix.gwt.user.client.util;

import com.google.common.base.Strings;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;

import java.io.Serializable;
import java.util.Comparator;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Client-side comparator for strings in the current locale.
 */
@ParametersAreNonnullByDefault
public class LocaleComparator implements Comparator<String>, Serializable {

    private static final long serialVersionUID = 1L;
    private String _locale = null;

    public LocaleComparator(String locale) {
        this._locale = locale;
    }

    public LocaleComparator() {
        this(LocaleInfo.getCurrentLocaleName());
    }

    @Override
    public int compare(String o1, String o2) {
        return compareJsni(_locale, Strings.nullToEmpty(o1), Strings.nullToEmpty(o2));
    }

    /**
     * numeric compares digit runs by value, so "item2" precedes "item10"; sensitivity 'base'
     * treats variants such as "a", "A" and "á" as equal.
     */
    private static native int compareJsni(String locale, String o1, String o2) /*-{
		return o1.localeCompare(o2, locale, {
			numeric : true,
			sensitivity : 'base'
		});
    }-*/;
}
