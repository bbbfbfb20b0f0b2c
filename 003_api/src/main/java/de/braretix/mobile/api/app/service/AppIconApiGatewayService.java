/*
 * Fetches an app icon from internal storage and returns the upstream response unchanged. appIcon
 * first turns a storage path into an absolute internal URL. For paths ending in .svg it asks the
 * Thumbor service for a 240 by 240 PNG URL, and falls back to the plain URL if that gives null or
 * a MalformedURLException. The URL is then fetched with a RestTemplate. An upstream HTTP status
 * error is rethrown as ApiGatewayException, and a URL that cannot be parsed as a URI is logged and
 * answered with a 500.
 */
package de.braretix.mobile.api.app.service;

import de.braretix.mobile.api.common.model.ApiGatewayException;
import de.braretix.mobile.api.common.utils.Responses;
import de.braretix.onx.storage.business.StorageServerService;
import de.braretix.onx.thumbor.business.ThumborService;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.function.Supplier;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.HttpStatusCodeException;
import org.springframework.web.client.RestTemplate;

@Service
@ParametersAreNonnullByDefault
public class AppIconApiGatewayService {

    private static final Logger LOG = LoggerFactory.getLogger(AppIconApiGatewayService.class);

    private final RestTemplate _restTemplate;
    private final StorageServerService _storageServerService;
    private final ThumborService _thumborService;

    @Autowired
    public AppIconApiGatewayService(
            StorageServerService storageServerService,
            ThumborService thumborService
    ) {
        _storageServerService = storageServerService;
        _thumborService = thumborService;
        // The RestTemplate is created here with default settings rather than injected.
        _restTemplate = new RestTemplate();
    }

    @Nonnull
    public ResponseEntity<Resource> appIcon(String iconPath) {
        String url = absoluteAppIconUrl(iconPath);
        return sendGet(url);
    }

    @Nonnull
    private String absoluteAppIconUrl(String iconPath) {
        String absoluteIconUrl = _storageServerService.absoluteInternalUrl(iconPath);
        // The suffix check uses a fixed English locale, so "logo.SVG" also matches; it checks the
        // original path, not the absolute URL.
        if (!iconPath.toLowerCase(Locale.ENGLISH).endsWith(".svg")) {
            return absoluteIconUrl;
        }
        String thumborIconUrl;
        try {
            thumborIconUrl = _thumborService.getPngForSvgUrl(absoluteIconUrl, 240, 240);
            // A null conversion URL means no PNG rendering is available, so the raw SVG URL is
            // fetched instead.
            return null != thumborIconUrl ? thumborIconUrl : absoluteIconUrl;
        } catch (MalformedURLException ignore) {
            return absoluteIconUrl;
        }
    }

    @Nonnull
    private ResponseEntity<Resource> sendGet(String url) {
        try {
            final URI uri = new URI(url);
            // Only HttpStatusCodeException is translated; other RestTemplate failures, such as
            // connection errors, propagate unchanged.
            return wrapHttpErrors(() -> _restTemplate.getForEntity(uri, Resource.class));
        } catch (URISyntaxException e) {
            LOG.error("Invalid URL for loading app icon: " + url, e);
            return Responses.internalServerError();
        }
    }

    @Nonnull
    private static <R> R wrapHttpErrors(Supplier<R> apiCall) {
        try {
            return apiCall.get();
        } catch (HttpStatusCodeException e) {
            throw new ApiGatewayException(e);
        }
    }

}
