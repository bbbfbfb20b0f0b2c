/*
 * Fills the release-process review popup from the review data that the parent presenter passes in
 * along with its view and close callback. updateView always shows the header, inviter, entity and
 * reviewers. It adds the date, change-message and reviewer-comment rows only where the entity
 * type's client config marks each one visible. It then enables the accept, decline and close
 * actions according to the data.
 */
package de.braretix.onx.container.presentation.client.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;

import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.container.shared.model.ReleaseProcessStatus;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;
import de.braretix.onx.person.presentation.client.ui.presenter.ReviewsPresenter;

import javax.annotation.Nonnull;

public class EntityReleaseStatePopupPresenter extends ReviewsPresenter {

    /**
     * Resolved once per presenter from the localized message bundle and used for the popup header.
     */
    private final EntityVersionConstants _versionMessages = I18nMediator.LOCALIZED_MESSAGES.entityVersionConstants();

    /**
     * Constructs the popup for displaying the release state.
     *
     * @param entityVersionClientFactory the base clientFactory for entity versions
     * @param dateFormatter the date formatter
     * @param reviewData the data the popup displays
     * @param callback callback that is executed when the popup is closed
     */
    public EntityReleaseStatePopupPresenter(
            @Nonnull final EntityVersionClientFactory entityVersionClientFactory,
            @Nonnull final DateFormatter dateFormatter,
            @Nonnull final EntityVersionReviewData reviewData,
            @Nonnull final ReviewsView.PopupClosedCallback callback
    ) {
        super(entityVersionClientFactory, dateFormatter, reviewData, callback);
    }

    /**
     * This method basically fills the view with the information in "reviewData".
     *
     * @param reviewData contains all information that need to be displayed
     */
    @Override
    protected void updateView(final EntityVersionReviewData reviewData) {
        // The visibility settings come from the config of the reviewed entity's type, so two
        // entity types can show different rows for the same kind of data.
        final ClientEntityConfig clientEntityConfig =
                HostPropertiesMediator.getClientEntityConfig(reviewData.getToReview().getType());

        _view.setHeader(_versionMessages.releaseProcess());
        _view.addInviter(reviewData.getInviter());
        _view.addEntity(reviewData.getToReview());
        _view.addReviewersRow(reviewData);
        // Each optional row is controlled by its own visibility setting, independent of the
        // others.
        if (clientEntityConfig.getReleaseActivationDateVisibility().isVisibleOption()) {
            _view.addReleaseDate(reviewData.getReleaseDate(), true);
        }
        if (clientEntityConfig.getReleaseExpirationDateVisibility().isVisibleOption()) {
            _view.addExpirationDate(reviewData.getExpirationDate(), true);
        }

        if (clientEntityConfig.getReleaseChangeMessageVisibility().isVisibleOption()) {
            _view.addChangeMessage(reviewData.getChangeMessage());
        }
        if (clientEntityConfig.getReleaseCommentForReviewerVisibility().isVisibleOption()) {
            _view.addCommentForReviewers(reviewData.getCommentForReviewer());
        }

        // Accept is enabled only when the data allows it; otherwise that action stays inactive.
        if (reviewData.mayAccept()) {
            _view.activateAcceptAction();
        }
        // When declining is allowed, the action is enabled and the decline message is set with
        // true. Otherwise, a version whose status name equals that of DECLINED still gets its
        // decline message, set with false. In every other case no decline message is set. The
        // status is matched by name, not by identity.
        if (reviewData.mayDecline()) {
            _view.activateDeclineAction();
            _view.setDeclineMessage(reviewData.getDeclineMessage(), true);
        } else if (ReleaseProcessStatus.DECLINED.getName().equals(reviewData.getVersionStatus().getName())) {
            _view.setDeclineMessage(reviewData.getDeclineMessage(), false);
        }

        // Close is enabled in every case, so the popup can always be dismissed.
        _view.activateCloseAction();
    }

}
