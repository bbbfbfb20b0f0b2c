/*
 * Decides the locale of each web request and keeps the user's choice in a cookie. resolveLocale
 * first returns a locale cached in the current request's attributes. Otherwise it takes the
 * "locale" parameter, then the cookie, as long as their value is an available language code. Last,
 * it asks an Accept-Language based resolver limited to the available languages, which falls back
 * to the configured default. setLocale and setLanguage replace an unsupported choice with the
 * default, cache it for the rest of the request and write the cookie. As an interceptor, preHandle
 * writes the cookie when the request carries none.
 */
package de.braretix.onx.common.presentation.server.impl;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.business.LanguageService;

import de.braretix.onx.common.presentation.server.JucoLocaleResolver;
import de.braretix.onx.common.shared.server.util.CookieUtil;
import de.braretix.onx.common.shared.util.Numbers;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.web.context.request.RequestAttributes;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.i18n.AcceptHeaderLocaleResolver;

/**
 * Java i18n internationalization. The chosen language is taken from the "locale" request parameter or a cookie.
 * If that's not the case, locale/language will be guessed using the platform default language or users additional request information (per default from users browser
 * "accept" header)
 */
@Service("localeResolver")
@Lazy(false)
@ParametersAreNonnullByDefault
public class JucoLocaleResolverImpl extends HandlerInterceptorAdapter implements JucoLocaleResolver {

  private static final String PERSISTED_LOCALE_COOKIE = "jc_locale";

  private static final String PERSISTED_LOCALE_ATTRIBUTE = "jc_request_locale";

  private final Settings _settings;

  private final LanguageService _languageService;

  private final AcceptHeaderLocaleResolver _delegateResolver;

  @Autowired
  public JucoLocaleResolverImpl(final Settings settings, final LanguageService languageService) {
    super();
    _settings = settings;
    _languageService = languageService;
    _delegateResolver = new AcceptHeaderLocaleResolver();
    // The supported list is copied once here. Languages the service adds later are accepted from
    // the parameter or cookie but never matched from the Accept-Language header.
    final List<Locale> supportedLocales = _languageService.getAvailableLanguageCode().stream().map(Locale::new).collect(Collectors.toList());
    _delegateResolver.setSupportedLocales(supportedLocales);
    _delegateResolver.setDefaultLocale(toLocale(_settings.defaultLanguage()));
  }

  @CheckForNull
  private static Locale getCachedLocale() {
    final RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
    // Without a bound request context there is nothing to cache in, so resolveLocale resolves
    // afresh on every such call.
    if (requestAttributes != null) {
      final Object attribute = requestAttributes.getAttribute(PERSISTED_LOCALE_ATTRIBUTE, RequestAttributes.SCOPE_REQUEST);
      if (attribute instanceof Locale) {
        return (Locale) attribute;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  private static void setAsCachedLocale(final Locale locale) {
    final RequestAttributes requestAttributes = RequestContextHolder.getRequestAttributes();
    if (requestAttributes != null) {
      requestAttributes.setAttribute(PERSISTED_LOCALE_ATTRIBUTE, locale, RequestAttributes.SCOPE_REQUEST);
    }
  }

  @Nonnull
  private static Locale toLocale(final String languageId) {
    return new Locale(languageId);
  }

  @Nonnull
  private Locale getDefaultLocale() {
    return toLocale(_settings.defaultLanguage());
  }

  @Nonnull
  private Locale getRequestLocale(final HttpServletRequest request) {
    final Set<String> availableLanguageCodes = _languageService.getAvailableLanguageCode();
    final String requestedLocale = request.getParameter("locale");
    // Example: with "de" and "en" available, ?locale=en returns en even when the cookie says de.
    // ?locale=fr falls through to the cookie and then the header.
    if (availableLanguageCodes.contains(requestedLocale)) {
      return toLocale(requestedLocale);
    } else {
      final String cookieValue = getCookieValue(request);
      if ((cookieValue != null) && availableLanguageCodes.contains(cookieValue)) {
        return toLocale(cookieValue);
      } else {
        return _delegateResolver.resolveLocale(request);
      }
    }
  }

  @Override
  public Locale resolveLocale(final HttpServletRequest request) {
    // The first result is reused for the rest of the request unless setLocale replaces it.
    final Locale cachedLocale = getCachedLocale();
    if (cachedLocale != null) {
      return cachedLocale;
    } else {
      final Locale resolvedLocale = getRequestLocale(request);
      setAsCachedLocale(resolvedLocale);
      return resolvedLocale;
    }
  }

  @SuppressWarnings("resource")
  @Override
  public void setLocale(final HttpServletRequest request, final HttpServletResponse response, final Locale locale) {
    final String languageId = locale != null ? locale.getLanguage() : null;
    // Only the language part is checked. A locale de_AT with "de" available is cached as de_AT,
    // while the cookie stores just "de".
    final boolean isSupportedLanguage = _languageService.getAvailableLanguageCode().contains(languageId);
    final Locale newLocale = isSupportedLanguage ? locale : getDefaultLocale();
    // Caching comes before the cookie because the new cookie reaches the browser only with this
    // response. Later lookups in the same request read the cache instead.
    setAsCachedLocale(newLocale);
    setCookieValue(request, response, newLocale);
  }

  @Override
  public void setLanguage(final HttpServletRequest request, final HttpServletResponse response, final String languageId) {
    setLocale(request, response, languageId != null ? toLocale(languageId) : null);
  }

  @SuppressWarnings("resource")
  @CheckForNull
  private String getCookieValue(final HttpServletRequest request) {
    return CookieUtil.getCookieValueOrNull(PERSISTED_LOCALE_COOKIE, request);
  }

  private void setCookieValue(final HttpServletRequest request, final HttpServletResponse response, final Locale locale) {
    // 356 days are 30,758,400 seconds, passed as the cookie's lifetime.
    CookieUtil.addCookie(PERSISTED_LOCALE_COOKIE, locale.getLanguage(), Numbers.longToInt(TimeUnit.DAYS.toSeconds(356)), request, response);
  }

  @SuppressWarnings("resource")
  @Override
  public String resolveLanguage(final HttpServletRequest request) {
    return resolveLocale(request).getLanguage();
  }

  @SuppressWarnings("resource")
  @Override
  public boolean preHandle(final HttpServletRequest request, final HttpServletResponse response, final Object handler) {
    final String cookieValue = getCookieValue(request);
    // A missing or blank cookie is filled from the resolved locale, which also caches it. An
    // existing cookie is left alone even if its language is no longer available. Returning true
    // always lets the request go on to its handler.
    if (StringUtil.isBlank(cookieValue)) {
      setCookieValue(request, response, resolveLocale(request));
    }
    return true;
  }
}
