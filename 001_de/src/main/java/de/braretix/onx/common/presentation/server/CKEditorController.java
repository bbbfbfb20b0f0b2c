/*
 * Serves files under /ckeditor from the classpath. It tries three resource folders in a fixed
 * order, streams the first match to the response and answers 404 when none matches.
 */
package de.braretix.onx.common.presentation.server;

import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableList;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

/** Controller serving CKEditor resources from the classpath (ckeditor). */
@Controller
@ParametersAreNonnullByDefault
public class CKEditorController {

  private static final ImmutableList<String> SEARCH_PATHS =
      ImmutableList.of("ckeditor", "juco_ckeditor", "orig_ckeditor/ckeditor");

  @RequestMapping("/ckeditor/**")
  public void ckeditor(final HttpServletRequest request, final HttpServletResponse response) throws IOException {
    final String path = request.getServletPath();
    if (!path.startsWith("/ckeditor")) {
      response.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }
    // Example: servlet path "/ckeditor/lang/de.js" gives "/lang/de.js", which is looked up as
    // "ckeditor/lang/de.js", then "juco_ckeditor/lang/de.js", then
    // "orig_ckeditor/ckeditor/lang/de.js".
    final String localPath = path.substring("/ckeditor".length());
    final ServletContext servletContext = request.getServletContext();
    // The servlet container derives the type from the full path, with a generic binary type as
    // fallback. It is set before any lookup happens.
    final String mimeType = MoreObjects.firstNonNull(servletContext.getMimeType(path), "application/octet-stream");
    response.setContentType(mimeType);
    for (final String pathPrefix : SEARCH_PATHS) {
      final URL resource = getClass().getClassLoader().getResource(pathPrefix + localPath);
      if (resource != null) {
        // The resource stream is closed once the copy ends.
        try (InputStream in = resource.openStream()) {
          IOUtils.copy(in, response.getOutputStream());
        }
        // Returning here keeps the 404 below for paths found in no folder.
        return;
      }
    }
    response.sendError(HttpServletResponse.SC_NOT_FOUND);
  }
}
