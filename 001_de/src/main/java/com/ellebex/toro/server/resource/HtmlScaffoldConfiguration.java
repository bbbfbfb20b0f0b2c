package com.ellebex.toro.server.resource;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import java.util.Collections;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;

/**
 * The main page ({@link HtmlScaffoldServlet}, view {@code just}) under {@code /resource/html}. The page
 * is created at its first request, so a missing collaborator fails that request, not the start.
 */
@Configuration
@ParametersAreNonnullByDefault
public class HtmlScaffoldConfiguration {

	/**
	 * @param version the platform version (setting {@code justconnect.version})
	 * @param imageServerUrl the address of the images (setting {@code image.server.url})
	 * @param settings the platform settings
	 */
	@Nonnull
	@Bean
	@Lazy
	public HtmlScaffoldServlet htmlScaffoldServlet(@Value("${justconnect.version}") final String version,
			@Value("${image.server.url}") final String imageServerUrl, final Settings settings) {
		// A new servlet is made per call. Because of @Lazy this runs at the first request to
		// /resource/html, so an unresolved setting or a missing Settings bean shows up there.
		final HtmlScaffoldServlet servlet = new HtmlScaffoldServlet();
		servlet.setVersion(version);
		servlet.setImageServerUrl(imageServerUrl);
		servlet.setSettings(settings);
		return servlet;
	}

	@Nonnull
	@Bean
	public SimpleUrlHandlerMapping htmlScaffoldServletMapping() {
		// The mapping holds the bean name, not the bean, so renaming htmlScaffoldServlet() breaks
		// the route. HIGHEST_PRECEDENCE + 20 places it ahead of mappings with a larger order
		// value.
		final SimpleUrlHandlerMapping mapping = new SimpleUrlHandlerMapping(
				Collections.singletonMap("/resource/html", "htmlScaffoldServlet"), Ordered.HIGHEST_PRECEDENCE + 20);
		// Without lazy handlers the mapping would fetch the servlet bean at start and so cancel
		// its @Lazy.
		mapping.setLazyInitHandlers(true);
		return mapping;
	}
}
