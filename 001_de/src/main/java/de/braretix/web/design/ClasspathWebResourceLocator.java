package de.braretix.web.design;

import java.io.IOException;
import java.io.InputStream;

import javax.annotation.ParametersAreNonnullByDefault;

import ro.isdc.wro.model.resource.locator.UriLocator;

/**
 * Locates the web resources that the model names by their path in the web application
 * ({@code /less/juco/main.less}) in the folder {@value #FOLDER} on the class path, where they ship
 * with the server.
 */
@ParametersAreNonnullByDefault
public class ClasspathWebResourceLocator implements UriLocator {

	/** The name of this locator in the wro4j settings. */
	public static final String ALIAS = "webResources";

	/** The folder of the web resources on the class path. */
	public static final String FOLDER = "webresources";

	@Override
	public boolean accept(final String uri) {
		// Needs the leading slash so that FOLDER + uri forms "webresources/less/...". It accepts
		// only paths that exist, so other locators get the rest.
		return uri != null && uri.startsWith("/")
				&& ClasspathWebResourceLocator.class.getClassLoader().getResource(FOLDER + uri) != null;
	}

	@Override
	public InputStream locate(final String uri) throws IOException {
		// The caller owns the returned stream and must close it.
		final InputStream in = ClasspathWebResourceLocator.class.getClassLoader().getResourceAsStream(FOLDER + uri);
		if (in == null) {
			throw new IOException("no web resource " + uri);
		}
		return in;
	}
}
