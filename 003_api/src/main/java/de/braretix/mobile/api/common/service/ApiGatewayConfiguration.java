/*
 * Builds the REST client for outgoing gateway calls. A request-scoped interceptor, reached through
 * a class proxy, holds the current incoming servlet request. The singleton RestTemplate keeps that
 * proxy, so each outgoing call copies the Authorization and just-token headers from the incoming
 * request active on that thread. Outgoing calls therefore need an active request scope.
 */
package de.braretix.mobile.api.common.service;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Scope;
import org.springframework.context.annotation.ScopedProxyMode;
import org.springframework.http.HttpRequest;
import org.springframework.http.client.ClientHttpRequestInterceptor;
import org.springframework.web.client.RestOperations;
import org.springframework.web.client.RestTemplate;

/**
 * Spring configurations for REST clients.
 */
@Configuration("mobileApiGatewayConfiguration")
@ParametersAreNonnullByDefault
public class ApiGatewayConfiguration {

  /**
   * The target-class proxy lets the singleton RestOperations bean hold a request-scoped
   * interceptor, and each call goes to the current request's instance.
   */
  @Bean(name = "mobileApiGatewayAuthInterceptor")
  @Scope(value = "request", proxyMode = ScopedProxyMode.TARGET_CLASS)
  @Nonnull
  public ClientHttpRequestInterceptor authInterceptor(final HttpServletRequest request) {

    return (apiGatewayRequest, body, execution) -> {
      copyHeader(request, apiGatewayRequest, "Authorization");
      copyHeader(request, apiGatewayRequest, "just-token");
      // The headers are copied before execute so they go out with this same request.
      return execution.execute(apiGatewayRequest, body);
    };
  }

  private void copyHeader(final HttpServletRequest fromRequest, final HttpRequest toRequest, final String header) {
    // Uses add, not set, so a header already on the outgoing request gets a second value instead
    // of being replaced.
    toRequest.getHeaders().add(header, fromRequest.getHeader(header));
  }

  @Bean(name = "mobileApiGatewayRestOperations")
  @Nonnull
  public RestOperations apiRestOperations(@Qualifier("mobileApiGatewayAuthInterceptor") final ClientHttpRequestInterceptor authInterceptor) {
    final RestTemplate restTemplate = new RestTemplate();
    restTemplate.getInterceptors().add(authInterceptor);
    return restTemplate;
  }
}
