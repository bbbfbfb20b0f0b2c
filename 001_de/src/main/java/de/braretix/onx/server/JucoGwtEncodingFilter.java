/*
 * Sets UTF-8 as the character encoding on both request and response before the rest of the chain
 * runs. The request encoding must be set before any parameter is read to affect parsing.
 * OncePerRequestFilter makes sure this happens only once per request. GET requests to the document
 * upload path are left untouched.
 */
package de.braretix.onx.server;

import com.google.common.base.Charsets;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang.StringUtils;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.filter.OncePerRequestFilter;

public class JucoGwtEncodingFilter extends OncePerRequestFilter {
    @Override
    protected void doFilterInternal(final HttpServletRequest request, final HttpServletResponse response, final FilterChain filterChain) throws IOException, ServletException {

        // dont set Charset on GET requests for document uploads
        if (!exclude(request)) {
            request.setCharacterEncoding(Charsets.UTF_8.name());
            response.setCharacterEncoding(Charsets.UTF_8.name());
        }

        filterChain.doFilter(request, response);
    }

    private boolean exclude(final HttpServletRequest request) {
        final String uri = request.getRequestURI();
        // The method is compared case-insensitively and the path includes the context path. For
        // example, with context "/app", "GET /app/upload/document/7" is excluded, while a POST to
        // the same URI gets UTF-8.
        return StringUtils.equalsIgnoreCase(request.getMethod(), RequestMethod.GET.name()) &&
                StringUtils.startsWith(uri, request.getContextPath() + "/upload/document");
    }
}
