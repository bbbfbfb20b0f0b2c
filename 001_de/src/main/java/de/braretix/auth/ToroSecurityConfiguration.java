package de.braretix.auth;

import de.braretix.onx.security.jwt.JwtCookieManager;
import de.braretix.onx.security.service.impl.JustAuthenticationDetailsSource;
import de.braretix.onx.security.trusteddevice.business.TrustedDeviceCookieService;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;

/**
 * Main security configuration for the toro app.
 */
@Configuration
@EnableWebSecurity
@ParametersAreNonnullByDefault
public class ToroSecurityConfiguration {
  /**
   * The filter receives the cookie manager, which Spring supplies as a bean parameter.
   */
  @Bean
  @Nonnull
  public JustIdCookieOnRememberMeFilter justIdCookieRememberMeFilter(final JwtCookieManager jwtCookieManager) {
    return new JustIdCookieOnRememberMeFilter(jwtCookieManager);
  }

  /**
   * Provides authentication details that draw on trusted-device cookies.
   */
  @Bean
  @Nonnull
  public JustAuthenticationDetailsSource justAuthenticationDetailsSource(
      final TrustedDeviceCookieService trustedDeviceCookieService) {
    return new JustAuthenticationDetailsSource(trustedDeviceCookieService);
  }
}
