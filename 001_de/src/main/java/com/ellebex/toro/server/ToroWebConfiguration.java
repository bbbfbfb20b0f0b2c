package com.ellebex.toro.server;

import com.ellebex.superoperty.SuperopertyContainer;
import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.business.LanguageService;
import com.google.common.base.Splitter;
import com.fasterxml.jackson.datatype.guava.GuavaModule;
import com.fasterxml.jackson.datatype.joda.JodaModule;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.presentation.server.impl.JucoLocaleResolverImpl;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.ServletContextListener;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSessionListener;

import org.gwtwidgets.server.spring.ServletUtils;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;
import org.springframework.security.web.csrf.CsrfTokenRepository;
import org.springframework.web.multipart.commons.CommonsMultipartResolver;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.config.annotation.DefaultServletHandlerConfigurer;
import org.springframework.web.servlet.config.annotation.DelegatingWebMvcConfiguration;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.handler.MappedInterceptor;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/**
 * The Spring configuration of the Toro server: one context holding the services, the MVC
 * controllers (001_de, the REST API of 002_api under {@code ${api.root}} and the mobile API of
 * 003_api) and the GWT-RPC services, with Spring MVC's configuration. The scanned beans are created
 * when first needed (beans that must exist from the start say {@code @Lazy(false)}). The settings
 * come from {@code toro.properties}; system properties of the same name take precedence.
 */
@Configuration
@PropertySource("classpath:" + ToroServer.SETTINGS_FILE)
@ComponentScan(lazyInit = true, basePackages = {"com.ellebex.toro", "de.braretix.onx", "de.braretix.auth", "de.braretix.web",
		"de.braretix.gwt", "de.braretix.jwtfilter", "de.braretix.context.api", "de.braretix.connect.api", "de.braretix.mobile.api", "de.braretix.polls"})
@ParametersAreNonnullByDefault
public class ToroWebConfiguration extends DelegatingWebMvcConfiguration {

	/**
	 * The REST APIs read and write models with Guava collections and Joda dates.
	 */
	@Override
	protected void extendMessageConverters(final List<HttpMessageConverter<?>> converters) {
		// Super runs first so the default converters are in the list before the modules are added.
		super.extendMessageConverters(converters);
		for (final HttpMessageConverter<?> converter : converters) {
			// Every Jackson converter in the list gets the modules, not only the first one.
			if (converter instanceof MappingJackson2HttpMessageConverter) {
				((MappingJackson2HttpMessageConverter) converter).getObjectMapper()
						.registerModules(new GuavaModule(), new JodaModule());
			}
		}
	}

	@Autowired
	private Settings _settings;

	@Autowired
	private LanguageService _languageService;

	/**
	 * The locale resolver of the platform (the {@code locale} parameter, the locale cookie, the
	 * browser's languages); it takes the place of Spring MVC's own bean of that name.
	 */
	@Nonnull
	@Bean
	@Override
	public JucoLocaleResolverImpl localeResolver() {
		// The method name makes this the "localeResolver" bean, which DispatcherServlet looks up;
		// localeResolverInterceptor also injects it as a HandlerInterceptor, so the class must
		// implement that interface.
		return new JucoLocaleResolverImpl(_settings, _languageService);
	}

	/** Requests that no handler maps go to the container's default servlet (static files). */
	@Override
	protected void configureDefaultServletHandling(final DefaultServletHandlerConfigurer configurer) {
		// "default" is the servlet name ToroServer registers for DefaultServlet.
		configurer.enable("default");
	}

	@Nonnull
	@Bean
	public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
		// Static, so Spring can create it before this configuration class and still resolve ${...}
		// in its @Value parameters.
		return new PropertySourcesPlaceholderConfigurer();
	}

	/**
	 * Beans that are servlet context or session listeners register themselves (at
	 * {@code JcServletContextListener}, {@code StaticSessionListener}) when they are built, so they
	 * are built at the start, before the servlet context and the first session.
	 */
	@Nonnull
	@Bean
	public static BeanFactoryPostProcessor eagerListenerBeans() {
		// Static, because a BeanFactoryPostProcessor runs before this configuration instance can
		// exist.
		return beanFactory -> {
			for (final Class<?> type : new Class<?>[] { ServletContextListener.class, HttpSessionListener.class }) {
				// allowEagerInit false finds the types without creating beans; prototypes are
				// included.
				for (final String name : beanFactory.getBeanNamesForType(type, true, false)) {
					// Only beans with a local definition can be switched; singletons registered
					// directly have none.
					if (beanFactory.containsBeanDefinition(name)) {
						beanFactory.getBeanDefinition(name).setLazyInit(false);
					}
				}
			}
		};
	}

	/** The settings as one container, as the administration panel changes them. */
	@Nonnull
	@Bean(name = "settingsSuperopertyContainer")
	public SuperopertyContainer settingsSuperopertyContainer(final Settings settings) {
		return settings.getSuperopertyContainer();
	}

	/** The MVC views are the FreeMarker templates {@code views/<name>.ftl} on the class path (HTML output). */
	@Nonnull
	@Bean
	public FreeMarkerConfigurer freeMarkerConfigurer() {
		final FreeMarkerConfigurer configurer = new FreeMarkerConfigurer();
		// With the resolver's empty prefix and ".ftl" suffix, view "login" is read from
		// classpath:/views/login.ftl.
		configurer.setTemplateLoaderPath("classpath:/views/");
		configurer.setDefaultEncoding(StandardCharsets.UTF_8.name());
		// values are HTML-escaped unless a template says ?no_esc
		final Properties settings = new Properties();
		settings.setProperty("output_format", "HTMLOutputFormat");
		configurer.setFreemarkerSettings(settings);
		return configurer;
	}

	// Registers the FreeMarker resolver as the MVC view resolver.
	@Override
	protected void configureViewResolvers(final ViewResolverRegistry registry) {
		final FreeMarkerViewResolver resolver = new FreeMarkerViewResolver("", ".ftl");
		resolver.setContentType("text/html;charset=UTF-8");
		registry.viewResolver(resolver);
	}

	/** The locale resolver also keeps the locale cookie of each request up to date. */
	@Nonnull
	@Bean
	public MappedInterceptor localeResolverInterceptor(@Qualifier("localeResolver") final HandlerInterceptor localeResolver) {
		// No path patterns, so it runs for every handled request.
		return new MappedInterceptor(null, localeResolver);
	}

	/**
	 * The services read the request and response of the current call through gwt-sl's
	 * {@link ServletUtils}: the request comes from Spring's request context, the response is set by
	 * gwt-sl's exporters for GWT-RPC calls and by this interceptor for the other requests.
	 */
	@Nonnull
	@Bean
	public MappedInterceptor servletUtilsInterceptor() {
		return new MappedInterceptor(null, new HandlerInterceptor() {
			@Override
			public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response,
					final Object handler) {
				// Every request gets its own response set before the handler runs.
				ServletUtils.setResponse(response);
				return true;
			}

			@Override
			public void afterCompletion(final HttpServletRequest request, final HttpServletResponse response,
					final Object handler, @Nullable final Exception ex) {
				// Cleared after each request so the response of a finished request is not left
				// set; preHandle always returns true, so this always runs.
				ServletUtils.setResponse(null);
			}
		});
	}

	/** The uploads (multipart forms) are read with commons-fileupload. */
	@Nonnull
	@Bean(name = "multipartResolver")
	public CommonsMultipartResolver multipartResolver() {
		// Bean name "multipartResolver" is what DispatcherServlet looks up and what ToroServer's
		// MultipartFilter names.
		final CommonsMultipartResolver resolver = new CommonsMultipartResolver();
		resolver.setDefaultEncoding(StandardCharsets.UTF_8.name());
		return resolver;
	}

	/**
	 * The file name extensions (lower case) of the images the upload pages take (setting
	 * {@code upload.image.types}, comma separated).
	 */
	@Nonnull
	@Bean(name = "acceptableImageUploadTypes")
	public Set<String> acceptableImageUploadTypes(@Value("${upload.image.types:jpg,jpeg,png,gif}") final String types) {
		// Lowercased with Locale.ROOT so the result does not depend on the server locale; " JPG,
		// png,,gif" gives jpg, png and gif.
		return ImmutableSet.copyOf(Splitter.on(',').trimResults().omitEmptyStrings().split(types.toLowerCase(Locale.ROOT)));
	}

	/** The scheduler that {@code TaskSchedulerConfiguration} promotes to the primary one. */
	@Nonnull
	@Bean(name = "jucoScheduler")
	public TaskScheduler jucoScheduler() {
		final ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
		// At most two scheduled tasks run at once; any others wait.
		scheduler.setPoolSize(2);
		scheduler.setThreadNamePrefix("juco-");
		return scheduler;
	}

	/**
	 * The upload forms send the token of the {@code XSRF-TOKEN} cookie back as field {@code _csrf}
	 * (the cookie is readable by the page's scripts).
	 */
	@Nonnull
	@Bean
	public CsrfTokenRepository csrfTokenRepository() {
		return CookieCsrfTokenRepository.withHttpOnlyFalse();
	}
}
