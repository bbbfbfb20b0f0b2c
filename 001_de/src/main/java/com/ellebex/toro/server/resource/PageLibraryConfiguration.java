package com.ellebex.toro.server.resource;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.ResourceHandlerRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Serves the script libraries of the main page ({@link HtmlScaffoldServlet}, view {@code just}) under
 * {@code /page-libs/}: the npm packages that the build installs and the stand-in for the maker's own page scripts,
 * both copied by the build to {@code page-libs/} on the class path; from there also the blank placeholder icon of the
 * platform as {@code /favicon.ico} (the default of the setting {@code favIconUrl}).
 */
@Configuration
@ParametersAreNonnullByDefault
public class PageLibraryConfiguration implements WebMvcConfigurer {

	/** The address of the page libraries below the context path. */
	public static final String PATH = "/page-libs/";

	@Override
	public void addResourceHandlers(final ResourceHandlerRegistry registry) {
		registry.addResourceHandler(PATH + "**").addResourceLocations("classpath:" + PATH);
		// The icon is looked up as favicon.ico in that same folder, so the file has to sit in
		// page-libs/ itself.
		registry.addResourceHandler("/favicon.ico").addResourceLocations("classpath:" + PATH);
	}
}
