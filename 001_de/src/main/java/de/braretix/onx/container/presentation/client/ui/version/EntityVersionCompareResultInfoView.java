package de.braretix.onx.container.presentation.client.ui.version;

import com.github.gwtbootstrap.client.ui.Row;
import com.google.gwt.user.client.ui.HasOneWidget;
import com.google.gwt.user.client.ui.Label;

import de.braretix.onx.common.shared.model.EntityVersionClientModel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This widget shows the selected version and information about it, e.g.
 * release- and expirationDate.
 */
public interface EntityVersionCompareResultInfoView {
    /**
     * Show the view.
     * 
     * @param parent
     * The place holder widget.
     */
    void show(@Nonnull HasOneWidget parent);

    /**
     * Label where the first versionStringModel should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getFirstVersionLabel();

    /**
     * Label where the second versionStringModel should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getSecondVersionLabel();

    /**
     * Label where the release date of the first version should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getFirstVersionReleaseDateLabel();

    /**
     * Label where the release date of the second version should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getSecondVersionReleaseDateLabel();

    /**
     * Label where the expiration date of the first version should be written
     * in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getFirstVersionExpirationDateLabel();

    /**
     * Label where the expiration date of the second version should be written
     * in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getSecondVersionExpirationDateLabel();

    /**
     * Label where the creation date of the first version should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getFirstVersionCreationDateLabel();

    /**
     * Label where the creation date of the second version should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getSecondVersionCreationDateLabel();

    /**
     * Label where the change message of the first version. should be written
     * in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getFirstVersionChangeMessageLabel();

    /**
     * Label where the second versions change message should be written in.
     * 
     * @return A non null label
     */
    @Nonnull
    Label getSecondVersionChangeMessageLabel();

    /**
     * Sets the texts of the second version labels to an empty string. Used when
     * no second version is applied.
     */
    void clearSecondVersionLabels();

    /**
     * Returns the row with the information about the changeMessage.
     * 
     * @return A non <code>null</code> row.
     */
    @Nonnull
    Row getChangeMessageRow();

    /**
     * Returns the row with the information about the release date.
     * 
     * @return A non <code>null</code> row.
     */
    @Nonnull
    Row getReleaseDateRow();

    /**
     * Returns the row with the information about the expiration date.
     * 
     * @return A non <code>null</code> row.
     */
    @Nonnull
    Row getExpirationDateRow();

    /**
     * The presenter interface for the version compare result info view.
     */
    public interface Presenter {
        /**
         * Show the view.
         * 
         * @param parent
         * The place holder widget.
         */
        void show(@Nonnull HasOneWidget parent);

        /**
         * Use the given versions show the information about them.
         * 
         * @param firstVersion
         * The first selected version.
         * @param secondVersion
         * An other version or <code>null</code>.
         */
        void setVersions(@Nonnull EntityVersionClientModel firstVersion, @Nullable EntityVersionClientModel secondVersion);
    }
}
