/*
 * Serves a survey's results as a CSV download for GET /export/survey with an id parameter. The
 * response headers, which mark the body as an attachment with a fixed file name, are built once in
 * the constructor and frozen read-only, so every response shares them. For each request the
 * authorization context is taken from the HTTP request and handed to the export service with the
 * survey id. The service's CSV string is returned with status 200.
 */
package de.braretix.onx.survey.presentation.server;

import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.survey.business.SurveyExportService;
import de.braretix.onx.survey.shared.model.SurveyId;
import de.braretix.toolbox.http.ContentDispositionUtil;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@ParametersAreNonnullByDefault
public class SurveyExportController {
    private final SurveyExportService _surveyExportService;
    private final SessionAuthorizationContextProvider _authorizationContextProvider;
    /**
     * Read-only headers shared by all responses, so no request can change them.
     */
    private final HttpHeaders _headers;

    @Autowired
    public SurveyExportController(final SurveyExportService surveyExportService, final SessionAuthorizationContextProvider authorizationContextProvider) {
        super();
        _surveyExportService = surveyExportService;
        _authorizationContextProvider = authorizationContextProvider;
        _headers = HttpHeaders.readOnlyHttpHeaders(getHeader());
    }

    @Nonnull
    private HttpHeaders getHeader() {
        final HttpHeaders headers = new HttpHeaders();
        // Every export uses this same file name, whatever survey is requested.
        ContentDispositionUtil.setContentDispositionAttachment(headers::set, "surveys_results.csv");
        return headers;
    }

    @RequestMapping(value = "/export/survey", method = RequestMethod.GET, produces = "text/comma-separated-values; charset=utf-8")
    @Nonnull
    public ResponseEntity<String> get(@RequestParam(value = "id") final Long surveyLongId, final HttpServletRequest request) throws IOException {
        final SurveyId surveyId = new SurveyId(surveyLongId);
        // The context is taken from this request, and the export service receives it along with
        // the survey id.
        return new ResponseEntity<>(_surveyExportService.createSurveyResultCSV(surveyId, _authorizationContextProvider.getAuthorizationContextForCurrentUser(request)), _headers, HttpStatus.OK);
    }


}
