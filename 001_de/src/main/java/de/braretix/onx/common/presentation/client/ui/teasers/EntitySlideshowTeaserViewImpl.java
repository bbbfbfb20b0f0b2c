/*
 * Slideshow teaser view built from a UiBinder template, with its two pager buttons forwarding
 * clicks to the presenter. Rendering a teaser or a message first clears every field, so no
 * leftover content from an earlier teaser remains. The preview popup on the title is tied to the
 * last rendered entity id. The handle returned when a popup is attached is used to detach it
 * before re-attaching, and again when the widget leaves the document. onLoad re-attaches the popup
 * when a rendered widget is added back.
 */
package de.braretix.onx.common.presentation.client.ui.teasers;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.AnchorElement;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientRelativeDateUtil;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.presentation.client.PreviewPopupUtil;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.EntitySlideshowCreator;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaser;

import javax.annotation.Nonnull;

public class EntitySlideshowTeaserViewImpl extends Composite implements EntitySlideshowTeaserView {

    @UiTemplate("templates/EntitySlideshowTeaserViewImpl.ui.xml")
    interface EntitySlideshowTeaserViewImplUiBinder extends UiBinder<Widget, EntitySlideshowTeaserViewImpl> {
    }

    private static final EntitySlideshowTeaserViewImplUiBinder UI_BINDER = GWT
        .create(EntitySlideshowTeaserViewImplUiBinder.class);

    /**
     * Both anchors receive the same overview href and lose it together in resetContent.
     */
    @UiField
    AnchorElement _anchor;
    @UiField
    SimplePanel _logo;
    @UiField
    AnchorElement _innerAnchor;
    @UiField
    IconAnchor _pagerButtonPrevious;
    @UiField
    IconAnchor _pagerButtonNext;
    @UiField
    DivElement _title;
    @UiField
    DivElement _text;
    @UiField
    DivElement _time;

    /**
     * Handle from the most recent popup attachment; it is null until the first attachment.
     */
    private PreviewPopupUtil.DetachPreviewPopups _detatchPopupCallback;
    private final Presenter _presenter;

    /**
     * Id of the last rendered teaser; it stays null until renderEntityTeaser runs, which makes
     * onLoad and updatePreviewPopup skip attaching.
     */
    private EntityId _entityId;

    public EntitySlideshowTeaserViewImpl(final @Nonnull Presenter presenter) {
        // Binding fills the @UiField fields, so it must run before the click handlers are added to
        // the pager buttons.
        initWidget(UI_BINDER.createAndBindUi(this));
        _presenter = presenter;

        _pagerButtonPrevious.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                _presenter.previousPagerButtonClicked();
            }
        });

        _pagerButtonNext.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                _presenter.nextPagerButtonClicked();
            }
        });
    }

    @Override
    public void renderEntityTeaser(EntityTeaser teaser) {
        // Clearing first is required because a SimplePanel accepts only one child, and adding a
        // second slideshow to _logo would fail.
        resetContent();
        _entityId = teaser.getId();
        Widget slideshowWidget = new EntitySlideshowCreator(ImageSize.ORIGINAL_UNSCALED).create(teaser, true);
        _logo.add(slideshowWidget);
        _title.setInnerText(EntityUtils.getStartAtNamePrefix(teaser) + teaser.getName());
        // The "#" turns the history token into a fragment link, so the browser navigates within
        // the app.
        String entityHref = "#" + EntityOverviewHandler.token(teaser.getId());
        _anchor.setHref(entityHref);
        _innerAnchor.setHref(entityHref);
        _text.setInnerText(teaser.getTeaserText());
        DateWithoutTimezone publication = teaser.getPublicationDate();
        // With no publication date the time stays empty, since resetContent already cleared it.
        if (publication != null) {
            _time.setInnerText(ClientRelativeDateUtil.INSTANCE.getRelativeTime(publication));
        }
        // Moves the title's popup from the previous entity to the one just rendered.
        updatePreviewPopup();
    }

    @Override
    public void renderMessage(String message) {
        resetContent();
        _title.setInnerText(message);
    }

    @Override
    public void setPagerButtonVisibility(boolean visible) {
        _pagerButtonNext.setVisible(visible);
        _pagerButtonPrevious.setVisible(visible);
    }

    private void resetContent() {
        // Setting null inner text removes the element's content.
        _title.setInnerText(null);
        _logo.clear();
        // The href attributes are removed rather than emptied, so the anchors stop linking
        // anywhere.
        _anchor.removeAttribute("href");
        _innerAnchor.removeAttribute("href");
        _text.setInnerText(null);
        _time.setInnerText(null);
    }

    private void updatePreviewPopup() {
        // The old popup is detached first, so the title never carries popups for two entities.
        if (_detatchPopupCallback != null) {
            _detatchPopupCallback.detachPreviewPopups();
        }
        if (_entityId == null) {
            return;
        }
        _detatchPopupCallback = PreviewPopupUtil.attachEntityPreviewPopup(_title, _entityId);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // The popup is re-attached only when a teaser has already been rendered before the widget
        // enters the document.
        if (_entityId == null) {
            return;
        }
        _detatchPopupCallback = PreviewPopupUtil.attachEntityPreviewPopup(_title, _entityId);
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        // Popups are detached when the widget leaves the document; the handle is kept, and onLoad
        // replaces it with a new one.
        if (_detatchPopupCallback != null) {
            _detatchPopupCallback.detachPreviewPopups();
        }
    }

}
