package com.ellebex.toro.server.resource;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import java.util.Collections;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.Ordered;
import org.springframework.web.servlet.handler.SimpleUrlHandlerMapping;

/**
 * The main page ({@link HtmlScaffoldServlet}, view {@code just}) under {@code /resource/html}.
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
	public HtmlScaffoldServlet htmlScaffoldServlet(@Value("${justconnect.version}") final String version,
			@Value("${image.server.url}") final String imageServerUrl, final Settings settings) {
		final HtmlScaffoldServlet servlet = new HtmlScaffoldServlet();
		servlet.setVersion(version);
		servlet.setImageServerUrl(imageServerUrl);
		servlet.setSettings(settings);
		return servlet;
	}

	@Nonnull
	@Bean
	public SimpleUrlHandlerMapping htmlScaffoldServletMapping(final HtmlScaffoldServlet htmlScaffoldServlet) {
		return new SimpleUrlHandlerMapping(Collections.singletonMap("/resource/html", htmlScaffoldServlet),
				Ordered.HIGHEST_PRECEDENCE + 20);
	}
}
