/*
 * Extends the wro model with one CSS group per available theme, named "theme-" plus the theme's
 * id. Each group holds the shared theme mixin followed by a "theme:" resource that ThemeUriLocator
 * renders, so theme 7 yields group "theme-7" built from the mixin and "theme:7".
 */
package de.braretix.web.design;

import com.google.common.collect.ImmutableList;

import de.braretix.onx.design.business.ThemeReadDataService;
import de.braretix.onx.design.shared.model.Theme;

import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import ro.isdc.wro.model.WroModel;
import ro.isdc.wro.model.group.Group;
import ro.isdc.wro.model.resource.Resource;
import ro.isdc.wro.model.resource.ResourceType;
import ro.isdc.wro.util.Transformer;

/**
 * Add all CSS groups for all configured themes to WRO.
 *
 */
@ParametersAreNonnullByDefault
@Service("themeGroupProvider")
public class JucoThemeGroupProvider implements Transformer<WroModel> {

    private final ThemeReadDataService _themeReadService;

    @Autowired
    public JucoThemeGroupProvider(final ThemeReadDataService themeDataService) {
        super();
        _themeReadService = themeDataService;
    }

    @Override
    public WroModel transform(final WroModel input) {
        // Themes are read on each call; this class caches nothing.
        final ImmutableList<Theme> allThemes = _themeReadService.getAvailableThemes();

        for (final Theme t : allThemes) {
            final Group themeGroup = new Group("theme-" + t.getId().getId());

            // The group is registered before it is filled, and because the same Group object is
            // filled afterwards the model ends up with both resources.
            input.addGroup(themeGroup);
            // import the theme mixin, such that all themes may reference
            // variables from this
            themeGroup.addResource(Resource.create("/less/juco/mixins/theme.less", ResourceType.CSS));

            // import a less file for this theme.
            themeGroup.addResource(Resource.create("theme:" + t.getId().getId(),
                ResourceType.CSS));
        }

        // Returns the model it received, changed in place.
        return input;
    }

}
