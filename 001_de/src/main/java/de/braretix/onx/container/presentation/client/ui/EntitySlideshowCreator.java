/*
 * Builds the widget shown as an entity's slideshow. When the entity has a non-blank slideshow
 * image name, this is an Image at the configured size. Otherwise it is a styled panel holding the
 * icon configured for the entity type. DEFAULT uses the unscaled original size.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.Icon;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.design.client.util.CssClassUtil;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EntitySlideshowCreator {
    public static final EntitySlideshowCreator DEFAULT = new EntitySlideshowCreator(ImageSize.ORIGINAL_UNSCALED);

    private final ImageSize _imageSize;

    public EntitySlideshowCreator(final ImageSize imageSize) {
        _imageSize = imageSize;
    }

    @Nonnull
    public Widget createDefaultSlideshow(final EntityType type, final boolean inverse) {
        final ClientEntityConfig config = HostPropertiesMediator.getClientEntityConfig(type);
        final SimplePanel iconPanel = new SimplePanel();
        iconPanel.addStyleName("entity-placeholder-slideshow");

        // inverse swaps the theme color class from text color to background color and also adds an
        // inverse class.
        final String themeStyleName = inverse ? "app-bg-color" : "app-color";
        iconPanel.addStyleName(themeStyleName);
        if (inverse) {
            iconPanel.addStyleName("inverse");
        }

        iconPanel.addStyleName(CssClassUtil.getStyleForEntityType(type));
        // Adds a class derived from the image size name, so the placeholder is styled for the same
        // size the image URL would use.
        iconPanel.addStyleName(CssClassUtil.getWellFormedCssClass(_imageSize.toString()));
        iconPanel.add(new Icon(config.getIcon()));
        return iconPanel;
    }

    @Nonnull
    public Widget create(final EntityInfo entity, final boolean inverse) {
        return create(entity.getType(), entity.getSlideshowImage(), inverse);
    }

    @Nonnull
    private Widget create(final EntityType type, @Nullable final String slideshowImage, final boolean inverse) {
        // A blank image name falls back to the icon placeholder instead of building an image URL.
        if (!StringUtil.isBlank(slideshowImage)) {
            return new Image(ImageUrlUtil.getFullEntitySlideshowImageUrl(type, _imageSize, slideshowImage));
        } else {
            return createDefaultSlideshow(type, inverse);
        }
    }
}
