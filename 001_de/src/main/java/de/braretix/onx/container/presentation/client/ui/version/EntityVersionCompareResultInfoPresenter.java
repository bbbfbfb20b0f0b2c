package de.braretix.onx.container.presentation.client.ui.version;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.user.client.ui.HasOneWidget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Fills the compare info view for one or two versions. The change message, release date and
 * expiration date rows are shown only when at least one of the two versions has that value.
 */
public class EntityVersionCompareResultInfoPresenter implements EntityVersionCompareResultInfoView.Presenter {

    /**
     * The underlying view.
     */
    private final EntityVersionCompareResultInfoView _view;
    /**
     * The version factory.
     */
    private final EntityVersionClientFactory _entityVersionFactory;
    /**
     * The date formatter.
     */
    private final DateFormatter _dateFormatter;
    /**
     * Replacement for empty labels.
     */
    private static final String EMPTY_COMPARE_LABEL = "---";

    /**
     * Creates an presenter instance.
     * 
     * @param clientFactory
     * The client factory.
     */
    public EntityVersionCompareResultInfoPresenter(@Nonnull final ClientFactory clientFactory) {
        // The view comes from the version factory, so the factory must be read before the view is
        // created.
        _entityVersionFactory = clientFactory.entityVersionFactory();
        _dateFormatter = clientFactory.dateFormatter();
        _view = _entityVersionFactory.entityVersionCompareInfoView();
    }

    @Override
    public void show(final HasOneWidget parent) {
        _view.show(parent);
    }

    @Override
    public void setVersions(final EntityVersionClientModel firstVersion, final EntityVersionClientModel secondVersion) {
        // shows the version string of the first version
        _view.getFirstVersionLabel().setText(firstVersion.getVersionString());

        // shows the creation date of the first version
        final String v1CreationDate = formatVersionDate(firstVersion.getCreationDate());

        // A missing creation date becomes "" in formatVersionDate and is then replaced by "---"
        // here.
        _view.getFirstVersionCreationDateLabel().setText(getNonEmptyLabel(v1CreationDate));

        // need change message row
        final boolean needRowForChangeMessages = isNeedRowForChangeMessages(firstVersion, secondVersion);

        // The row visibility is set on every call, so a row shown for an earlier pair is hidden
        // again when neither new version needs it.
        if (needRowForChangeMessages) {
            _view.getChangeMessageRow().setVisible(true);

            // shows the change message of the first version
            _view.getFirstVersionChangeMessageLabel().setText(getNonEmptyLabel(firstVersion.getChangeMessage()));

        }
        else {
            // The first version's label is left unchanged here, because the whole row is hidden.
            _view.getChangeMessageRow().setVisible(false);
        }

        // need release date row
        final boolean needRowForReleaseDate = isNeedRowForReleaseDate(firstVersion, secondVersion);

        if (needRowForReleaseDate) {
            _view.getReleaseDateRow().setVisible(true);

            // shows the release date of the first version. A releaseDate is
            // not necessarily set
            final String v1ReleaseDate = formatReleaseDate(firstVersion);

            // formatReleaseDate already returns "---" for a missing date, so no getNonEmptyLabel
            // is needed.
            _view.getFirstVersionReleaseDateLabel().setText(v1ReleaseDate);
        }
        else {
            _view.getReleaseDateRow().setVisible(false);
        }

        // need expiration date row
        final boolean needRowForExpirationDate = isNeedRowForExpirationDate(firstVersion, secondVersion);

        if (needRowForExpirationDate) {
            _view.getExpirationDateRow().setVisible(true);

            // shows the expiration date of the first version. If no
            // expiration date is set, the empty label replacement is shown
            final String formatExpDate = formatVersionDate(firstVersion.getExpirationDate());

            _view.getFirstVersionExpirationDateLabel().setText(getNonEmptyLabel(formatExpDate));
        }
        else {
            _view.getExpirationDateRow().setVisible(false);
        }

        // The second version's row labels are only filled when their row is visible, using the
        // same flags as the first version.
        if (secondVersion != null) {
            // shows the version string of the second version
            _view.getSecondVersionLabel().setText(secondVersion.getVersionString());

            // shows the creation date of the second version
            _view.getSecondVersionCreationDateLabel()
                .setText(getNonEmptyLabel(formatVersionDate(secondVersion.getCreationDate())));

            if (needRowForChangeMessages) {
                // shows the change message of the second version
                _view.getSecondVersionChangeMessageLabel()
                    .setText(getNonEmptyLabel(secondVersion.getChangeMessage()));
            }

            if (needRowForReleaseDate) {
                // shows the release date of the second version
                _view.getSecondVersionReleaseDateLabel()
                    .setText(formatReleaseDate(secondVersion));
            }

            if (needRowForExpirationDate) {
                // shows the expiration date of the second version
                _view.getSecondVersionExpirationDateLabel()
                    .setText(getNonEmptyLabel(formatVersionDate(secondVersion.getExpirationDate())));
            }
        }
        else {
            // When there is no second version, its labels are cleared instead of being filled with
            // "---".
            _view.clearSecondVersionLabels();
        }
    }

    /**
     * Formats the date of the as String for view.
     * 
     * @param date
     * The associated date.
     * @return The date as String.
     */
    @Nonnull
    private String formatVersionDate(final @Nullable com.ellebex.toro.common.shared.model.DateWithoutTimezone date) {
        // A null date gives "", which callers turn into the "---" placeholder.
        return date != null ? _dateFormatter.formatDateTime(date) : "";
    }

    /**
     * Returns the label if not empty, otherwise constant replacement for empty
     * compare labels.
     * 
     * @param label
     * The label to check.
     * @return The label or the replacement.
     */
    @Nonnull
    private String getNonEmptyLabel(final @Nullable String label) {
        // Covers null, empty and, by its name, text without visible characters. In all those cases
        // the placeholder is shown.
        return ClientStringUtil.hasText(label) ? label : EMPTY_COMPARE_LABEL;
    }

    /**
     * Checks if at least one of both versions has a changeMessage set.
     * 
     * @param firstVersion
     * The primary version, must be set.
     * @param secondVersion
     * The secondary version, optional (may be null).
     * @return <code>true</code> if minimum one of both versions has set a
     * changeMessage, otherwise <code>false</code>.
     */
    private boolean isNeedRowForChangeMessages(@Nonnull EntityVersionClientModel firstVersion,
                                               @Nullable EntityVersionClientModel secondVersion) {

        final String v1ChangeMessage = firstVersion.getChangeMessage();
        // Only null and empty count as "no message" here. A message made of blanks still needs the
        // row, and getNonEmptyLabel then shows "---" for it.
        final boolean resultV1 = v1ChangeMessage != null && v1ChangeMessage.isEmpty() == false;

        if (resultV1) {
            return true;
        }

        if (secondVersion != null) {
            final String v2ChangeMessage = secondVersion.getChangeMessage();

            return v2ChangeMessage != null && v2ChangeMessage.isEmpty() == false;
        }

        return false;
    }

    /**
     * Checks if at least one of both versions has a expirationDate set.
     * 
     * @param firstVersion
     * The primary version, must be set.
     * @param secondVersion
     * The secondary version, optional (may be null).
     * @return <code>true</code> if minimum one of both versions has set a
     * expirationDate, otherwise <code>false</code>.
     */
    private boolean isNeedRowForExpirationDate(@Nonnull final EntityVersionClientModel firstVersion,
                                               @Nullable final EntityVersionClientModel secondVersion) {

        // The && binds tighter than ||, so the second version is only checked when it is not null.
        return firstVersion.getExpirationDate() != null
            || secondVersion != null && secondVersion.getExpirationDate() != null;
    }

    /**
     * Checks if at least one of both versions has a releaseDate set.
     * 
     * @param firstVersion
     * The primary version, must be set.
     * @param secondVersion
     * The secondary version, optional (may be null).
     * @return <code>true</code> if minimum one of both versions has set a
     * releaseDate, otherwise <code>false</code>.
     */
    private boolean isNeedRowForReleaseDate(@Nonnull final EntityVersionClientModel firstVersion,
                                            @Nullable final EntityVersionClientModel secondVersion) {

        return firstVersion.getReleaseDate() != null
            || secondVersion != null && secondVersion.getReleaseDate() != null;
    }

    /**
     * Formats the releaseDate of the version to string.
     * 
     * @param version
     * The version with the release date.
     * @return The formatted date or ---.
     */
    @Nonnull
    private String formatReleaseDate(@Nonnull EntityVersionClientModel version) {
        final DateWithoutTimezone releaseDate = version.getReleaseDate();

        // formatVersionDate returns "" for null, so null is handled here to show the placeholder
        // instead.
        return releaseDate != null ? formatVersionDate(releaseDate) : EMPTY_COMPARE_LABEL;
    }
}
