package de.braretix.onx.container.presentation.client.ui.version;

import com.google.gwt.user.client.ui.HasOneWidget;

import de.braretix.onx.common.presentation.client.ui.PlaceHolder;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.container.shared.model.EntityId;

import javax.annotation.Nonnull;

/**
 * View interface for the entity compare version compare view.
 */
public interface EntityVersionCompareView {
    /**
     * Show the view.
     * 
     * @param parent
     * The place holder widget.
     * @param presenter
     * The presenter for this view.
     */
    void show(@Nonnull HasOneWidget parent, @Nonnull Presenter presenter);

    /**
     * Place holder panel for the version selection.
     * 
     * @return A non <code>null</code> place holder instance.
     */
    @Nonnull
    PlaceHolder getVersionSelectionPanel();

    /**
     * Panel used as location for the pager.
     * 
     * @return A non <code>null</code> place holder instance.
     */
    @Nonnull
    HasOneWidget getPagerPanel();

    /**
     * Panel used as location for the result info views (as chained presenters).
     * 
     * @return A non <code>null</code> place holder instance.
     */
    @Nonnull
    HasOneWidget getResultInfoContentPanel();

    /**
     * Panel used as location for the wiki compare view (as chained presenter).
     * 
     * @return A non <code>null</code> place holder instance.
     */
    @Nonnull
    HasOneWidget getWikiComparePanel();

    /**
     * Can be used to hide or show the compare options box.
     * 
     * @param visible
     * <code>true</code> if compare options should be visible,
     * otherwise <code>false</code>.
     */
    void setCompareOptionsVisible(boolean visible);

    /**
     * Change the state of the compare button.
     * 
     * @param enabled
     * <code>true</code> if a compare can be started,
     * <code>false</code> compare button disabled.
     */
    void setCompareButtonEnabled(boolean enabled);

    /**
     * Should we show the result info panel on top of wiki compare view?
     * 
     * @param shown
     * <code>true</code> if the info panel should shown.
     */
    void setResultInfoPanelVisible(boolean shown);

    /**
     * Interface that the corresponding presenter has to implement.
     */
    public interface Presenter {
        /**
         * Show the view.
         * 
         * @param entityId
         * Entity ID to show the entity for.
         * @param parent
         * The place holder widget.
         */
        void show(@Nonnull EntityId entityId, @Nonnull HasOneWidget parent);

        /**
         * The user has selected a version to use as first.
         * 
         * @param firstVersion
         * The entity version.
         */
        void setFirstVersion(@Nonnull EntityVersionClientModel firstVersion);

        /**
         * The user has selected a version to use as second.
         * 
         * @param secondVersion
         * The entity version.
         */
        void setSecondVersion(@Nonnull EntityVersionClientModel secondVersion);

        /**
         * Used to trigger the compare of current selected versions.
         */
        void compare();

        /**
         * User has selected only one version to show it in preview mode.
         * 
         * @param version
         * The selected version.
         */
        void singleVersionSelected(@Nonnull EntityVersionClientModel version);

        /**
         * Delete the given version.
         * 
         * @param version
         * The version to delete.
         */
        void deleteVersion(@Nonnull EntityVersionClientModel version);

        /**
         * Restore the given version.
         * 
         * @param version
         * The version to restore.
         */
        void restoreVersion(@Nonnull EntityVersionClientModel version);
    }
}
