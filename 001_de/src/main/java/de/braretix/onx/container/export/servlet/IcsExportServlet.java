/*
 * Serves one entity as an iCalendar download. The request's id parameter is looked up with the
 * current user's authorization context, then checked against the entity type's configuration and
 * the entity's visibility, and finally turned into ICS text by the calendar feed service. Each
 * failure ends in an HTTP error status instead of a body.
 */
package de.braretix.onx.container.export.servlet;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.ellebex.toro.common.shared.model.PermissionDeniedException;
import com.google.common.base.Charsets;
import com.google.common.collect.ImmutableList;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.calendar.business.CalendarFeedService;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.container.business.EntityDetailsService;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityDurationTimeOption;
import de.braretix.onx.container.shared.model.EntityId;

import java.io.IOException;
import java.io.PrintWriter;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.gwtwidgets.server.spring.ServletUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.servlet.ModelAndView;

@Controller("icsExportServlet")
@ParametersAreNonnullByDefault
public class IcsExportServlet {

  private static final Logger LOG = LoggerFactory.getLogger(IcsExportServlet.class);
  private final EntityDetailsService _entityDetailsService;
  private final SessionAuthorizationContextProvider _authorizationContextProvider;
  private final EntityConfigService _entityConfig;
  private final CalendarFeedService _calendarFeedService;

  @Autowired
  public IcsExportServlet(final EntityDetailsService entityDetailsService,
                          final SessionAuthorizationContextProvider authorizationContextProvider,
                          final EntityConfigService entityConfig,
                          final CalendarFeedService calendarFeedService) {
    this._entityDetailsService = entityDetailsService;
    this._authorizationContextProvider = authorizationContextProvider;
    this._entityConfig = entityConfig;
    this._calendarFeedService = calendarFeedService;
  }

  @RequestMapping("/resource/icsexport.ics")
  @CheckForNull
  public ModelAndView handleRequest(HttpServletRequest request, HttpServletResponse response) throws IOException {
    ServletUtils.setResponse(response);
    // Resolved outside the try block, so exceptions raised while building the context are not
    // mapped to 404 or 403.
    AuthorizationContext authCtx = _authorizationContextProvider.getAuthorizationContextForCurrentUser(request);
    String ics;
    try {
      String tmp = request.getParameter("id");

      // A missing or non-numeric id, for example id=abc, makes Long.parseLong throw
      // NumberFormatException, which ends in 404 below.
      EntityId id = new EntityId(Long.parseLong(tmp));
      EntityDetails entity = _entityDetailsService.getDetailsById(id, authCtx);
      // A type that is switched off, or whose duration time option is OFF, answers 404 before
      // visibility is checked, so such entities look nonexistent rather than forbidden.
      if (!_entityConfig.entityTypeActivated(entity.getType())
          || _entityConfig.getDurationTimeOption(entity.getType()) == EntityDurationTimeOption.OFF) {
        response.sendError(404);
        return null;
      }
      if (!entity.isVisible()) {
        response.sendError(403);
        return null;
      }
      // The feed is built for the requesting user's id from a one-element entity list.
      ics = _calendarFeedService.createICS(authCtx.getUserId(), ImmutableList.of(entity));
    } catch (NumberFormatException | InvalidIdServiceException e) {
      response.sendError(404);
      return null;
    } catch (NullPointerException e) {
      response.sendError(404);
      LOG.error("Null Pointer Exception during ICS Export", e);
      return null;
    } catch (PermissionDeniedException | NotLoggedInException e) {
      response.sendError(403);
      return null;
    }

    // Content type and encoding are set before getWriter, because the servlet API fixes the
    // writer's encoding when the writer is obtained.
    response.setContentType("text/calendar");
    response.setCharacterEncoding(Charsets.UTF_8.name());

    PrintWriter out = response.getWriter();
    out.print(ics);
    out.close();
    // A null ModelAndView tells Spring MVC that no view is rendered, since the body has already
    // been written.
    return null;
  }
}
