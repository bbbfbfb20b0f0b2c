/*
 * Renders a wide teaser from a UiBinder template with an image area, a linked name with a preview
 * popup, a description and a "read more" link. The image container is chosen before binding. A
 * visible entity gets an anchor panel that links to its overview, and any other entity gets a
 * plain panel. After binding, the constructor adds position styles, fills the text, and points
 * both links at the same overview token. Finally it places the logo, if one is created, inside the
 * image container.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;

import javax.annotation.Nonnull;

/**
 * <p>
 * This widget renders a teaser that contains a logo image, a name and a teaser
 * text.
 * </p>
 */
public class EntityWideTeaserWidget extends Composite {

    @UiTemplate("templates/EntityWideTeaserWidget.ui.xml")
    interface EntityWideTeaserWidgetUIBinder extends UiBinder<HTMLPanel, EntityWideTeaserWidget> {
    }

    private static final EntityWideTeaserWidgetUIBinder UI_BINDER = GWT.create(EntityWideTeaserWidgetUIBinder.class);

    @UiField
    Panel _teaser;

    /**
     * Because the field is provided, UiBinder uses this field's value instead of creating a panel,
     * so it must be assigned before createAndBindUi.
     */
    @UiField(provided = true)
    Panel _imagePanel;

    @UiField
    DivElement _namePanel;

    @UiField
    Hyperlink _name;

    @UiField
    Label _description;

    @UiField
    Hyperlink _readMore;

    public EntityWideTeaserWidget(final @Nonnull EntityTeaser teaser, boolean first, boolean last) {

        // Only visible entities get a clickable image; the name and "read more" links below are
        // set whatever the visibility.
        if (teaser.isVisible()) {
            AnchorPanel imageAnchor = new AnchorPanel();
            imageAnchor.setTargetHistoryToken(EntityOverviewHandler.token(teaser.getId()));
            _imagePanel = imageAnchor;
        } else {
            _imagePanel = new FlowPanel();
        }

        initWidget(UI_BINDER.createAndBindUi(this));

        // "first" and "last" go on the inner _teaser panel. A teaser that is both, meaning it is
        // alone in its list, also gets "only" on the root widget.
        if (first) {
            _teaser.addStyleName("first");
        }
        if (last) {
            _teaser.addStyleName("last");
        }
        if (first && last) {
            getWidget().addStyleName("only");
        }

        // One token is computed and shared by the name link and the "read more" link.
        String token = EntityOverviewHandler.token(teaser.getId());

        _name.setText(EntityUtils.getStartAtNamePrefix(teaser) + teaser.getName());
        _name.setTargetHistoryToken(token);
        PreviewPopupUtil.attachEntityPreviewPopup(_name, teaser.getId());

        _description.setText(teaser.getTeaserText());

        _readMore.setTargetHistoryToken(token);

        // A null logo leaves the image container empty.
        Widget logo = EntityLogoCreator.DEFAULT.create(teaser, false);
        if (logo != null) {
            _imagePanel.add(logo);
        }
    }
}
