/*
 * Renders a news teaser: a large logo, the entity name as a heading, an anchor to the entity's
 * overview, and the teaser text. The constructor fills the bound template once. The preview popup
 * follows the attach lifecycle: it is attached in onLoad and detached in onUnload through the
 * callback kept in _detatchPopupCallback. The entity id is stored because onLoad runs later
 * without access to the teaser.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.ellebex.toro.common.shared.util.ImageSize;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;

import javax.annotation.Nonnull;

public class EntityNewsTeaserWidget extends Composite {
    @UiField
    HTMLPanel _container;
    @UiField
    AnchorElement _anchor;

    @UiField
    SimplePanel _logo;

    @UiField
    DivElement _heading;
    @UiField
    DivElement _text;
    @UiField
    EntityNewsTeaserStyle _style;

    /**
     * Null until the first onLoad, which is why onUnload checks it before use.
     */
    private PreviewPopupUtil.DetachPreviewPopups _detatchPopupCallback;
    private final EntityId _entityId;

    public EntityNewsTeaserWidget(@Nonnull final EntityTeaser teaser, final boolean withTeaserText) {

        // Kept in a field so that onLoad can attach the preview popup after construction.
        _entityId = teaser.getId();
        initWidget(UI_BINDER.createAndBindUi(this));

        // withTeaserText only chooses a CSS class. The teaser text is written into _text in both
        // cases.
        if (withTeaserText) {
            _container.addStyleName(_style.withText());
        } else {
            _container.addStyleName(_style.withoutText());
        }
        _container.addStyleName("entity-news-teaser");

        // Uses a creator with ImageSize.LARGE instead of the DEFAULT creator used by the other
        // teasers. A null result leaves _logo empty.
        final Widget logoWidget = new EntityLogoCreator(ImageSize.LARGE).create(teaser, true);
        if (logoWidget != null) {
            _logo.add(logoWidget);
        }

        _heading.setInnerText(EntityUtils.getStartAtNamePrefix(teaser) + teaser.getName());
        // The href is the overview token prefixed with "#", so navigation goes through the URL
        // fragment.
        _anchor.setHref("#" + EntityOverviewHandler.token(teaser.getId()));

        _text.setInnerText(teaser.getTeaserText());
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Each load attaches a fresh popup to the heading and replaces the stored callback, so
        // re-attaching the widget registers the popup again.
        _detatchPopupCallback = PreviewPopupUtil.attachEntityPreviewPopup(_heading, _entityId);
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        // Guards against an unload with no preceding load, when the callback is still null.
        if (_detatchPopupCallback != null) {
            _detatchPopupCallback.detachPreviewPopups();
        }
    }

    @UiTemplate("templates/EntityNewsTeaserWidget.ui.xml")
    interface EntityNewsTeaserWidgetUiBinder extends UiBinder<Widget, EntityNewsTeaserWidget> {
    }

    interface EntityNewsTeaserStyle extends CssResource {
        @Nonnull
        String withText();

        @Nonnull
        String withoutText();
    }

    private static final EntityNewsTeaserWidgetUiBinder UI_BINDER = GWT
            .create(EntityNewsTeaserWidgetUiBinder.class);
}
