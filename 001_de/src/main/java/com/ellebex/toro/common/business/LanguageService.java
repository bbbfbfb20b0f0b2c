package com.ellebex.toro.common.business;

import com.ellebex.toro.common.shared.model.Language;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/** The languages of the platform's texts. */
public interface LanguageService {

	/**
	 * @return the codes of the languages the users can choose, e.g. {@code de} and {@code en}
	 */
	@Nonnull
	ImmutableSet<String> getAvailableLanguageCode();

	/**
	 * @param locale the language code the names are given in
	 * @return the languages the users can choose, each with its name in the given language
	 */
	@Nonnull
	ImmutableList<Language> getAvailableLanguages(String locale);
}
