package de.braretix.onx.container.presentation.client.ui.version;

import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.HasWidgets;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.common.shared.model.EntityVersionDetailsClientModel;
import de.braretix.onx.common.shared.model.action.StaticEntityAction;

import javax.annotation.Nonnull;

/**
 * Presenter for a single row in the entity version compare table.
 */
public class EntityVersionCompareRowPresenter implements EntityVersionCompareRowView.Presenter {

    /**
     * The client factory.
     */
    private final ClientFactory _clientFactory;
    /**
     * The underlying view.
     */
    private final EntityVersionCompareRowView _view;
    /**
     * The presenter of the parent view.
     */
    private final EntityVersionCompareView.Presenter _parentPresenter;
    /**
     * The represented version.
     */
    private EntityVersionClientModel _version;
    /**
     * Flag if the row has to show a restore button.
     */
    private boolean _showRestoreButton = false;

    /**
     * Initializes the presenter with client factory and the parent presenter.
     * 
     * @param clientFactory
     * The client factory for this presenter.
     * @param parent
     * The presenter of the parent view (container for the row entries).
     */
    public EntityVersionCompareRowPresenter(@Nonnull final ClientFactory clientFactory,
        @Nonnull EntityVersionCompareView.Presenter parent) {

        // The factory is stored before the view is created, because the view is built from it and
        // receives this presenter.
        this._clientFactory = clientFactory;
        this._view = this._clientFactory.entityVersionFactory().entityVersionCompareRowView(this);
        this._parentPresenter = parent;
    }

    @Override
    public void show(EntityVersionDetailsClientModel entityVersion, EntityVersionClientModel firstVersion,
                     EntityVersionClientModel secondVersion, HasWidgets parent) {

        // The version is stored so the later click and confirm callbacks act on the row's current
        // version.
        this._version = entityVersion;

        // set the version string
        this._view.setVersionString(entityVersion.getVersionString());

        // set the author
        this._view.setAuthor(entityVersion.getAuthor());

        // set the reviewers
        this._view.setReviewer(entityVersion.getReviewers());

        // set the changeMessage
        final String changeMessage = entityVersion.getChangeMessage();

        // Only a null message hides the info button. An empty message still shows the button, with
        // an empty popover.
        if (changeMessage != null) {
            this._view.setChangeMessage(changeMessage);
            this._view.setInfoButtonVisible(true);
        }
        else {
            this._view.setInfoButtonVisible(false);
        }

        // allow delete button if allowed
        this._view.setDeleteButtonVisible(entityVersion.getAllowedActions().contains(
            StaticEntityAction.ENTITY_VERSION_DELETE_VERSION));

        // show restore button if requested via setShowRestoreButton
        this._view.setRestoreButtonVisible(this._showRestoreButton);

        // set creation data
        final DateWithoutTimezone creationDate = entityVersion.getCreationDate();

        // A missing creation date shows an empty timestamp column.
        final String formatVersionDate = creationDate != null
            ? this._clientFactory.dateFormatter().formatDateTime(creationDate) : "";

        this._view.setCreationDate(formatVersionDate);

        // check the radio buttons if set
        this._view.checkRadio1(firstVersion != null && firstVersion.getId().equals(entityVersion.getId()));
        // A radio button is checked only when its selected version has the same id as this row.
        // When no version is selected it stays unchecked.
        this._view.checkRadio2(secondVersion != null && secondVersion.getId().equals(entityVersion.getId()));

        // The row widget is added to the parent on every call, so callers must clear the parent
        // first to avoid duplicate rows.
        parent.add(this._view.asWidget());
    }

    @Override
    public void setSelectedAsFirstVersion(final boolean selected) {
        // Unselecting does nothing here. The parent only learns about new selections.
        if (selected) {
            this._parentPresenter.setFirstVersion(this._version);
        }
    }

    /**
     * Change the state of the radio button of the first version.
     * 
     * @param selectable
     * <code>true</code> if this version can set as first,
     * otherwise <code>false</code>.
     */
    public void setSelectionAsFirstVersionPossible(final boolean selectable) {
        this._view.setRadio1Enabled(selectable);

        // Disabling also unchecks the button, so a radio that can't be chosen never stays
        // selected.
        if (!selectable) {
            this._view.checkRadio1(false);
        }
    }

    @Override
    public void setSelectedAsSecondVersion(final boolean selected) {
        if (selected) {
            this._parentPresenter.setSecondVersion(this._version);
        }
    }

    /**
     * Change the state of the radio button of the second version.
     * 
     * @param selectable
     * <code>true</code> if this version can set as second,
     * otherwise <code>false</code>.
     */
    public void setSelectionAsSecondVersionPossible(final boolean selectable) {
        this._view.setRadio2Enabled(selectable);
        if (!selectable) {
            this._view.checkRadio2(false);
        }
    }

    @Override
    public void setVersionClicked() {
        // Asks the parent to preview this version alone, outside the two-version compare.
        this._parentPresenter.singleVersionSelected(this._version);
    }

    /**
     * Return this presenters version model.
     * 
     * @return version
     */
    @Nonnull
    public EntityVersionClientModel getVersion() {
        return this._version;
    }

    /**
     * Change if the restore anchor icon should show.
     * 
     * @param showRestore
     * <code>true</code> row must add a visible restore button,
     * otherwise <code>false</code>.
     */
    public void setShowRestoreButton(final boolean showRestore) {
        this._showRestoreButton = showRestore;
    }

    @Override
    public void deleteVersionClicked() {
        // The delete is only forwarded to the parent after the user confirms. Choosing no does
        // nothing.
        ConfirmPopup
            .makeConfirmPopup(
                this._clientFactory.entityVersionFactory().entityVersionConstants()
                    .deleteVersionMessage(this._version.getVersionString()), new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent paramClickEvent) {
                        EntityVersionCompareRowPresenter.this._parentPresenter
                            .deleteVersion(EntityVersionCompareRowPresenter.this._version);

                    }
                }, null, ConfirmPopup.ButtonType.YES_NO).show();
    }

    @Override
    public void restoreVersionClicked() {

        // The restore is confirmed in the same way before it reaches the parent.
        ConfirmPopup
            .makeConfirmPopup(
                this._clientFactory.entityVersionFactory().entityVersionConstants()
                    .restoreVersionMessage(this._version.getVersionString()), new ClickHandler() {
                    @Override
                    public void onClick(final ClickEvent paramClickEvent) {
                        EntityVersionCompareRowPresenter.this._parentPresenter
                            .restoreVersion(EntityVersionCompareRowPresenter.this._version);

                    }
                }, null, ConfirmPopup.ButtonType.YES_NO).show();

    }
}
