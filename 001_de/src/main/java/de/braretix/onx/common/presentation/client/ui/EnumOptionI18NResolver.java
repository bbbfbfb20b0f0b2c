package de.braretix.onx.common.presentation.client.ui;

import java.util.HashMap;
import java.util.Map;

/**
 * Specification for a class that maps enum values to internationalized strings.
 *
 * @param <T>
 *            the type parameter for the enumeration
 */
public interface EnumOptionI18NResolver<T extends Enum<T>> {
    /**
     * Returns the internationalized string for a given enum value.
     * 
     * @param key
     *            the enum value
     * @return the internationalized string
     */
    public String getI18NText(T key);

    /**
     * Map-backed implementation of <code>EnumOptionI18NResolver</code>.
     * 
     * @param <T>
     *            the type parameter for the enumeration
     */
    public class MapEnumOptionI18NResolver<T extends Enum<T>> implements EnumOptionI18NResolver<T> {
        /**
         * The map given to the second constructor is kept as is, so later changes to it by the
         * caller show up in the labels.
         */
        private final Map<T, String> _i18nTextMap;

        public MapEnumOptionI18NResolver() {
            _i18nTextMap = new HashMap<T, String>();
        }

        public MapEnumOptionI18NResolver(Map<T, String> i18nTextMap) {
            _i18nTextMap = i18nTextMap;
        }

        public void addI18NText(T key, String value) {
            _i18nTextMap.put(key, value);
        }

        public String getI18NText(T key) {
            // A key with no entry gives null, and that null is then used as the label text.
            return _i18nTextMap.get(key);
        }
    }

}
