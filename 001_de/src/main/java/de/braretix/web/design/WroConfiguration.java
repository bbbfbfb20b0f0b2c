package de.braretix.web.design;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Properties;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.FilterConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;

import org.springframework.beans.factory.config.PropertiesFactoryBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.core.io.ClassPathResource;

import ro.isdc.wro.config.factory.PropertyWroConfigurationFactory;
import ro.isdc.wro.http.WroFilter;
import ro.isdc.wro.model.factory.XmlModelFactory;

/**
 * The wro4j pipeline of the style sheets and scripts: its settings ({@value #PROPERTIES_FILE}), its
 * model ({@value #MODEL_FILE}, both on the class path) and the {@link WroFilter} that builds the
 * groups with {@link JucoWroManagerFactory}; {@link WebResourceController} serves them under
 * {@code /assets/}.
 */
@Configuration
@Lazy
@ParametersAreNonnullByDefault
public class WroConfiguration {

	/** The wro4j settings on the class path. */
	public static final String PROPERTIES_FILE = "wro.properties";

	/** The groups of the web resources on the class path. */
	public static final String MODEL_FILE = "wro.xml";

	/**
	 * A named bean, so the same settings can be injected elsewhere by this name.
	 */
	@Nonnull
	@Bean(name = "wroProperties")
	public PropertiesFactoryBean wroProperties() {
		final PropertiesFactoryBean factory = new PropertiesFactoryBean();
		factory.setLocation(new ClassPathResource(PROPERTIES_FILE));
		return factory;
	}

	/**
	 * The filter, set up with the manager factory, the model from the class path and the settings.
	 */
	@Nonnull
	@Bean
	public WroFilter wroFilter(final JucoWroManagerFactory wroManagerFactory, final ServletContext servletContext)
			throws IOException, ServletException {
		// Through the @Configuration proxy this call returns the container's singleton, already
		// loaded, not a new unloaded factory.
		final Properties properties = wroProperties().getObject();
		// Replaces the model source so wro.xml is read from the class path rather than from the
		// web application folder.
		wroManagerFactory.setModelFactory(new XmlModelFactory() {
			@Override
			protected InputStream getModelResourceAsStream() throws IOException {
				return new ClassPathResource(MODEL_FILE).getInputStream();
			}
		});
		final WroFilter filter = new WroFilter();
		// Both factories are set before init, so the filter starts with them.
		filter.setWroManagerFactory(wroManagerFactory);
		// All wro4j settings come from wro.properties, since the filter config below has no init
		// parameters.
		filter.setWroConfigurationFactory(new PropertyWroConfigurationFactory(properties));
		// The filter is built as a bean, not registered in the servlet container, so init gets a
		// hand-made config that carries only the servlet context.
		filter.init(new FilterConfig() {
			@Override
			public String getFilterName() {
				return "wroFilter";
			}

			@Override
			public ServletContext getServletContext() {
				return servletContext;
			}

			@Override
			public String getInitParameter(final String name) {
				// No init parameters: null means unset for every name.
				return null;
			}

			@Override
			public Enumeration<String> getInitParameterNames() {
				return Collections.emptyEnumeration();
			}
		});
		return filter;
	}
}
