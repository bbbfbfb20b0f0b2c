package de.braretix.onx.container.presentation.client.ui.version;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.Column;
import com.github.gwtbootstrap.client.ui.Popover;
import com.github.gwtbootstrap.client.ui.RadioButton;
import com.github.gwtbootstrap.client.ui.Row;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.common.collect.ImmutableList;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;

/**
 * Implementation of {@link EntityVersionCompareRowView} using
 * {@link UiBinder}.
 */
public class EntityVersionCompareRowViewImpl
    implements EntityVersionCompareRowView {

    /**
     * The related binder.
     */
    private static final EntityVersionCompareRowViewBinder BINDER = GWT.create(EntityVersionCompareRowViewBinder.class);
    /**
     * Radio button to select the first version.
     */
    @UiField
    RadioButton _radio1;
    /**
     * Radio button to select the second version.
     */
    @UiField
    RadioButton _radio2;
    /**
     * Anchor with the version string.
     */
    @UiField
    Anchor _version;
    /**
     * There are all reviewers placed.
     */
    @UiField
    HTMLPanel _reviewer;
    /**
     * The column with the author information.
     */
    @UiField
    Column _authorColumn;
    /**
     * Popover with the change message.
     */
    @UiField
    Popover _changeMessage;
    /**
     * Anchor icon to show/hide the change message.
     */
    @UiField
    IconAnchor _infoAnchor;
    /**
     * Anchor icon to trigger the delete action.
     */
    @UiField
    IconAnchor _deleteAnchor;
    /**
     * Anchor icon to trigger the restore action.
     */
    @UiField
    IconAnchor _restoreAnchor;
    /**
     * Show the wrap for the timestamp of the version.
     */
    @UiField
    Column _timestampColumn;
    /**
     * The grid row for this view.
     */
    private final Row _versionRow;
    /**
     * The presenter that handles the logic for this view.
     */
    private final EntityVersionCompareRowView.Presenter _parent;

    /**
     * Instantiates the container row with the bound row and applied presenter.
     * 
     * @param presenter
     * The presenter for this row.
     */
    public EntityVersionCompareRowViewImpl(@Nonnull final Presenter presenter) {
        // createAndBindUi fills the @UiField members, so they can't be used before this line.
        this._versionRow = BINDER.createAndBindUi(this);
        this._parent = presenter;
    }

    @Override
    public Widget asWidget() {
        return this._versionRow;
    }

    @Override
    public void setVersionString(final String versionString) {
        this._version.setText(versionString);
    }

    @Override
    public void checkRadio1(final boolean checked) {
        this._radio1.setValue(checked);
    }

    @Override
    public void checkRadio2(final boolean checked) {
        this._radio2.setValue(checked);
    }

    @Override
    public void setRadio1Enabled(final boolean enabled) {
        this._radio1.setEnabled(enabled);
    }

    @Override
    public void setRadio2Enabled(final boolean enabled) {
        this._radio2.setEnabled(enabled);
    }

    @Override
    public void setAuthor(final PersonTeaserModel author) {
        this._authorColumn.clear();
        // Any previous author link is removed first, so showing the row again does not stack
        // links.
        this._authorColumn.add(PersonUtil.profileLink(author.getFullName(), author));
    }

    @Override
    public void setChangeMessage(final String changeMessage) {
        this._changeMessage.setText(changeMessage);
    }

    @Override
    public void setInfoButtonVisible(final boolean visible) {
        // The buttons are hidden with a CSS class instead of setVisible, so they keep their space
        // and the row columns stay aligned.
        setCssVisibility(this._infoAnchor, visible);
    }

    /**
     * The change message is shown through the popover on the info anchor, so this method does
     * nothing.
     */
    @Override
    public void setChangeMessageVisible(final boolean visible) {
        // intentionally left empty
    }

    @Override
    public void setReviewer(final ImmutableList<PersonTeaserModel> reviewers) {
        // Clears old entries first, so a row that is shown again lists each reviewer only once.
        this._reviewer.clear();
        // add all reviewers to the panel, each in an own element of the
        // _reviewer
        // list
        for (final PersonTeaserModel person : reviewers) {
            // Each reviewer gets its own "li" element inside the _reviewer panel.
            final HTMLPanel liPanel = new HTMLPanel("li", "");
            liPanel.add(PersonUtil.profileLink(person.getFullName(), person));
            this._reviewer.add(liPanel);
        }
    }

    @Override
    public void setCreationDate(final String formatedDate) {
        this._timestampColumn.clear();

        // A null date leaves the column empty. An empty string adds an empty label.
        if (formatedDate != null) {
            this._timestampColumn.add(new Label(formatedDate));
        }
    }

    @Override
    public void setDeleteButtonVisible(final boolean visible) {
        setCssVisibility(this._deleteAnchor, visible);
    }

    @Override
    public void setRestoreButtonVisible(final boolean visible) {
        setCssVisibility(this._restoreAnchor, visible);
    }

    /**
     * Handle single version selection.
     * 
     * @param event
     * The related event.
     */
    @UiHandler("_radio1")
    public void handleCheckFirst(@Nonnull final ClickEvent event) {
        // A click always reports the button as selected, even when it was already checked, so the
        // parent is told again.
        this._parent.setSelectedAsFirstVersion(true);
    }

    /**
     * Handle single version selection.
     * 
     * @param event
     * The related event.
     */
    @UiHandler("_radio2")
    public void handleCheckSecond(@Nonnull final ClickEvent event) {
        this._parent.setSelectedAsSecondVersion(true);
    }

    /**
     * Handle single version selection.
     * 
     * @param event
     * The related event.
     */
    @UiHandler("_version")
    public void handleVersionClicked(@Nonnull final ClickEvent event) {
        this._parent.setVersionClicked();
    }

    /**
     * Handle radio button state changed.
     * 
     * @param event
     * The related event.
     */
    @UiHandler("_radio1")
    public void handleRadio1Changed(@Nonnull final ValueChangeEvent<Boolean> event) {
        // This handles value changes, including changes to unchecked. Those are ignored by the
        // presenter.
        this._parent.setSelectedAsFirstVersion(this._radio1.getValue());
    }

    /**
     * Handle radio button state changed.
     * 
     * @param event
     * The related event.
     */
    @UiHandler("_radio2")
    public void handleRadio2Changed(@Nonnull final ValueChangeEvent<Boolean> event) {
        this._parent.setSelectedAsSecondVersion(this._radio2.getValue());
    }

    /**
     * Handle delete anchor clicked.
     * 
     * @param event
     * The related event.
     */
    @UiHandler("_deleteAnchor")
    public void handleDelete(@Nonnull final ClickEvent event) {
        this._parent.deleteVersionClicked();
    }

    /**
     * Handle restore version clicked.
     * 
     * @param event
     * The related clicked event.
     */
    @UiHandler("_restoreAnchor")
    public void handleRestore(@Nonnull final ClickEvent event) {
        this._parent.restoreVersionClicked();
    }

    /**
     * Type definition for binder interface.
     */
    @UiTemplate("templates/EntityVersionCompareRowViewImpl.ui.xml")
    interface EntityVersionCompareRowViewBinder
        extends UiBinder<Row, EntityVersionCompareRowViewImpl> {
        // nothing to implement here
    }

    /**
     * Sets the visibility of the widget via css. Keeps a place for this widget
     * in the ui.
     * 
     * @param icon
     * The related icon where visibility should be changed.
     * @param visible
     * <code>true</code> if visible, otherwise <code>false</code>.
     */
    private void setCssVisibility(@Nonnull final IconAnchor icon, boolean visible) {
        // Adds the "invisible" class when visible is false and removes it when visible is true.
        icon.setStyleName("invisible", !visible);
    }
}
