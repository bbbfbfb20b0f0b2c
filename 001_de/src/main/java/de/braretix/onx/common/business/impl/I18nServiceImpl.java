/*
 * Hands each i18n interface to I18nProxies, which builds the proxy that serves the texts for the
 * locale. The two methods differ only in whether a key prefix is passed, and both pass null as the
 * last argument.
 */
package de.braretix.onx.common.business.impl;

import de.braretix.gwt.i18n.dynamic.server.I18nProxies;
import de.braretix.onx.common.business.I18nService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.stereotype.Service;

/** The texts from the interfaces' {@code .properties} files and default annotations. */
@Service
@ParametersAreNonnullByDefault
public class I18nServiceImpl implements I18nService {

	@Nonnull
	@Override
	public <T> T createProxy(final Class<T> i18nInterface, @Nullable final String locale) {
		// A null locale is passed on as it is.
		return I18nProxies.create(i18nInterface, locale, null, null);
	}

	@Nonnull
	@Override
	public <T> T createProxy(final Class<T> i18nInterface, final String keyPrefix, @Nullable final String locale) {
		// The key prefix goes in the third argument, where the other method passes null.
		return I18nProxies.create(i18nInterface, locale, keyPrefix, null);
	}
}
