/*
 * Runs the parent JWT filter with a chain that does nothing, so that step only verifies the token
 * and fills the security context. Afterwards, a JwtAuthenticationToken found in the context is
 * replaced by the provider's result. Only then does the request move on along the real chain,
 * once.
 */
package de.braretix.auth;

import de.braretix.jwtfilter.JwtAuthenticationProcessingFilter;
import de.braretix.jwtfilter.JwtAuthenticationToken;
import de.braretix.jwtfilter.verifier.JwtVerifier;
import de.braretix.onx.security.service.JustAuthenticationProvider;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Handles a jwttoken, checks it is valid and converts the {@link JwtAuthenticationToken} to a
 * {@link JustConnectUserAuthenticationToken}
 */
@ParametersAreNonnullByDefault
public class ToroJwtProcessingFilter extends JwtAuthenticationProcessingFilter {
  private final JustAuthenticationProvider _jwtTokenAuthenticationProvider;

  ToroJwtProcessingFilter(final JwtVerifier verifier, final JustAuthenticationProvider jwtTokenAuthenticationProvider) {
    super(verifier);
    _jwtTokenAuthenticationProvider = jwtTokenAuthenticationProvider;
  }
  
  @Override
  public void doFilter(final ServletRequest req, final ServletResponse res, final FilterChain chain)
      throws IOException, ServletException {
    // Keeps the parent from passing the request on itself, so later filters see the replaced
    // authentication and the chain is not run twice.
    final FilterChain noOpFilterChain = (rq, rs) -> {
      // do nothing...
    };
    
    super.doFilter(req, res, noOpFilterChain);
    
    // replace the verified JWT token by a fully authenticated user token
    final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
    // Other or missing authentications are left as they are. An exception from authenticate leaves
    // this method before the chain continues.
    if (authentication instanceof JwtAuthenticationToken) {
      SecurityContextHolder.getContext().setAuthentication(_jwtTokenAuthenticationProvider.authenticate(authentication));
    }

    chain.doFilter(req, res);
  }
}
