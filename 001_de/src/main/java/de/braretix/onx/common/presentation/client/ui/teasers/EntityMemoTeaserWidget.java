/*
 * Renders a memo teaser card. The memo type supplies the background colour, the icon and the
 * collapsed description length; the entity teaser supplies the heading text, the link target and
 * the description. The template is bound first so that every field is populated before the
 * constructor writes to it. The expandable description is built in code and appended to the
 * container last, after the bound content.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.ImageElement;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.ExpandablePanel;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityTeaser;
import de.braretix.onx.container.shared.model.teasers.MemoTeaser;

import javax.annotation.Nonnull;

public class EntityMemoTeaserWidget extends Composite {
    @UiField
    HTMLPanel _container;
    @UiField
    AnchorElement _heading;
    @UiField
    Panel _headingPanel;
    @UiField
    ImageElement _image;
    /**
     * A CSS resource declared in the template. Its description() class name is put on the
     * expandable description panel.
     */
    @UiField
    EntityMemoTeaserStyle _style;

    public EntityMemoTeaserWidget(@Nonnull final EntityTeaser teaser, @Nonnull final MemoTeaser type) {
        initWidget(UI_BINDER.createAndBindUi(this));

        _container.getElement().getStyle().setBackgroundColor(type.getColor());
        _image.setSrc(type.getIcon());

        _heading.setInnerText(EntityUtils.getStartAtNamePrefix(teaser) + teaser.getName());
        // The href is the overview token prefixed with "#", so clicking navigates through the URL
        // fragment.
        _heading.setHref("#" + EntityOverviewHandler.token(teaser.getId()));

        // The preview popup is attached once, here in the constructor, with the heading panel as
        // its target.
        PreviewPopupUtil.attachEntityPreviewPopup(_headingPanel, teaser.getId());

        // The teaser text starts collapsed to the memo type's description length, with localized
        // expand and collapse labels.
        final ExpandablePanel descriptionPanel = new ExpandablePanel(teaser.getTeaserText(),
                type.getCollapsedDescriptionLength(), I18nMediator.BASIC_CONSTANTS.expandTeaserDescription(),
                I18nMediator.BASIC_CONSTANTS.collapseTeaserDescription());

        // The style comes from the template's CSS resource, because the panel is created in code
        // and not declared in the template.
        descriptionPanel.addStyleName(_style.description());

        _container.add(descriptionPanel);
    }

    @UiTemplate("templates/EntityMemoTeaserWidget.ui.xml")
    interface EntityNewsTeaserWidgetUiBinder extends UiBinder<Widget, EntityMemoTeaserWidget> {
    }

    interface EntityMemoTeaserStyle extends CssResource {
        @Nonnull
        String description();
    }

    private static final EntityNewsTeaserWidgetUiBinder UI_BINDER = GWT
            .create(EntityNewsTeaserWidgetUiBinder.class);
}
