/*
 * Serves three HTTP endpoints for an admin CSV person import. A POST checks each uploaded CSV
 * file, moves it to the data provider's filename and runs the person import, then mails and
 * returns the merged statistics as JSON. One GET returns the last uploaded CSV. Another GET
 * returns the generated-accounts export file, or a header-only CSV when that file does not exist.
 * Each endpoint registers the response with ServletUtils, builds an ImportMessages proxy for the
 * caller's locale and requires ADMIN_IMPORT_EXTERNAL_PERSONS. Errors are written straight to the
 * response as JSON with status 400, and the handler then returns early or returns null.
 */
package de.braretix.onx.migration.presentation.server.impl;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Charsets;
import com.google.common.base.Joiner;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.server.util.FileUtils;
import de.braretix.onx.mail.business.ImportResultMailService;
import de.braretix.onx.migration.business.CSVExportGeneratedAccountsImportPostProcessorConfiguration;
import de.braretix.onx.migration.business.CSVImportDataProvider;
import de.braretix.onx.migration.business.ImportException;
import de.braretix.onx.migration.business.PersonImportService;
import de.braretix.onx.migration.business.model.ImportStatistics;
import de.braretix.onx.migration.shared.i18n.ImportMessages;
import de.braretix.onx.migration.shared.model.ImportResult;
import de.braretix.toolbox.clock.Clock;
import de.braretix.toolbox.http.ContentDispositionUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.Iterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.gwtwidgets.server.spring.ServletUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.universalchardet.UniversalDetector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.core.io.AbstractResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * Several collaborators are injected with required = false and may be null, so each endpoint
 * checks the ones it uses before calling them.
 */
@Controller
@SuppressWarnings("Duplicates")
@ParametersAreNonnullByDefault
public class CSVImportUploadController {
    private static final Logger LOG = LoggerFactory.getLogger(CSVImportUploadController.class);

    private static final String CSV_EXTENSION = "csv";
    @Autowired
    private SessionAuthorizationContextProvider _sessionAuthorizationContextProvider;
    /**
     * When this is null, both the upload and the CSV download answer with
     * csvDataProviderNotConfigured.
     */
    @Qualifier("csvPersonImportDataProvider")
    @Autowired(required = false)
    private CSVImportDataProvider _csvImportDataProvider;
    @Autowired(required = false)
    @Qualifier("personImportService")
    private PersonImportService _personImportService;
    @Autowired
    private Clock _clock;
    @Autowired
    private I18nService _i18nService;

    /**
     * When this is null, the accounts download reports csvAccountExportNotConfigured. Otherwise it
     * supplies the output path and the header column names.
     */
    @Autowired(required = false)
    private CSVExportGeneratedAccountsImportPostProcessorConfiguration _csvGeneratedAccountsConfiguration;

    @Autowired
    private ImportResultMailService _mailService;

    /**
     * Leaves every field to Spring's field injection.
     */
    @SuppressWarnings("unused")
    @Deprecated
    public CSVImportUploadController() {
        // for Spring
    }

    /**
     * The first three arguments may be null, matching the optional injected fields. A null
     * disables the endpoints that need that collaborator.
     */
    public CSVImportUploadController(
            @Nullable final CSVImportDataProvider csvImportDataProvider,
            @Nullable final CSVExportGeneratedAccountsImportPostProcessorConfiguration csvGeneratedAccountsConfiguration,
            @Nullable final PersonImportService personImportService,
            final SessionAuthorizationContextProvider sessionAuthorizationContextProvider,
            final Clock clock,
            final I18nService i18nService,
            final ImportResultMailService mailService) {
        _csvImportDataProvider = csvImportDataProvider;
        _csvGeneratedAccountsConfiguration = csvGeneratedAccountsConfiguration;
        _sessionAuthorizationContextProvider = sessionAuthorizationContextProvider;
        _personImportService = personImportService;
        _clock = clock;
        _i18nService = i18nService;
        _mailService = mailService;
    }

    @RequestMapping(value = "/import/csv-upload", method = RequestMethod.POST)
    public void uploadCSV(final MultipartHttpServletRequest request, final HttpServletResponse response) {
        // The response is registered with ServletUtils before any other work, the same as in the
        // two download endpoints (gwt-sl reads the request from Spring's request context).
        ServletUtils.setResponse(response);

        final AuthorizationContext authorizationContext = _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser(
                request);
        final ImportMessages translations = _i18nService.createProxy(ImportMessages.class,
                authorizationContext.getLocale());

        // Permission is checked before configuration, so a caller without the action only ever
        // sees the permission error.
        if (!authorizationContext.may(StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS)) {
            sendImportError(response, translations.noPermissionToUploadImportFile());
            return;
        }

        if (!importConfigurationValid(response, translations)) {
            return;
        }

        // The start time is taken once for the whole request, and the statistics of each file are
        // merged into it.
        ImportStatistics statistics = new ImportStatistics(_clock.now());

        // When a file is rejected or its import fails, handleFileUploadAndImport has already
        // written an error response and returns null, and that null is passed to merge.
        final Iterator<String> fileNames = request.getFileNames();
        while (fileNames.hasNext()) {
            try {
                final MultipartFile multipart = request.getFile(fileNames.next());
                // Every file is moved to the same provider filename, so each upload replaces the
                // previous one before its own import runs. The files are therefore imported one
                // after another, in iteration order.
                statistics = statistics.merge(handleFileUploadAndImport(response, translations, multipart));
            } catch (IOException e) {
                LOG.error(e.getMessage(), e);
                sendImportError(response, translations.couldNotSaveFile());
                return;
            }
        }

        // Also runs when the request held no files; the statistics then carry only the start time.
        _mailService.sendImportResult(authorizationContext.getUserId(), statistics);

        final ImportResult result = statistics.toImportResult();
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "ok");
            jsonObject.put("importResult", this.importResultToJson(result));
            sendMessage(response, jsonObject.toString(), HttpServletResponse.SC_OK);
        } catch (JSONException e) {
            LOG.error(e.getMessage(), e);
            sendImportError(response, e.getMessage());
        }

    }

    /**
     * The order matters: isEnabled is only reached once the service is known to be non-null. The
     * first failing check writes its error and returns false.
     */
    private boolean importConfigurationValid(final HttpServletResponse response, final ImportMessages translations) {
        if (_csvImportDataProvider == null) {
            sendImportError(response, translations.csvDataProviderNotConfigured());
            return false;
        }

        if (_personImportService == null) {
            sendImportError(response, translations.personImportServiceNotConfigured());
            return false;
        }

        if (!_personImportService.isEnabled()) {
            sendImportError(response, translations.personImportServiceNotEnabled());
            return false;
        }
        return true;
    }

    @Nonnull
    private JSONObject importResultToJson(final ImportResult importResult) throws JSONException {
        final JSONObject jsonObject = new JSONObject();

        jsonObject.put("processedCount", importResult.getProcessedCount());
        jsonObject.put("insertedCount", importResult.getInsertedCount());
        jsonObject.put("updatedCount", importResult.getUpdatedCount());
        jsonObject.put("failedCount", importResult.getFailedCount());
        jsonObject.put("skippedCount", importResult.getSkippedCount());
        // startDate is always written; endDate below is added only when present.
        jsonObject.put("startDate", importResult.getStartDate().getTime());

        jsonObject.put("failedImports", importResult.getFailedImports());
        jsonObject.put("successfulImports", importResult.getSuccessfulImports());

        // When there is no end date, the key is left out of the JSON entirely rather than written
        // as null.
        final DateWithoutTimezone endDate = importResult.getEndDate();
        if (endDate != null) {
            jsonObject.put("endDate", endDate.getTime());
        }

        return jsonObject;
    }

    /**
     * Returns the import statistics for one file, or null after an error response has already been
     * written for it.
     */
    @CheckForNull
    private ImportStatistics handleFileUploadAndImport(
            final HttpServletResponse response,
            final ImportMessages translations,
            final MultipartFile multipart) throws IOException {
        final String errorMessage = checkFile(multipart, translations);
        if (errorMessage != null) {
            sendImportError(response, errorMessage);
            return null;
        }

        // write file to import directory
        final String fileName = _csvImportDataProvider.getCsvFilename();
        FileUtils.moveMultipartFile(multipart, new File(fileName), false, _clock);

        // import persons
        try {
            // importPersons gets no file argument, so it runs only after the move above has put
            // the file in place.
            return _personImportService.importPersons();
        } catch (ImportException e) {
            LOG.error(e.getMessage(), e);
            sendImportError(response, e.getMessage());
            return null;
        }
    }

    /**
     * Returns the file currently at the provider's CSV path, or null after writing a JSON error.
     * That covers a missing permission, a missing provider and no file yet.
     */
    @RequestMapping(value = "/import/csv-download", method = RequestMethod.GET, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public @ResponseBody
    @CheckForNull
    FileSystemResource downloadCSV(final HttpServletRequest request, final HttpServletResponse response) {
        ServletUtils.setResponse(response);

        final AuthorizationContext authorizationContext = _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser(
                request);
        final ImportMessages translations = _i18nService.createProxy(ImportMessages.class,
                authorizationContext.getLocale());
        if (!authorizationContext.may(StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS)) {
            sendImportError(response, translations.noPermissionToDownloadImportFile());
            return null;
        }

        if (_csvImportDataProvider == null) {
            sendImportError(response, translations.csvDataProviderNotConfigured());
            return null;
        }

        final String fileName = _csvImportDataProvider.getCsvFilename();

        final FileSystemResource res = new FileSystemResource(fileName);

        if (!res.exists()) {
            sendImportError(response, translations.noUploadedFile());
            return null;
        }
        // The attachment header uses the stored file's name, not the name of the original upload.
        ContentDispositionUtil.setContentDispositionAttachment(response::setHeader, res.getFilename());
        return res;
    }

    /**
     * Returns the generated-accounts file at the configured output path. When that file does not
     * exist yet, it returns an in-memory CSV holding only the header row.
     */
    @RequestMapping(value = "/import/csv-accounts-download", method = RequestMethod.GET, produces = MediaType.APPLICATION_OCTET_STREAM_VALUE)
    public @ResponseBody
    @CheckForNull
    Resource downloadCreatedAccountsCSV(final HttpServletRequest request, final HttpServletResponse response) {
        ServletUtils.setResponse(response);

        final AuthorizationCheckContextWithUserId authCtx = _sessionAuthorizationContextProvider.getAuthorizationContextForCurrentUser(
                request);
        final ImportMessages translations = _i18nService.createProxy(ImportMessages.class, authCtx.getLocale());
        if (!authCtx.may(StaticAction.ADMIN_IMPORT_EXTERNAL_PERSONS)) {
            sendImportError(response, translations.noPermissionToDownloadAccountExportFile());
            return null;
        }

        if (_csvGeneratedAccountsConfiguration == null) {
            sendImportError(response, translations.csvAccountExportNotConfigured());
            return null;
        }
        final Resource res = new FileSystemResource(_csvGeneratedAccountsConfiguration.getOutputFilename());
        // The header is set before the existence check, so the header-only fallback is downloaded
        // under the same filename.
        ContentDispositionUtil.setContentDispositionAttachment(response::setHeader, res.getFilename());
        // The fallback reuses the real resource's description and filename. For example,
        // configured column names A to F give the content "A;B;C;D;E;F", with no line break.
        return res.exists() ? res : new AbstractResource() {
            @Override
            public String getDescription() {
                return res.getDescription();
            }

            @Override
            public String getFilename() {
                return res.getFilename();
            }

            @Override
            public InputStream getInputStream() {
                // Each call builds a new UTF-8 byte stream, so the content can be read more than
                // once.
                return new ByteArrayInputStream(Joiner.on(
                        ';').join(_csvGeneratedAccountsConfiguration.getIdColumnName(), _csvGeneratedAccountsConfiguration.getGivenNameColumnName(), _csvGeneratedAccountsConfiguration.getSurnameColumnName(), _csvGeneratedAccountsConfiguration.getEmailColumnName(), _csvGeneratedAccountsConfiguration.getPasswordColumnName(), _csvGeneratedAccountsConfiguration.getDateColumnName()).getBytes(Charsets.UTF_8));
            }
        };
    }

    /**
     * Opens a separate input stream on the upload and lets UniversalDetector guess its charset.
     * When nothing is detected (null), the file is accepted. Otherwise the detected name only has
     * to be a charset the JVM supports, not necessarily UTF-8.
     */
    @VisibleForTesting
    static boolean isCharsetSupported(final MultipartFile multipart) throws IOException {
        final String s = UniversalDetector.detectCharset(multipart.getInputStream());
        if (s == null) {
            return true;
        }
        return Charset.isSupported(s);
    }

    /**
     * Returns the first error message that applies, or null when the file passes. The extension
     * test is case-sensitive, so "data.CSV" or a name without an extension is rejected.
     */
    @CheckForNull
    private String checkFile(final MultipartFile multipart, final ImportMessages translations) throws IOException {
        if (!FilenameUtils.getExtension(multipart.getOriginalFilename()).equals(CSV_EXTENSION)) {
            return translations.fileMustBeCSV();
        }

        if (!isCharsetSupported(multipart)) {
            return translations.fileMustBeUTF8Encoded();
        }
        return null;
    }

    /**
     * Sends status 400 with {"status":"error","error":message}. A JSONException is only logged,
     * and then nothing is written.
     */
    private static void sendImportError(final HttpServletResponse response, final String errorMessage) {
        try {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("status", "error");
            jsonObject.put("error", errorMessage);
            sendMessage(response, jsonObject.toString(), HttpServletResponse.SC_BAD_REQUEST);
        } catch (JSONException e) {
            LOG.error(e.getMessage(), e);
        }
    }

    /**
     * Sets status and content type before writing, because they must be set before the body is
     * committed. The writer is closed in finally, and IOExceptions are only logged, so callers
     * never see a write failure.
     */
    private static void sendMessage(final HttpServletResponse response, final String message, final int responseCode) {
        response.setStatus(responseCode);
        response.setContentType("text/html; charset=utf-8");
        try {
            response.getWriter().write(message);
        } catch (IOException e) {
            LOG.error(e.getMessage(), e);
        } finally {
            try {
                IOUtils.closeQuietly(response.getWriter());
            } catch (IOException e) {
                LOG.error(e.getMessage(), e);
            }
        }
    }
}
