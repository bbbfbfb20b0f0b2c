package de.braretix.connect.api.common;

import de.braretix.onx.authorization.business.AuthorizationCheckContext;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;

import org.springframework.core.MethodParameter;
import org.springframework.web.bind.support.WebDataBinderFactory;
import org.springframework.web.context.request.NativeWebRequest;
import org.springframework.web.method.support.HandlerMethodArgumentResolver;
import org.springframework.web.method.support.ModelAndViewContainer;

/**
 * Hands the REST controllers the authorization context of the logged in user of the request for every parameter declared as one
 * of the authorization context types ({@link AuthorizationContext} and the interfaces it implements). A request without a logged
 * in user fails with {@code NotLoggedInException}.
 */
@ParametersAreNonnullByDefault
public class AuthorizationContextArgumentResolver implements HandlerMethodArgumentResolver {
  private final SessionAuthorizationContextProvider _sessionAuthorizationContextProvider;

  public AuthorizationContextArgumentResolver(final SessionAuthorizationContextProvider sessionAuthorizationContextProvider) {
    _sessionAuthorizationContextProvider = sessionAuthorizationContextProvider;
  }

  @Override
  public boolean supportsParameter(final MethodParameter parameter) {
    final Class<?> type = parameter.getParameterType();
    // The parameter must be a check context, and an AuthorizationContext must fit into it. An
    // Object parameter fails the first test, and a subclass of AuthorizationContext fails the
    // second.
    return AuthorizationCheckContext.class.isAssignableFrom(type) && type.isAssignableFrom(AuthorizationContext.class);
  }

  @Nonnull
  @Override
  public Object resolveArgument(final MethodParameter parameter, @Nullable final ModelAndViewContainer mavContainer,
                                final NativeWebRequest webRequest, @Nullable final WebDataBinderFactory binderFactory) {
    // The context is looked up anew for each request from its servlet request, never cached in the
    // resolver.
    return _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser(
        webRequest.getNativeRequest(HttpServletRequest.class));
  }
}
