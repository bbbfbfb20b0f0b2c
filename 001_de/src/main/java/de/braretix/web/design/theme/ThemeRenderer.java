/*
 * Contract for turning a theme into template output: rendering the default theme template,
 * rendering a named template with attribute variables, and mapping global attributes to name and
 * value strings.
 */
package de.braretix.web.design.theme;

import com.google.common.collect.ImmutableMap;

import de.braretix.onx.design.shared.model.ITheme;
import de.braretix.onx.design.shared.model.Theme;

import freemarker.template.TemplateException;

import java.io.IOException;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public interface ThemeRenderer {

	@Nonnull
	String renderTheme( Theme theme ) throws TemplateException, IOException;

	@Nonnull
	String renderTemplateWithGlobalVariables( Theme theme, String templateName ) throws TemplateException, IOException;

	@Nonnull
	ImmutableMap<String, String> toGlobalAttributeMap( ITheme theme );
}
