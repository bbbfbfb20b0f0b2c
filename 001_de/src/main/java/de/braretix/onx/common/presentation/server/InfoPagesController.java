/*
 * Answers seven fixed paths (terms, privacy, imprint, help, press, about, articles of association)
 * with an HTTP redirect to the matching UrlUtil address. Nothing is read from the request, and
 * each mapping matches only requests that accept HTML.
 */
package de.braretix.onx.common.presentation.server;

import com.ellebex.toro.common.shared.util.UrlUtil;

import java.io.IOException;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The deprecation marker does not change routing: Spring still registers and calls these mappings.
 */
@Controller
@Deprecated
@ParametersAreNonnullByDefault
public class InfoPagesController {

  /**
   * Through produces, Spring routes a request here only when its Accept header allows text/html.
   */
  @SuppressWarnings("resource")
  @RequestMapping(value = "/terms", produces = MediaType.TEXT_HTML_VALUE)
  public void terms(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    // sendRedirect sends a temporary redirect status with a Location header and commits the
    // response, so nothing may be written after it.
    response.sendRedirect(UrlUtil.LOGIN_TERMS);
  }

  @SuppressWarnings("resource")
  @RequestMapping(value = "/privacy", produces = MediaType.TEXT_HTML_VALUE)
  public void privacy(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    response.sendRedirect(UrlUtil.LOGIN_PRIVACY);
  }

  @SuppressWarnings("resource")
  @RequestMapping(value = "/imprint", produces = MediaType.TEXT_HTML_VALUE)
  public void imprint(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    response.sendRedirect(UrlUtil.LOGIN_IMPRINT);
  }

  @SuppressWarnings("resource")
  @RequestMapping(value = "/help", produces = MediaType.TEXT_HTML_VALUE)
  public void help(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    response.sendRedirect(UrlUtil.LOGIN_HELP);
  }

  @SuppressWarnings("resource")
  @RequestMapping(value = "/press", produces = MediaType.TEXT_HTML_VALUE)
  public void press(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    response.sendRedirect(UrlUtil.LOGIN_PRESS);
  }

  @SuppressWarnings("resource")
  @RequestMapping(value = "/about", produces = MediaType.TEXT_HTML_VALUE)
  public void about(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    response.sendRedirect(UrlUtil.LOGIN_ABOUT);
  }

  @SuppressWarnings("resource")
  @RequestMapping(value = "/articlesOfAssociation", produces = MediaType.TEXT_HTML_VALUE)
  public void articlesOfAssociation(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    // Same pattern as the methods above: the mapping path only selects which UrlUtil constant
    // becomes the Location.
    response.sendRedirect(UrlUtil.LOGIN_ARTICLES_OF_ASSOCIATION);
  }
}
