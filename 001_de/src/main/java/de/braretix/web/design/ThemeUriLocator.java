/*
 * Resolves wro URIs of the form "theme:<digits>" to the rendered stylesheet of that theme, looked
 * up without authorization and encoded as UTF-8. A URI that does not split into exactly two parts
 * with a numeric id, an id with no theme, or a template error yields the placeholder rule
 * ".THEME_FAILS_TO_LOAD {}" instead of an exception. An IOException from rendering is not caught.
 */
package de.braretix.web.design;

import com.google.common.base.Charsets;

import de.braretix.onx.design.business.ThemeService;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeId;
import de.braretix.web.design.theme.ThemeRenderer;

import freemarker.template.TemplateException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.apache.commons.lang.math.NumberUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ro.isdc.wro.model.resource.locator.UriLocator;

/**
 * Locator to deliver a rendered theme for URIs of the form
 * <code>theme:&lt;THEME_ID&gt;</code>.
 */
@Service("themeLocator")
@ParametersAreNonnullByDefault
public class ThemeUriLocator implements UriLocator {

    public static final String ALIAS = "theme";
    private static final Logger LOG = LoggerFactory.getLogger(ThemeUriLocator.class);
    /**
     * Empty CSS rule served in place of a theme that cannot be rendered, so the output stays valid
     * CSS while the class name marks the failure.
     */
    private static final String LOCATE_FAILS_RULE = ".THEME_FAILS_TO_LOAD {}";
    private final ThemeService _themeService;
    private final ThemeRenderer _themeRenderer;

    @Autowired
    public ThemeUriLocator(final ThemeService themeService, final ThemeRenderer themeRenderer) {
        _themeService = themeService;
        _themeRenderer = themeRenderer;
    }

    @Override
    public InputStream locate(final String uri) throws IOException {

        try {
            // E.g. "theme:42" splits into "theme" and "42" and renders theme 42; "theme:abc" or
            // "theme:1:2" fail the check and fall through to the placeholder rule.
            final String[] uriParts = uri.split(":");
            if (uriParts.length == 2 && NumberUtils.isDigits(uriParts[1])) {
                final ThemeId themeId = new ThemeId(Long.parseLong(uriParts[1]));
                return new ByteArrayInputStream(renderTheme(themeId).getBytes(Charsets.UTF_8));
            }
        } catch(TemplateException e) {
            LOG.error(e.getMessage(), e);
        }
        return new ByteArrayInputStream(LOCATE_FAILS_RULE.getBytes(Charsets.UTF_8));
    }

    @Nonnull
    private String renderTheme(final ThemeId themeId) throws IOException, TemplateException {
        // A null result means no theme exists for that id.
        final Theme theme = _themeService.getByIdUnauthorized(themeId);
        if (theme != null) {
            return _themeRenderer.renderTheme(theme);
        } else {
            // Same text as LOCATE_FAILS_RULE.
            return ".THEME_FAILS_TO_LOAD {}";
        }
    }

    @SuppressWarnings("unused")
    @Nonnull
    private String createVariablesTemplate(final Map<String, Object> variablesMap) {
        final StringBuilder templateBuilder = new StringBuilder();
        final String template = "@%s: %s;%n";
        for (Map.Entry<String, Object> entry : variablesMap.entrySet()) {
            templateBuilder.append(String.format(template, entry.getKey(), entry.getValue()));
        }
        return templateBuilder.toString();
    }

    @Override
    public boolean accept(final String uri) {
        // Any URI beginning with "theme" is accepted, including ones that locate then answers with
        // the placeholder rule.
        return uri != null && uri.startsWith(ALIAS);
    }

}
