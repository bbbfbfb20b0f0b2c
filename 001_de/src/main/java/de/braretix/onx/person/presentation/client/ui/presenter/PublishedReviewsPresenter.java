package de.braretix.onx.person.presentation.client.ui.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;

import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;

import javax.annotation.Nonnull;

public class PublishedReviewsPresenter extends ReviewsPresenter {

   private static final EntityVersionConstants I18N_ENTITY_VERSION_CONSTANTS = I18nMediator.ENTITY_VERSION_CONSTANTS;

   public PublishedReviewsPresenter(@Nonnull final EntityVersionClientFactory entityVersionClientFactory,
         @Nonnull final DateFormatter dateFormatter,
         @Nonnull final EntityVersionReviewData reviewData, @Nonnull final ReviewsView.PopupClosedCallback callback) {
      super(entityVersionClientFactory, dateFormatter, reviewData, callback);
   }

   @Override
   protected void updateView(final EntityVersionReviewData reviewData) {
      final ClientEntityConfig config = HostPropertiesMediator.getClientEntityConfig(reviewData.getToReview().getType());

      // The popup shows the entity, its reviewers and the release fields for an already published
      // review, plus open and remove-message actions but no accept or decline.
      _view.setHeader(I18N_ENTITY_VERSION_CONSTANTS.pubishedReview());

      _view.addEntity(reviewData.getToReview());
      _view.addReviewersRow(reviewData);

      // Each optional release field is shown only when the entity type's client config marks it
      // visible; the false argument is passed to addReleaseDate and addExpirationDate for this
      // read-only view.
      if (config.getReleaseActivationDateVisibility().isVisibleOption()) {
         _view.addReleaseDate(reviewData.getReleaseDate(), false);
      }
      if (config.getReleaseExpirationDateVisibility().isVisibleOption()) {
         _view.addExpirationDate(reviewData.getExpirationDate(), false);
      }
      if (config.getReleaseChangeMessageVisibility().isVisibleOption()) {
         _view.addChangeMessage(reviewData.getChangeMessage());
      }
      if (config.getReleaseCommentForReviewerVisibility().isVisibleOption()) {
         _view.addCommentForReviewers(reviewData.getCommentForReviewer());
      }
      // The open action label is built from the entity-type specific constants, so each entity
      // type gets its own wording.
      final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(reviewData
            .getToReview().getType());
      _view.activateOpenEntityTypeAction(I18N_ENTITY_VERSION_CONSTANTS.openEntityType(entityConstants
            .entity(reviewData.getToReview().getType())));
      _view.activateRemoveMessageAction();
   }
}
