/*
 * Renders themes through FreeMarker by turning each theme attribute into a LessVariable, a name
 * paired with LESS value text chosen by visiting the attribute's element type. Templates are
 * looked up first on the classpath under "templates" relative to this class, then through
 * JucoTemplateLoader. renderTheme feeds defaultTheme.ftl the theme id, two header width variables
 * and every attribute value. renderTemplateWithGlobalVariables feeds a named template the
 * attribute values plus the full variable list. toGlobalAttributeMap returns the values of
 * global-variable attributes keyed by name.
 */
package de.braretix.web.design.theme;

import com.google.common.base.Function;
import com.google.common.base.MoreObjects;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import de.braretix.onx.common.business.configfile.ConfigService;
import de.braretix.onx.design.shared.ImageAttributeToStorageServerUrlVisitor;
import de.braretix.onx.design.shared.model.ITheme;
import de.braretix.onx.design.shared.model.IThemeAttribute;
import de.braretix.onx.design.shared.model.Theme;
import de.braretix.onx.design.shared.model.ThemeAttribute;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeVariableType;
import de.braretix.onx.server.resource.JucoTemplateLoader;

import freemarker.cache.ClassTemplateLoader;
import freemarker.cache.MultiTemplateLoader;
import freemarker.cache.TemplateLoader;
import freemarker.template.Configuration;
import freemarker.template.DefaultObjectWrapper;
import freemarker.template.Template;
import freemarker.template.TemplateException;

import java.io.IOException;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@ParametersAreNonnullByDefault
public class ThemeRendererImpl implements ThemeRenderer {

	/**
	 * Returns null for a null attribute. An image with a null value becomes "none", otherwise
	 * "url('<path>')" with the path from the storage server visitor. Color, pixel and boolean
	 * values pass through unchanged, or become "" when they are null.
	 */
	private static final Function<IThemeAttribute, LessVariable> TO_LESS_VARIABLE = new Function<IThemeAttribute, LessVariable>() {

		@Override
		public LessVariable apply( final IThemeAttribute input ) {

			if( input == null ) {
				return null;
			}
			return input.getAttributeType().getElementType().accept( new ThemeVariableType.ThemeElementVisitor<LessVariable>() {

				@Override
				public LessVariable visitImage() {

					String value;
					if( input.getValue() == null ) {
						value = "none";
					} else {
						String imagePath = input.getAttributeType().accept( new ImageAttributeToStorageServerUrlVisitor( input.getValue() ) );
						value = "url('" + imagePath + "')";
					}
					return new LessVariable( input.getAttributeType().getVariableName(), value );
				}

				@Override
				public LessVariable visitColor() {
					return new LessVariable( input.getAttributeType().getVariableName(), MoreObjects.firstNonNull( input.getValue(), "" ) );
				}

				@Override
				public LessVariable visitPixel() {
					return new LessVariable( input.getAttributeType().getVariableName(), MoreObjects.firstNonNull( input.getValue(), "" ) );
				}

				@Override
				public LessVariable visitBoolean() {
					return new LessVariable( input.getAttributeType().getVariableName(), MoreObjects.firstNonNull( input.getValue(), "" ) );
				}
			} );
		}
	};

	/**
	 * Shared by all render calls; its template loader and object wrapper are set once in the
	 * constructor.
	 */
	private final Configuration _freemarkerConfiguration = new Configuration();

	private final ConfigService _configService;

	@Autowired
	public ThemeRendererImpl( ConfigService configService ) {

		_configService = configService;
		ClassTemplateLoader classTemplateLoader = new ClassTemplateLoader( ThemeRendererImpl.class, "templates" );
		JucoTemplateLoader customLoader = new JucoTemplateLoader();
		// MultiTemplateLoader tries its loaders in order, so a template name present on the
		// classpath shadows one from the custom loader.
		_freemarkerConfiguration.setTemplateLoader( new MultiTemplateLoader( new TemplateLoader[] { classTemplateLoader, customLoader } ) );
		_freemarkerConfiguration.setObjectWrapper( new DefaultObjectWrapper() );
	}

	@Override
	@Nonnull
	public String renderTheme( Theme theme ) throws TemplateException, IOException {
		StringWriter stringWriter = new StringWriter();
		Template themeTemplate = _freemarkerConfiguration.getTemplate( "defaultTheme.ftl" );
		themeTemplate.process( toThemeMap( theme ), stringWriter );
		return stringWriter.toString();
	}

	@Override
	public String renderTemplateWithGlobalVariables( Theme theme, String templateName ) throws TemplateException, IOException {
		StringWriter stringWriter = new StringWriter();
		Template themeTemplate = _freemarkerConfiguration.getTemplate( templateName );
		// Every attribute of the theme is converted here, not only global ones.
		ImmutableList<LessVariable> globalVariables = FluentIterable.from( theme.getThemeAttributes() ).transform( TO_LESS_VARIABLE ).toList();
		Map<String, Object> model = new HashMap<>();
		// The whole list is available to the template under this key. Each value is also put under
		// its own name, and later puts win, so a repeated name keeps the last value.
		model.put( "__globalAttributes__", globalVariables );
		for( LessVariable globalVariable : globalVariables ) {
			model.put( globalVariable.getName(), globalVariable.getValue() );
		}
		themeTemplate.process( model, stringWriter );
		return stringWriter.toString();
	}

	@Nonnull
	private ImmutableMap<String, LessVariable> computeVariablesFromConfiguration( Theme theme ) {
		ImmutableMap.Builder<String, LessVariable> variableBuilder = ImmutableMap.builder();
		ThemeAttribute brandLogoAttribute = theme.getAttribute( ThemeAttributeType.BRAND_LOGO );
		String brandLogoWidth;
		if( brandLogoAttribute != null && brandLogoAttribute.getValue() != null ) {
			brandLogoWidth = "280px + @header-item-padding";
		} else {
			brandLogoWidth = "0";
		}
		variableBuilder.put( "brandLogoWidth", new LessVariable( "brandLogoWidth", brandLogoWidth ) ).put( "calendarIconWidth",
				new LessVariable( "calendarIconWidth", _configService.isHeaderCalendarIconEnabled() ? "30px" : "0" ) );

		return variableBuilder.build();
	}

	@Nonnull
	private Map<String, Object> toThemeMap( Theme theme ) {
		Map<String, Object> map = Maps.newHashMap();
		map.put( "id", theme.getId() );
		// Holds LessVariable objects rather than strings. Attribute values are put after "id" and
		// this key, so an attribute with either name would replace them.
		map.put( "responsiveHeaderVars", computeVariablesFromConfiguration( theme ) );
		FluentIterable<LessVariable> lessVariables = FluentIterable.from( theme.getThemeAttributes() ).transform( TO_LESS_VARIABLE );
		for( LessVariable var : lessVariables ) {
			map.put( var.getName(), var.getValue() );
		}
		return map;
	}

	@Override
	public ImmutableMap<String, String> toGlobalAttributeMap( ITheme theme ) {
		// Keeps only global-variable attributes and drops null conversions. uniqueIndex throws if
		// two attributes share a variable name.
		ImmutableMap<String, LessVariable> themeVariables = FluentIterable.from( theme.getThemeAttributes() ).filter( IThemeAttribute.GLOBAL_VARIABLE ).transform( TO_LESS_VARIABLE ).filter( Objects::nonNull ).uniqueIndex( LessVariable::getName );
		// copyOf materializes the lazy view returned by Maps.transformValues into an immutable
		// map.
		return ImmutableMap.copyOf( Maps.transformValues( themeVariables, LessVariable::getValue ) );
	}

	/**
	 * Immutable pair of a LESS variable name and its value text.
	 */
	public static final class LessVariable {

		private final String _name;

		private final String _value;

		public LessVariable( @Nonnull String name, @Nonnull String value ) {
			_name = name;
			_value = value;
		}

		@Nonnull
		public String getName() {
			return _name;
		}

		@Nonnull
		public String getValue() {
			return _value;
		}
	}

}
