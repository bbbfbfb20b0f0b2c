package de.braretix.onx.common.presentation.server;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.LocaleResolver;

/** Juco {@link LocaleResolver} implementation */
public interface JucoLocaleResolver extends LocaleResolver {

  /** Set the language for the given request */
  void setLanguage(@Nonnull final HttpServletRequest request, @Nonnull final HttpServletResponse response, final @Nullable String languageId);

  /**
   * Gets the language code for the given request or the default one if no language is set.
   *
   * @param request
   *          get language from
   * @return language code
   */
  @Nonnull
  String resolveLanguage(final @Nullable HttpServletRequest request);
}
