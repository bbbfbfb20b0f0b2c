/*
 * Handles multipart image uploads for Spring controllers. handleRequest resolves the caller's
 * authorization context, collects the uploaded file items, and validates each one by extension,
 * byte size and pixel area. It then writes the UploadResult that a subclass produces: subclasses
 * supply saves for storing valid files and returnError for the error body, so the response format
 * is theirs. Validation messages from all files are gathered first, and saves runs only when none
 * of the checks failed. The checks and save helpers share the storage helper, the i18n proxies and
 * the configured maximum file size, and saves use whichever image sizes setActiveImageSizes set
 * last.
 */
package com.ellebex.toro.server.upload;

import com.ellebex.toro.admin.shared.server.superoperty.Settings;
import com.ellebex.toro.common.shared.i18n.BasicMessages;
import com.ellebex.toro.common.shared.server.storage.SaveImageResult;
import com.ellebex.toro.common.shared.server.storage.StorageServerHelper;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Maps;

import de.braretix.onx.authorization.business.AuthorizationCheckContextWithUserId;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.authorization.business.AuthorizationContextWithLocale;
import de.braretix.onx.authorization.business.SessionAuthorizationContextProvider;
import de.braretix.onx.common.business.I18nService;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.FileItem;
import org.gwtwidgets.server.spring.ServletUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;
import org.springframework.web.multipart.commons.CommonsMultipartFile;
import org.springframework.web.servlet.ModelAndView;

public abstract class AbstractImageUploadServlet {

    private static final Logger LOG = LoggerFactory.getLogger(AbstractImageUploadServlet.class);

    private final Settings _settings;

    protected final StorageServerHelper _storageServerHelper;

    protected final I18nService _i18nService;

    private final SessionAuthorizationContextProvider _authorizationContextProvider;

    /**
     * Lower-case file extensions, not MIME types, that isContentTypeAcceptable matches against;
     * copied into an immutable set at construction.
     */
    private final ImmutableSet<String> _acceptableContentTypes;

    /**
     * Image sizes passed on every save through saveFileOnStorageServer; starts at the helper's
     * defaults and can be replaced by setActiveImageSizes.
     */
    private Collection<ImageSize> _activeImageSizes = StorageServerHelper.DEFAULT_IMAGE_SIZES;

    @ParametersAreNonnullByDefault
    protected AbstractImageUploadServlet(
            final Settings settings,
            final StorageServerHelper storageServerHelper,
            final SessionAuthorizationContextProvider authorizationContextProvider,
            final I18nService i18nService,
            final Set<String> acceptableContentTypes
    ) {
        _settings = settings;
        _storageServerHelper = storageServerHelper;
        _authorizationContextProvider = authorizationContextProvider;
        _i18nService = i18nService;
        _acceptableContentTypes = ImmutableSet.copyOf(acceptableContentTypes);
    }

    /**
     * Creates the error result for the given message.
     *
     * @param request the request
     * @param message the error message
     */
    protected abstract UploadResult returnError(final HttpServletRequest request, final String message);

    protected String getSizeUnacceptableError(final AuthorizationContextWithLocale authCtx) {
        final BasicMessages basicMessages = _i18nService.createProxy(BasicMessages.class, authCtx.getLocale());
        // The limit shown to the user is the configured maximum file size narrowed to int, the
        // same setting isFileSizeAcceptable compares against.
        return basicMessages.imageSizeUnacceptable(_settings.getImageMaxFileSize().intValue());
    }

    protected String getDimensionUnacceptableError(final AuthorizationContextWithLocale authCtx) {
        final BasicMessages basicMessages = _i18nService.createProxy(BasicMessages.class, authCtx.getLocale());
        // The 4000 by 4000 figures match the pixel-area limit in isValidDimension.
        return basicMessages.fileExceedsImageDimensionRestrictions(4000, 4000);
    }

    public ModelAndView handleRequest(final MultipartHttpServletRequest request, final HttpServletResponse response) throws IOException {
        // Stores the response for ServletUtils before any further handling; the request is the
        // one Spring's context holds.
        ServletUtils.setResponse(response);

        final AuthorizationContext authorizationContext = _authorizationContextProvider.getAuthorizationContextForCurrentUser(request);

        final List<FileItem> items = getFileItems(request);
        final UploadResult httpResult = handleUpload(request, authorizationContext, items);

        // Nothing is written when handleUpload yields null, which happens only for a null item
        // list.
        if (httpResult != null) {
            response.setContentType(httpResult.getContentType());
            response.getWriter().write(httpResult.getContent());
        }

        // Returning null tells Spring MVC the response is already handled, so no view is rendered.
        return null;
    }

    @CheckForNull
    private UploadResult handleUpload(@Nonnull final MultipartHttpServletRequest request, @Nonnull final AuthorizationContext authorizationContext,
            @Nullable final List<FileItem> items) throws IOException {
        if (items == null) {
            return null;
        }
        final List<FileItem> files = new ArrayList<>();
        // Created lazily: staying null records that the multipart body held no form fields, which
        // switches to reading request parameters below.
        HashMap<String, String> parameters = null;

        final Iterator<FileItem> it = items.iterator();
        final StringBuilder messages = new StringBuilder();
        // Process upload items
        while (it.hasNext()) {
            final FileItem fi = it.next();
            if (fi.isFormField()) {
                if (parameters == null) {
                    parameters = new HashMap<String, String>();
                }
                parameters.put(fi.getFieldName(), fi.getString());
            } else {
                // Every file is checked and kept even after an earlier one failed, so the error
                // lists problems from all files; messages from separate files are appended
                // directly after one another.
                messages.append(checkFile(fi, authorizationContext));
                files.add(fi);
            }
        }
        // Fallback when no form fields came as file items: only request parameters with exactly
        // one value are copied, and multi-valued ones are dropped.
        if (parameters == null) {
            parameters = Maps.newHashMap();
            final Enumeration<String> names = request.getParameterNames();
            while (names != null && names.hasMoreElements()) {
                final String parameterName = names.nextElement();
                final String[] values = request.getParameterValues(parameterName);
                if (values != null && values.length == 1) {
                    parameters.put(parameterName, values[0]);
                }
            }
        }
        // Any validation message wins over saving, so one bad file rejects the whole upload; an
        // upload with no files at all gets a fixed English message.
        if (messages.length() > 0) {
            return returnError(request, messages.toString());
        } else if (files.size() > 0) {
            return saves(files, authorizationContext, parameters);
        } else {
            return returnError(request, "No images uploaded");
        }
    }

    private boolean isValidDimension(final FileItem fileItem) {
        try {
            final InputStream inputStream = fileItem.getInputStream();
            final ImageInputStream iis = ImageIO.createImageInputStream(inputStream);
            ImageReader reader = null;
            try {
                // Uses the first reader ImageIO finds for the stream; if none recognises the
                // format the dimension check passes and only the extension and size checks apply.
                reader = Iterators.getNext(ImageIO.getImageReaders(iis), null);
                if (reader != null) {
                    reader.setInput(iis);
                    // Widening to long keeps width times height from overflowing int. The limit is
                    // on area, not on each side: 5000 x 3000 = 15,000,000 pixels passes, while
                    // 4001 x 4000 = 16,004,000 exceeds 16,000,000.
                    final long imageDimension = (long) reader.getWidth(0) * reader.getHeight(0);
                    final boolean exceedsDimensions = imageDimension > 4000 * 4000;
                    return !exceedsDimensions;
                } else {
                    return true;
                }
            } finally {
                if (reader != null) {
                    reader.dispose();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (iis != null) {
                    iis.close();
                }
            }
        } catch (final IOException e) {
            // A read failure falls through to return false, so the file is reported as exceeding
            // the dimension limits.
            LOG.error("image meta data could not be read." + e.getMessage(), e);
        }
        return false;
    }

    @CheckForNull
    protected List<FileItem> getFileItems(@Nonnull final MultipartHttpServletRequest request) {
        // Only parts backed by CommonsMultipartFile are included, since they are the ones that
        // expose a FileItem; other part types are skipped without notice. With no files the list
        // is empty, not null.
        final ImmutableList.Builder<FileItem> items = ImmutableList.builder();
        final Iterator<String> fileNames = request.getFileNames();
        while (fileNames.hasNext()) {
            final String fileName = fileNames.next();
            final MultipartFile file = request.getFile(fileName);
            if (file instanceof CommonsMultipartFile) {
                items.add(((CommonsMultipartFile) file).getFileItem());
            }
        }
        return items.build();
    }

    protected String checkFile(final FileItem item, final AuthorizationContext authCtx) {
        // Runs all three checks and joins their messages with newlines; the empty string means the
        // file passed. The dimension check reads the file's stream and runs on every file whatever
        // the earlier checks found.
        String result = "";

        if (!isContentTypeAcceptable(item)) {
            result = getContentTypeUnacceptableError(item.getName(), authCtx);
        }
        if (!isFileSizeAcceptable(item)) {
            if (!result.isEmpty()) {
                result += "\n";
            }
            result += getSizeUnacceptableError(authCtx);
        }
        if (!isValidDimension(item)) {
            if (!result.isEmpty()) {
                result += "\n";
            }
            result += getDimensionUnacceptableError(authCtx);
        }
        return result;
    }

    protected boolean isFileSizeAcceptable(final FileItem item) {
        // Size in bytes must not exceed the configured maximum; a file exactly at the maximum is
        // accepted.
        return item.getSize() <= _settings.getImageMaxFileSize();
    }

    protected boolean isContentTypeAcceptable(final FileItem item) {
        // Takes the text after the last dot, lower-cased: "Photo.JPG" gives "jpg". A name without
        // a dot yields lastIndexOf -1, so the whole lower-cased name is compared.
        final String type = item.getName().substring(item.getName().lastIndexOf('.') + 1).toLowerCase();
        return _acceptableContentTypes.contains(type);
    }

    protected SaveImageResult saveFileOnStorageServer(
            final FileItem contentFile,
            final String paramImageType,
            final String fileName,
            final boolean isCircle
    ) {
        // Passes the currently active image sizes, so a setActiveImageSizes call affects every
        // later save.
        return _storageServerHelper.saveFileOnStorageServer(contentFile, paramImageType, fileName, _activeImageSizes, isCircle);
    }

    protected String deleteFileOnStorageServer(final String paramImageType, final String fileName) {
        return _storageServerHelper.deleteFileOnStorageServer(paramImageType, fileName);
    }

    /**
     * @return the acceptableContentTypes
     */
    public ImmutableSet<String> getAcceptableContentTypes() {
        return _acceptableContentTypes;
    }

    /**
     * Called only when at least one file arrived and every file passed checkFile; parameters is
     * never null here, holding either the multipart form fields or the single-valued request
     * parameters.
     */
    protected abstract UploadResult saves(
            @Nonnull final List<FileItem> files,
            @Nonnull final AuthorizationCheckContextWithUserId authorizationContext,
            @Nonnull final HashMap<String, String> parameters
    );

    public void setActiveImageSizes(final Collection<ImageSize> activeImageSizes) {
        _activeImageSizes = activeImageSizes;
    }

    public String getContentTypeUnacceptableError(final String fileName, final AuthorizationContextWithLocale authCtx) {
        return _i18nService.createProxy(BasicMessages.class, authCtx.getLocale()).uploadErrorInvalidFiletype(fileName);
    }

}
