package de.braretix.gwt.i18n.dynamic.server;

import com.google.gwt.i18n.client.Messages;

/** Texts of the i18n test (TestTexts*.properties beside it). */
interface TestTexts extends Messages {
	@DefaultMessage("Hi {0}")
	String greeting(String name);

	@DefaultMessage("Farewell")
	String farewell();

	@Key("entity.title")
	String title();

	/**
	 * With no annotation, its text defaults to the method name.
	 */
	String untranslated();
}
