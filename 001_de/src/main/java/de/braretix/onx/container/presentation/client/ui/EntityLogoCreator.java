/*
 * Creates the widget that shows an entity's logo. When a logo value is present (judged by
 * StringUtil.isBlank), it returns an image loaded from the entity image URL. Otherwise it returns
 * a placeholder panel holding the type's configured icon, styled by app color, entity type and
 * size. The image size is fixed per instance. Every result passes through the overridable wrap
 * hook, so subclasses can decorate both images and placeholders.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.Icon;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.design.client.util.CssClassUtil;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntityLogoCreator {

    /**
     * Shared instance that uses ImageSize.SMALL.
     */
    public static final EntityLogoCreator DEFAULT = new EntityLogoCreator();

    private final ImageSize _imageSize;

    public EntityLogoCreator(final ImageSize imageSize) {
        _imageSize = imageSize;
    }

    public EntityLogoCreator() {
        this(ImageSize.SMALL);
    }

    /**
     * Delegates to the four-argument create with the entity's app, type and logo; the
     * EntitySuggest overload does the same.
     */
    @CheckForNull
    public Widget create(final EntityInfo entity, boolean inverse) {
        return create(entity.getApp(), entity.getType(), entity.getLogo(), inverse);
    }

    @Nonnull
    public Widget createDefaultLogo(final CoreApp app, final EntityType type, boolean inverse) {
        // The entity type's client configuration, read from host properties, supplies the
        // placeholder icon.
        final ClientEntityConfig config = HostPropertiesMediator.getClientEntityConfig(type);
        final SimplePanel logoPanel = new SimplePanel();
        logoPanel.addStyleName("entity-placeholder-logo");
        // Inverse mode uses the app's background color class and adds "inverse"; normal mode uses
        // the app's text color class instead.
        String themeStyleName = inverse
                ? CssClassUtil.getAppBgColorClass(app)
                : CssClassUtil.getAppColorClass(app);
        logoPanel.addStyleName(themeStyleName);
        if (inverse) {
            logoPanel.addStyleName("inverse");
        }
        logoPanel.addStyleName(CssClassUtil.getStyleForEntityType(type));
        // Adds a size class derived from the ImageSize's string form, passed through
        // getWellFormedCssClass.
        logoPanel.addStyleName(
                CssClassUtil.getWellFormedCssClass(_imageSize.toString()));
        logoPanel.add(new Icon(config.getIcon()));
        return wrap(logoPanel);
    }

    @CheckForNull
    public Widget create(final CoreApp app, final EntityType type, @Nullable final String logo, boolean inverse) {
        // A non-blank logo is turned into a full URL built from the entity type, this creator's
        // size and the logo value; otherwise the placeholder is built instead.
        if (!StringUtil.isBlank(logo)) {
            return wrap(new Image(ImageUrlUtil.getFullEntityImageUrl(type, _imageSize, logo)));
        } else {
            return createDefaultLogo(app, type, inverse);
        }
    }

    /**
     * Returns the widget unchanged; subclasses override this single hook to decorate images and
     * placeholders alike.
     */
    @Nonnull
    protected Widget wrap(final Widget image) {
        return image;
    }

    @Nonnull
    protected Widget wrapImage(final Image image) {
        return wrap(image);
    }

    @CheckForNull
    public Widget create(EntitySuggest entity, boolean inverse) {
        return create(entity.getApp(), entity.getType(), entity.getLogo(), inverse);
    }
}
