/*
 * Accepts a multipart upload of a search synonym file from a user with system administration
 * rights and stores it in Solr as synonyms.txt through SolrAdminService. It then starts a full
 * reindex over all filter types so the new synonyms take effect. The steps run in a fixed order:
 * permission check, pick the first uploaded file, save it, then reindex. Any failure stops the
 * chain at that step. Every outcome is written back as a small JSON object together with an HTTP
 * status.
 */
package de.braretix.onx.searchnew.presentation.server;

import com.ellebex.toro.common.shared.model.ServiceException;
import com.google.common.base.Charsets;
import com.google.common.collect.Iterables;

import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.searchnew.business.SearchIndexService;
import de.braretix.onx.searchnew.business.SearchService;
import de.braretix.onx.searchnew.business.SolrAdminService;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.servlet.http.HttpServletResponse;

import org.apache.solr.common.util.ContentStream;
import org.gwtwidgets.server.spring.ServletUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Controller("searchSynonymFileUploadServlet")
@RequestMapping(value = "/upload/searchSynonym",
                method = {
                    RequestMethod.GET,
                    RequestMethod.POST
                })
public class SearchSynonymFileUploadServlet {

    // Each constant pairs the value of the "status" field with the name of the field that carries
    // the message. For example, ERROR with "No search synonym file found" yields
    // {"status":"error","error":"No search synonym file found"}, while SUCCESS would put its text
    // under "message".
    private enum Status {
        SUCCESS("ok", "message"), ERROR("error", "error");

        private final String _statusType;
        private final String _messageFieldName;

        Status(@Nonnull final String statusType, @Nonnull final String messageFieldName) {
            _statusType = statusType;
            _messageFieldName = messageFieldName;
        }

        public String getMessageFieldName() {
            return _messageFieldName;
        }

        public String getStatusType() {
            return _statusType;
        }
    }

    private static final Logger LOG = LoggerFactory
            .getLogger(SearchSynonymFileUploadServlet.class);

    @Autowired
    private SessionAuthorizationContextProvider _authorizationContextProvider;
    @Autowired
    private SolrAdminService _solrAdminService;
    @Autowired
    private SearchService _searchService;
    @Autowired
    private SearchIndexService _searchIndexService;

    // Writes the JSON as a UTF-8 text/html body. A null message omits the message field, so
    // success produces just {"status":"ok"}. If building or writing the JSON fails, the error is
    // logged and status 500 is set without a body.
    private void setResponseMessage(@Nonnull final HttpServletResponse response, @Nonnull final Status status, @Nullable final String message) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", status.getStatusType());

            if (message != null) {
                jsonObject.put(status.getMessageFieldName(), message);
            }

            response.setCharacterEncoding(Charsets.UTF_8.name());
            response.setContentType("text/html");
            response.getWriter().write(jsonObject.toString());

        } catch (JSONException | IOException e) {
            LOG.error("Unexpected error during create JSON response object", e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    // Only POST reaches this handler, although the class mapping lists GET as well. Callers read
    // the outcome from both the HTTP status and the JSON "status" field.
    @RequestMapping(method = RequestMethod.POST)
    public void handleRequest(@Nonnull final HttpServletResponse response, @Nonnull final MultipartHttpServletRequest request) {

        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser(request);

        // Without ADMIN_SYSTEM_ADMINISTRATION the request ends with 403 and an error body, before
        // any file is touched.
        if (!authorizationContext.may(StaticAction.ADMIN_SYSTEM_ADMINISTRATION)) {
            setResponseMessage(response, Status.ERROR, "Your don't have the permission to upload a new search synonym file");
            response.setStatus(HttpServletResponse.SC_FORBIDDEN);
            return;
        }

        final Map<String, MultipartFile> fileMap = request.getFileMap();
        // Only the first value of the file map is used and any further parts are ignored. An empty
        // map yields null here, which leads to 400.
        final MultipartFile file = Iterables.getFirst(fileMap.values(), null);

        if (file == null) {
            setResponseMessage(response, Status.ERROR, "No search synonym file found");
            response.setStatus(HttpServletResponse.SC_BAD_REQUEST);
            return;
        }

        try {
            // The file is always stored under the name synonyms.txt, whatever the uploaded file
            // was called, and its bytes are streamed through the adapter below.
            _solrAdminService.saveConfigFileToSolr("synonyms.txt", new MultipartFileContentStream(file));
        } catch (final ServiceException e) {
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            LOG.error("ServiceException: Failed to save synonym file: " + e.getMessage(), e);
            setResponseMessage(response, Status.ERROR, "Failed to save synonym file: " + e.getMessage());
            return;
        }

        // trigger solr reindex to reflect changes
        try {
            // The reindex covers every filter type the search service reports. It runs only after
            // the save has succeeded.
            _searchIndexService.fullImport(_searchService.getAllFilterTypes(), false);
        } catch (final RuntimeException e) {
            LOG.error("Failed to do a reindex after uploading synonyms files successfully: ", e);
            response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            setResponseMessage(response,  Status.ERROR,
                    "Uploaded synonym file success, but couldn't reindex solr. Maybe a fullindex is still running? Reindex the Solr server later. For more information see server log.");
            return;
        }

        response.setStatus(HttpServletResponse.SC_OK);
        setResponseMessage(response, Status.SUCCESS, null);
    }

    // Adapts a Spring MultipartFile to Solr's ContentStream. getName and getSourceInfo both return
    // the multipart part name, and size and content type come straight from the upload.
    private static final class MultipartFileContentStream
            implements ContentStream {
        private final MultipartFile _file;
        private final Charset _charset;

        public MultipartFileContentStream(@Nonnull final MultipartFile file) {
            this(file, Charsets.UTF_8);
        }

        public MultipartFileContentStream(@Nonnull final MultipartFile file, @Nonnull final Charset charset) {
            _file = file;
            _charset = charset;
        }

        @Override
        public String getName() {
            return _file.getName();
        }

        @Override
        public String getSourceInfo() {
            return _file.getName();
        }

        @Override
        public String getContentType() {
            return _file.getContentType();
        }

        @Override
        public Long getSize() {
            return _file.getSize();
        }

        @Override
        public InputStream getStream() throws IOException {
            return _file.getInputStream();
        }

        @SuppressWarnings("deprecation")
        @Override
        public Reader getReader() throws IOException {
            // Each call opens a fresh input stream from the file and decodes it with the
            // configured charset, which is UTF-8 through the one-argument constructor.
            return new InputStreamReader(getStream(), _charset);
        }
    }
}
