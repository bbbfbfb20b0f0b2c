/*
 * Serves a calendar feed as a file download over HTTP GET. The `cal` query parameter is passed as
 * a token to CalendarFeedService, and the text it returns is written back as UTF-8 in a file named
 * after the token. A PermissionDeniedException from the service becomes a 403 response. An
 * IOException is logged and becomes a 500. Both error paths go through sendError, which only logs
 * if the status itself cannot be sent.
 */
package de.braretix.onx.calendar.presentation.server.impl;

import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.base.Charsets;

import de.braretix.onx.calendar.business.CalendarFeedService;
import de.braretix.toolbox.http.ContentDispositionUtil;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@ParametersAreNonnullByDefault
public class CalendarFeedController {
    private static final Logger LOG = LoggerFactory.getLogger(CalendarFeedController.class);
    @Nonnull
    private final CalendarFeedService _calendarFeedService;

    @Autowired
    public CalendarFeedController(@Nonnull final CalendarFeedService calendarFeedService) {
        _calendarFeedService = calendarFeedService;
    }

    /**
     * Handles GET /ical?cal=<token>; for example, token "abc" yields an attachment named
     * "abc.ics".
     */
    @RequestMapping(value = "/ical", method = RequestMethod.GET)
    @ResponseBody
    public void getICS(final HttpServletResponse response, @RequestParam("cal") final String token) {
        try {
            // The service is called before any header or body is touched, so a denied token leaves
            // the response untouched and the 403 can still be set.
            final String ics = _calendarFeedService.getICS(token);
            response.setContentType("application/octet-stream");
            ContentDispositionUtil.setContentDispositionAttachment(response::setHeader,token + ".ics");
            IOUtils.write(ics, response.getOutputStream(), Charsets.UTF_8);
        } catch (final PermissionDeniedException e) {
            sendError(response, HttpServletResponse.SC_FORBIDDEN);
        } catch (final IOException e) {
            LOG.error(e.getMessage(), e);
            sendError(response, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    /**
     * Sends a bare status code without a body; an IOException while sending is only logged, so
     * callers never see it.
     */
    private void sendError(final HttpServletResponse response, final int statusCode) {
        try {
            response.sendError(statusCode);
        } catch (final IOException ex) {
            LOG.error(ex.getMessage(), ex);
        }
    }
}
