/*
 * Reads the comma-separated languages setting once, in the constructor, and keeps the codes as an
 * immutable set. It serves them either as raw codes or as Language objects whose names are written
 * in a requested locale.
 */
package com.ellebex.toro.common.business.impl;

import com.ellebex.toro.common.business.LanguageService;
import com.ellebex.toro.common.shared.model.Language;
import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;

import java.util.Locale;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/** The languages of the setting {@code languages} (comma separated codes, default {@code de,en}). */
@Service
@ParametersAreNonnullByDefault
public class LanguageServiceImpl implements LanguageService {

	/**
	 * Keeps the codes in the order of the setting, and a code given twice is kept once. The set is
	 * immutable, so the getter can hand out the field itself.
	 */
	private final ImmutableSet<String> _languageCodes;

	@Autowired
	public LanguageServiceImpl(@Value("${languages:de,en}") final String languageCodes) {
		// Example: " de, en,,fr " gives de, en, fr, because pieces are trimmed and empty ones
		// dropped. An empty setting gives an empty set.
		_languageCodes = ImmutableSet.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().split(languageCodes));
	}

	@Nonnull
	@Override
	public ImmutableSet<String> getAvailableLanguageCode() {
		return _languageCodes;
	}

	@Nonnull
	@Override
	public ImmutableList<Language> getAvailableLanguages(final String locale) {
		final Locale nameLocale = Locale.forLanguageTag(locale);
		final ImmutableList.Builder<Language> languages = ImmutableList.builder();
		for (final String code : _languageCodes) {
			// Each code is named in the requested locale. With locale "en", code "de" gets
			// "German"; with locale "de", it gets "Deutsch".
			languages.add(new Language(code, Locale.forLanguageTag(code).getDisplayLanguage(nameLocale)));
		}
		return languages.build();
	}
}
