/*
 * Serves wro resources whose URI starts with "freemarker" by rendering the named Freemarker
 * template with the legacy theme's global variables and returning the text as UTF-8 bytes. The
 * template name is the part after the alias and one separator character. Template errors are
 * logged and replaced by an empty stream, so resource processing goes on without that content.
 */
package de.braretix.web.design;

import com.google.common.base.Charsets;

import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.tenantdesign.ThemeService;
import de.braretix.web.design.theme.ThemeRenderer;

import freemarker.template.TemplateException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ro.isdc.wro.model.resource.locator.UriLocator;

/**
 * Locator which renders a Freemarker template with the global variables of the legacy theme.
 */
@ParametersAreNonnullByDefault
@Service("freemarkerThemeLocator")
public class FreemarkerThemeUriLocator implements UriLocator {

    /**
     * Prefix checked by accept and the key under which JucoWroManagerFactory registers this
     * locator.
     */
    public static final String ALIAS = "freemarker";
    private static final Logger LOG = LoggerFactory.getLogger(FreemarkerThemeUriLocator.class);
    private final ThemeService _themeService;
    private final ThemeRenderer _themeRenderer;

    @Autowired
    public FreemarkerThemeUriLocator(final ThemeService themeService, final ThemeRenderer themeRenderer) {
        _themeService = themeService;
        _themeRenderer = themeRenderer;
    }

    @Override
    public boolean accept(final String uri) {
        return uri != null && uri.startsWith(ALIAS);
    }

    @Override
    public InputStream locate(final String uri) throws IOException {
        // we enforce to work only on default theme.
        final String templateName = uri.substring(ALIAS.length() + 1);

        try {
            String variablesString = renderVariablesAndThemes(templateName);
            return new ByteArrayInputStream(variablesString.getBytes(Charsets.UTF_8));
        } catch(TemplateException e) {
            LOG.error(e.getMessage(), e);
        }
        return new ByteArrayInputStream("".getBytes(Charsets.UTF_8));
    }

    @Nonnull
    private String renderVariablesAndThemes(final String templateName) throws IOException, TemplateException {
        StringBuilder writer = new StringBuilder();
        // Renders against the legacy theme fetched with a null argument, whatever the URI contains
        // besides the template name.
        final Theme defaultTheme = _themeService.getLegacyTheme(null);
        writer.append(_themeRenderer.renderTemplateWithGlobalVariables(defaultTheme, templateName));
        return writer.toString();
    }

}
