/*
 * Registers with Spring MVC an argument resolver that supplies the caller's authorization context
 * from the session provider. It also adds the id JSON module to each Jackson converter already in
 * the converter list.
 */
package de.braretix.connect.api.common;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;

import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.converter.HttpMessageConverter;
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Spring MVC setup of the REST APIs (002 and the mobile API of 003): their controllers get the caller's authorization context
 * as argument, and ids are written and read in JSON in their string form.
 */
@Configuration("connectApiWebConfiguration")
@ParametersAreNonnullByDefault
public class ApiWebConfiguration implements WebMvcConfigurer {
  private final SessionAuthorizationContextProvider _sessionAuthorizationContextProvider;

  @Autowired
  public ApiWebConfiguration(@Lazy final SessionAuthorizationContextProvider sessionAuthorizationContextProvider) {
    _sessionAuthorizationContextProvider = sessionAuthorizationContextProvider;
  }

  @Override
  public void addArgumentResolvers(final List<HandlerMethodArgumentResolver> resolvers) {
    resolvers.add(new AuthorizationContextArgumentResolver(_sessionAuthorizationContextProvider));
  }

  @Override
  public void extendMessageConverters(final List<HttpMessageConverter<?>> converters) {
    // Spring calls this with its default converters already in the list, so existing ObjectMappers
    // get the module; if no Jackson converter is present, nothing changes.
    for (final HttpMessageConverter<?> converter : converters) {
      if (converter instanceof MappingJackson2HttpMessageConverter) {
        ((MappingJackson2HttpMessageConverter) converter).getObjectMapper().registerModule(new IdJsonModule());
      }
    }
  }
}
