package de.braretix.onx.common.presentation.client.ui.teasers;

import com.ellebex.toro.common.presentation.ui.HTMLUtil;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;

/**
 * A "one line teaser" shows only a small entity icon and the entity name. It is
 * suitable to show on a single line as it uses only small images.
 * 
 *
 */
public class EntityOneLineTeaserWidget extends Composite {

    @UiField
    FlowPanel _linkPanel;
    
    @UiField
    FlowPanel _imagePanel;
    
    /**
     * Entity-Widget, that shows an icon and links to the given entity, if it is visible
     * 
     * @param entityInfo the entity to show
     */
    public EntityOneLineTeaserWidget(@Nonnull final EntityInfo entityInfo) {
        initWidget(UI_BINDER.createAndBindUi(this));
        
        // Always uses the small icon size, so the teaser fits on a single line.
        Image image = new Image(ImageUrlUtil.getFullEntityImageUrl(entityInfo.getType(), ImageSize.ICON_SMALL, entityInfo.getIcon()));
        _imagePanel.add(image);

        // Highlight tags are removed from the name, so search markup does not show up as literal
        // text in the link or label.
        final String name = HTMLUtil.removeHighlightTag(entityInfo.getName());

        // Only visible entities are linked; for the others the name is shown as plain text.
        if (entityInfo.isVisible()) {
            _linkPanel.add(new Hyperlink(name, EntityOverviewHandler.token(entityInfo.getId())));
        } else {
            _linkPanel.add(new Label(name));
        }
    }

    @UiTemplate("templates/EntityOneLineTeaserWidget.ui.xml")
    interface EntityOneLineTeaserWidgetUIBinder extends UiBinder<FlowPanel, EntityOneLineTeaserWidget> {
    }

    private static final EntityOneLineTeaserWidgetUIBinder UI_BINDER = GWT.create(EntityOneLineTeaserWidgetUIBinder.class);

}
