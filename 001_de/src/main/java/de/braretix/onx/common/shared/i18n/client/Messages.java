package de.braretix.onx.common.shared.i18n.client;

import com.ellebex.toro.client.mediator.I18nMediator;

import javax.annotation.Nonnull;

import jsinterop.annotations.JsIgnore;
import jsinterop.annotations.JsType;

/**
 * The texts that JavaScript code of the client reads by name (the search box of the left menu reads its placeholder
 * as {@code Messages.get().headerSearch()}).
 */
@JsType
public final class Messages {

	private static final Messages INSTANCE = new Messages();

	/**
	 * Private, so only the shared instance exists.
	 */
	private Messages() {
	}

	@JsIgnore
	@Nonnull
	public static Messages get() {
		return INSTANCE;
	}

	@Nonnull
	public String headerSearch() {
		// Read on every call, so the text is in the language loaded at that time.
		return I18nMediator.BASIC_CONSTANTS.headerSearch();
	}
}
