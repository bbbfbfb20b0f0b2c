package de.braretix.onx.container.presentation.client.ui.version;

import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.UIObject;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.presentation.client.ui.PlaceHolderPanel;

import javax.annotation.Nonnull;

/**
 * Implementation for the version compare view, using ui binder.
 */
public class EntityVersionCompareViewImpl implements EntityVersionCompareView {

    /**
     * The related UI binder.
     */
    private static final EntityVersionCompareViewUiBinder BINDER = GWT.create(EntityVersionCompareViewUiBinder.class);
    /**
     * Place holder panel for the compare result views.
     */
    @UiField
    SimplePanel _wikiComparePanel;
    /**
     * Place holder panel for the compare result info views.
     */
    @UiField
    SimplePanel _resultInfoContentPanel;
    /**
     * Panel with compare result information, if no compare is running, this
     * panel will be hidden.
     */
    @UiField
    DivElement _resultInfoPanel;
    /**
     * Place holder for compare option preview view.
     */
    @UiField
    PlaceHolderPanel _versionSelectPanel;
    /**
     * Element for trigger the compare.
     */
    @UiField
    JCButton _compareButton;
    /**
     * Panel to show the pager.
     */
    @UiField
    SimplePanel _pagerPanel;
    /**
     * Panel with the compare options.
     */
    @UiField
    DivElement _compareOptionsBox;
    /**
     * The main content of this view.
     */
    private final Widget _content = BINDER.createAndBindUi(this);
    /**
     * Holds the reference to the presenter for this view instance.
     */
    private EntityVersionCompareView.Presenter _presenter;

    /**
     * The presenter is set when the view is shown, so the compare button must not be clicked
     * before show is called.
     */
    @Override
    public void show(final HasOneWidget widget, final EntityVersionCompareView.Presenter presenter) {
        // The same bound content is reused on every call and only moved into the given parent
        // widget.
        widget.setWidget(this._content);
        this._presenter = presenter;
    }

    @Override
    public HasOneWidget getResultInfoContentPanel() {
        return this._resultInfoContentPanel;
    }

    @Override
    public HasOneWidget getWikiComparePanel() {
        return this._wikiComparePanel;
    }

    @Override
    public PlaceHolder getVersionSelectionPanel() {
        return this._versionSelectPanel;
    }

    @Override
    public HasOneWidget getPagerPanel() {
        return this._pagerPanel;
    }

    @Override
    public void setCompareOptionsVisible(final boolean visible) {
        // These are DOM elements, not widgets, so the static UIObject.setVisible is used to toggle
        // them.
        UIObject.setVisible(_compareOptionsBox, visible);
    }

    /**
     * Handle the user click on the "compare" button.
     * 
     * @param event
     * The related click event.
     */
    @UiHandler("_compareButton")
    public void handleCompareClick(final @Nonnull ClickEvent event) {
        // The presenter is null until show has been called, so a click before that would fail
        // here.
        this._presenter.compare();

    }

    @Override
    public void setCompareButtonEnabled(final boolean enabled) {
        this._compareButton.setEnabled(enabled);
    }

    @Override
    public void setResultInfoPanelVisible(boolean shown) {
        // Hides the info panel when no compare is running.
        UIObject.setVisible(_resultInfoPanel, shown);
    }

    /**
     * Type definition for UI binder.
     */
    @UiTemplate("templates/EntityVersionCompareViewImpl.ui.xml")
    interface EntityVersionCompareViewUiBinder extends UiBinder<Widget, EntityVersionCompareViewImpl> {
        // nothing to implement here
    }
}
