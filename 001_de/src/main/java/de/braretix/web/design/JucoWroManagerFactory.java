/*
 * Configures wro for this application. It registers the theme, Freemarker and classpath locators
 * under their aliases, adds a Less processor under the name "lesscLess4j", supplies the wro
 * properties from a Spring factory bean and uses JucoGroupExtracor for group names. The theme
 * group provider is installed as a model transformer, so each available theme gets a group whose
 * "theme:" resource the registered theme locator resolves.
 */
package de.braretix.web.design;

import java.util.Map;
import java.util.Properties;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

import ro.isdc.wro.manager.factory.ConfigurableWroManagerFactory;
import ro.isdc.wro.model.WroModel;
import ro.isdc.wro.model.group.GroupExtractor;
import ro.isdc.wro.model.resource.locator.UriLocator;
import ro.isdc.wro.model.resource.processor.ResourcePostProcessor;
import ro.isdc.wro.util.Transformer;

/**
 * A WroManagerFactory to deliver less for toro.
 */
@Service("wroManagerFactory")
@ParametersAreNonnullByDefault
public class JucoWroManagerFactory extends ConfigurableWroManagerFactory {

    private final UriLocator _themeUriLocator;
    private final UriLocator _freemarkerUriLocator;
    private final Properties _wroProperties;
    private final LessWithLess4jFallbackProcessor _lessProcessor;

    @Autowired
    public JucoWroManagerFactory(@Qualifier("themeLocator") final UriLocator themeUriLocator,
                                 @Qualifier("freemarkerThemeLocator") final UriLocator freemarkerLocator,
                                 @Qualifier("wroProperties") final FactoryBean<Properties> wroProperties,
                                 @Qualifier("themeGroupProvider") final Transformer<WroModel> themeGroupprovider) {
        super();
        _themeUriLocator = themeUriLocator;
        _freemarkerUriLocator = freemarkerLocator;
        // One processor per factory instance; the same object is put into the post processor map
        // on every contribution.
        _lessProcessor = new LessWithLess4jFallbackProcessor();
        try {
            // Properties are resolved once, at construction; any failure of the factory bean
            // aborts bean creation with an IllegalStateException wrapping the cause.
            _wroProperties = wroProperties.getObject();
        } catch(Exception e) {
            throw new IllegalStateException(e);
        }
        this.addModelTransformer(themeGroupprovider);
    }

    @Override
    protected void contributeLocators(final Map<String, UriLocator> map) {
        // Keys are the aliases, the same prefixes each locator's accept method checks.
        map.put(ThemeUriLocator.ALIAS, _themeUriLocator);
        map.put(FreemarkerThemeUriLocator.ALIAS, _freemarkerUriLocator);
        map.put(ClasspathWebResourceLocator.ALIAS, new ClasspathWebResourceLocator());
    }

    @Override
    @SuppressWarnings({ "rawtypes", "unchecked" })
    protected void contributePostProcessors(final Map<String, ResourcePostProcessor> map) {
        // Keeps the standard processors and adds the Less processor on top; the raw cast lets it
        // be stored despite the map's declared value type.
        super.contributePostProcessors(map);
        ((Map) map).put("lesscLess4j", _lessProcessor);
    }

    @Override
    protected Properties newConfigProperties() {
        // Hands out the same Properties object each time.
        return _wroProperties;
    }

    @Override
    protected GroupExtractor newGroupExtractor() {
        return new JucoGroupExtracor();
    }
}
