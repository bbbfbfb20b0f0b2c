/*
 * Renders an entity teaser for tight spaces: a logo inside a panel, and the entity name as a
 * hyperlink with a preview popup. The logo panel links to the entity's overview only when the
 * entity is visible. _imagePanel is chosen before binding because the template takes it as
 * provided. The logo is added after binding, and only when the logo creator returns one.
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
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityInfo;

import javax.annotation.Nonnull;

/**
 * A widget to display a (entity-)teaser when not much space is available.
 *
 */
public class EntityNarrowTeaserWidget extends Composite {

    @UiField
    Panel _teaser;
    /**
     * The template takes this as provided, so it must be assigned before createAndBindUi. It is an
     * AnchorPanel for visible entities and a FlowPanel otherwise.
     */
    @UiField(provided = true)
    Panel _imagePanel;
    @UiField
    DivElement _nameBlock;
    @UiField
    Hyperlink _name;

    public EntityNarrowTeaserWidget(@Nonnull final EntityInfo teaser, final boolean first,
            final boolean last) {
        if (teaser.isVisible()) {
            final AnchorPanel panel = new AnchorPanel();
            panel.setTargetHistoryToken(EntityOverviewHandler.token(teaser.getId()));
            _imagePanel = panel;
        } else {
            _imagePanel = new FlowPanel();
        }
        initWidget(UI_BINDER.createAndBindUi(this));
        // The "first" and "last" classes go on the inner _teaser panel, while "only" below goes on
        // the root widget. A single-item list therefore gets classes on two different elements.
        if (first) {
            _teaser.addStyleName("first");
        }
        if (last) {
            _teaser.addStyleName("last");
        }

        if (first && last) {
            getWidget().addStyleName("only");
        }
        final String token = EntityOverviewHandler.token(teaser.getId());
        // The name always links to the overview token, even for invisible entities. Only the logo
        // panel depends on visibility.
        _name.setText(EntityUtils.getStartAtNamePrefix(teaser) + teaser.getName());
        _name.setTargetHistoryToken(token);
        PreviewPopupUtil.attachEntityPreviewPopup(_name, teaser.getId());
        // A null logo leaves the image panel empty instead of failing.
        final Widget logo = EntityLogoCreator.DEFAULT.create(teaser, false);
        if (logo != null) {
            _imagePanel.add(logo);
        }
    }

    @UiTemplate("templates/EntityNarrowTeaserWidget.ui.xml")
    interface EntityNarrowTeaserWidgetUIBinder extends UiBinder<HTMLPanel, EntityNarrowTeaserWidget> {
    }

    private static final EntityNarrowTeaserWidgetUIBinder UI_BINDER = GWT
            .create(EntityNarrowTeaserWidgetUIBinder.class);
}
