/*
 * Checks how I18nProxies.create resolves the texts of the Messages interface for a given locale
 * and key suffix, one proxy per call.
 */
package de.braretix.gwt.i18n.dynamic.server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Where a server-side text comes from: language file, default file, annotation, key. */
class I18nProxiesTest {

	@Test
	void languageFileBeforeDefaultFileBeforeAnnotationBeforeKey() {
		final TestTexts german = I18nProxies.create(TestTexts.class, "de_DE", null, null);
		assertEquals("Hallo Anna", german.greeting("Anna"));
		assertEquals("Farewell", german.farewell());
		assertEquals("untranslated", german.untranslated());
		// For fr the greeting is the default file's text, not the annotation's "Hi {0}".
		assertEquals("Hello Anna", I18nProxies.create(TestTexts.class, "fr", null, null).greeting("Anna"));
	}

	@Test
	void keySuffixSelectsTheSpecificText() {
		// GROUP picks a text of its own for entity.title, while EVENT gets the common title.
		assertEquals("Group title", I18nProxies.create(TestTexts.class, null, null, "GROUP").title());
		assertEquals("Title", I18nProxies.create(TestTexts.class, null, null, "EVENT").title());
	}
}
