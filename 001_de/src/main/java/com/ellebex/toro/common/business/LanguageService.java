package com.ellebex.toro.common.business;

import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/** The languages of the platform's texts. */
public interface LanguageService {

	/**
	 * @return the codes of the languages the users can choose, e.g. {@code de} and {@code en}
	 */
	@Nonnull
	ImmutableSet<String> getAvailableLanguageCode();
}
