package de.braretix.auth;

import de.braretix.auth.controller.OAuthLoginController;
import de.braretix.onx.security.jwt.JwtCookieManager;
import de.braretix.onx.security.service.impl.JustAuthenticationDetailsSource;
import de.braretix.onx.security.trusteddevice.business.TrustedDeviceCookieService;

import de.braretix.jwtfilter.verifier.JwtVerifier;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.security.SecurityUtils;
import de.braretix.onx.security.service.JucoPasswordEncoder;
import de.braretix.onx.security.service.JustAuthenticationProvider;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpStatus;
import org.springframework.security.authentication.AccountStatusUserDetailsChecker;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.core.userdetails.UserDetailsChecker;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.web.SecurityFilterChain;
import org.springframework.security.web.access.ExceptionTranslationFilter;
import org.springframework.security.web.authentication.HttpStatusEntryPoint;
import org.springframework.security.web.authentication.SimpleUrlAuthenticationFailureHandler;
import org.springframework.security.web.authentication.UsernamePasswordAuthenticationFilter;
import org.springframework.security.web.authentication.rememberme.RememberMeAuthenticationFilter;
import org.springframework.security.web.authentication.session.ChangeSessionIdAuthenticationStrategy;
import org.springframework.security.web.csrf.CsrfTokenRepository;
import org.springframework.security.web.util.matcher.AntPathRequestMatcher;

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

  /**
   * Checks the JSON web tokens, signed with the key of the setting {@code just.jwt.secret} (HS256).
   */
  @Bean
  @Nonnull
  public JwtVerifier jwtVerifier(@Value("${just.jwt.secret}") final String secret) {
    return new JwtVerifier(secret);
  }

  /**
   * Refuses blocked, not activated or expired accounts.
   */
  @Bean
  @Nonnull
  public UserDetailsChecker userDetailsChecker() {
    return new AccountStatusUserDetailsChecker();
  }

  /**
   * The sign-in: a form post to {@code /login} (parameters {@code username} = e-mail address and
   * {@code password}) checks the password against the stored hash and keeps the user in the
   * session; success leads to {@code /login/success} (and sets the token cookie), failure to
   * {@code /login?error}, which answers 401. A JSON web token in the request signs the person in as
   * well (a token that the provider refuses answers 401); the remember-me cookie signs a person in
   * again. The pages and services check the user
   * themselves, so every path is open here; only the uploads need the CSRF token.
   */
  @Bean
  @Nonnull
  public SecurityFilterChain toroSecurityFilterChain(final HttpSecurity http, final JwtVerifier jwtVerifier,
      @Qualifier("mobileLoginTrackingAuthenticationProvider") final JustAuthenticationProvider jwtTokenAuthenticationProvider,
      final UserDetailsService userDetailsService, final JucoPasswordEncoder passwordEncoder,
      final JustIdCookieOnRememberMeFilter justIdCookieRememberMeFilter,
      final JustAuthenticationDetailsSource justAuthenticationDetailsSource, final JwtCookieManager jwtCookieManager,
      final CsrfTokenRepository csrfTokenRepository, @Value("${just.jwt.secret}") final String rememberMeKey,
      final ApplicationEventPublisher eventPublisher) throws Exception {
    final DaoAuthenticationProvider passwordProvider = new DaoAuthenticationProvider();
    passwordProvider.setUserDetailsService(userDetailsService);
    passwordProvider.setPasswordEncoder(passwordEncoder);
    // the sign-in form of the OAuth login page (OAuthLoginController): its own address and field names
    final UsernamePasswordAuthenticationFilter oauthLogin =
        new UsernamePasswordAuthenticationFilter(new ProviderManager(passwordProvider));
    oauthLogin.setRequiresAuthenticationRequestMatcher(
        new AntPathRequestMatcher(OAuthLoginController.OAUTH_LOGIN_ACTION, "POST"));
    oauthLogin.setUsernameParameter(OAuthLoginController.USERNAME_PARAMETER);
    oauthLogin.setPasswordParameter(OAuthLoginController.PASSWORD_PARAMETER);
    oauthLogin.setAuthenticationDetailsSource(justAuthenticationDetailsSource);
    oauthLogin.setSessionAuthenticationStrategy(new ChangeSessionIdAuthenticationStrategy());
    oauthLogin.setAuthenticationFailureHandler(
        new SimpleUrlAuthenticationFailureHandler(OAuthLoginController.OAUTH_FAILURE_URL));
    oauthLogin.setApplicationEventPublisher(eventPublisher);
    http.addFilterAfter(oauthLogin, UsernamePasswordAuthenticationFilter.class);
    http.authenticationProvider(passwordProvider)
        .authorizeHttpRequests(requests -> requests.anyRequest().permitAll())
        .formLogin(form -> form.loginPage("/login").loginProcessingUrl("/login")
            .authenticationDetailsSource(justAuthenticationDetailsSource)
            .successHandler((request, response, authentication) -> {
              final PersonId personId = SecurityUtils.getUserIdOrNull(authentication);
              if (personId != null) {
                jwtCookieManager.addJwtCookie(personId, request, response);
              }
              response.sendRedirect(request.getContextPath() + "/login/success");
            })
            .failureUrl("/login?error").permitAll())
        .rememberMe(rememberMe -> rememberMe.key(rememberMeKey).userDetailsService(userDetailsService))
        // /logout is the LoginController's: no logout URL here, only the handlers behind request.logout()
        // (session and security context, remember-me, the JWT cookie)
        .logout(logout -> logout.logoutRequestMatcher(request -> false)
            .addLogoutHandler((request, response, authentication) -> jwtCookieManager.removeJwtCookie(request, response)))
        .csrf(csrf -> csrf.csrfTokenRepository(csrfTokenRepository)
            .requireCsrfProtectionMatcher(new AntPathRequestMatcher("/upload/**", "POST"))
            .ignoringRequestMatchers(new AntPathRequestMatcher("/upload/csrftoken")))
        .headers(headers -> headers.frameOptions().sameOrigin())
        // a token that is refused answers 401
        .exceptionHandling(exceptions -> exceptions.defaultAuthenticationEntryPointFor(
            new HttpStatusEntryPoint(HttpStatus.UNAUTHORIZED), request -> request.getHeader("Authorization") != null
                || request.getHeader("just-token") != null))
        .addFilterAfter(new ToroJwtProcessingFilter(jwtVerifier, jwtTokenAuthenticationProvider),
            ExceptionTranslationFilter.class)
        .addFilterAfter(justIdCookieRememberMeFilter, RememberMeAuthenticationFilter.class);
    return http.build();
  }
}
