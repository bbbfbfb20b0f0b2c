package com.ellebex.toro.server;

import com.ellebex.superoperty.SuperopertyContainer;
import com.ellebex.toro.admin.shared.server.superoperty.Settings;

import java.nio.charset.StandardCharsets;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.FilterType;
import org.springframework.context.annotation.PropertySource;
import org.springframework.context.support.PropertySourcesPlaceholderConfigurer;
import org.springframework.scheduling.TaskScheduler;
import org.springframework.scheduling.concurrent.ThreadPoolTaskScheduler;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;
import org.springframework.security.web.csrf.CsrfTokenRepository;
import org.springframework.web.servlet.config.annotation.DefaultServletHandlerConfigurer;
import org.springframework.web.servlet.config.annotation.EnableWebMvc;
import org.springframework.web.servlet.config.annotation.ViewResolverRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerConfigurer;
import org.springframework.web.servlet.view.freemarker.FreeMarkerViewResolver;

/**
 * The Spring configuration of the Toro server: one context holding the services, the MVC
 * controllers (001_de, the REST API of 002_api under {@code ${api.root}} and the mobile API of
 * 003_api) and the GWT-RPC services. The settings come from {@code toro.properties}; system
 * properties of the same name take precedence.
 */
@Configuration
@EnableWebMvc
@PropertySource("classpath:" + ToroServer.SETTINGS_FILE)
@ComponentScan(basePackages = {"com.ellebex.toro", "de.braretix.onx", "de.braretix.auth", "de.braretix.web",
		"de.braretix.gwt", "de.braretix.jwtfilter", "de.braretix.connect.api", "de.braretix.mobile.api"},
		excludeFilters = @ComponentScan.Filter(type = FilterType.REGEX, pattern = "de\\.braretix\\.auth\\.ToroSecurityConfiguration"))
@ParametersAreNonnullByDefault
public class ToroWebConfiguration implements WebMvcConfigurer {

	@Override
	public void configureDefaultServletHandling(final DefaultServletHandlerConfigurer configurer) {
		configurer.enable("default");
	}

	@Nonnull
	@Bean
	public static PropertySourcesPlaceholderConfigurer propertySourcesPlaceholderConfigurer() {
		return new PropertySourcesPlaceholderConfigurer();
	}

	/** The settings as one container, as the administration panel changes them. */
	@Nonnull
	@Bean(name = "settingsSuperopertyContainer")
	public SuperopertyContainer settingsSuperopertyContainer(final Settings settings) {
		return settings.getSuperopertyContainer();
	}

	/** The MVC views are the FreeMarker templates {@code views/<name>.ftl} on the class path. */
	@Nonnull
	@Bean
	public FreeMarkerConfigurer freeMarkerConfigurer() {
		final FreeMarkerConfigurer configurer = new FreeMarkerConfigurer();
		configurer.setTemplateLoaderPath("classpath:/views/");
		configurer.setDefaultEncoding(StandardCharsets.UTF_8.name());
		return configurer;
	}

	@Override
	public void configureViewResolvers(final ViewResolverRegistry registry) {
		final FreeMarkerViewResolver resolver = new FreeMarkerViewResolver("", ".ftl");
		resolver.setContentType("text/html;charset=UTF-8");
		registry.viewResolver(resolver);
	}

	/** The scheduler that {@code TaskSchedulerConfiguration} promotes to the primary one. */
	@Nonnull
	@Bean(name = "jucoScheduler")
	public TaskScheduler jucoScheduler() {
		final ThreadPoolTaskScheduler scheduler = new ThreadPoolTaskScheduler();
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
