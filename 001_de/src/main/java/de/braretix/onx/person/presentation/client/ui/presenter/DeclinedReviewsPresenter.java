/*
 * Fills the popup for a declined release request from one EntityVersionReviewData. The header,
 * entity, reviewers and decline message are always added. Then come the release fields that the
 * client entity config of the reviewed entity's type marks visible, and last the actions to open
 * the entity and to remove the message. The constructor only passes its arguments on; _view is
 * inherited from ReviewsPresenter.
 */
package de.braretix.onx.person.presentation.client.ui.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.util.client.HostPropertiesMediator;

import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;

import javax.annotation.Nonnull;

/**
 * The popup that tells the author of a release request that a reviewer declined it: the entity, the reviewers, the
 * decline message (read only) and the release fields of the entity type, with the actions to open the entity and to
 * remove the message.
 */
public class DeclinedReviewsPresenter extends ReviewsPresenter {

	/**
	 * Read once into a constant; it gives both the header text and the label of the open-entity
	 * action.
	 */
	private static final EntityVersionConstants I18N_ENTITY_VERSION_CONSTANTS = I18nMediator.ENTITY_VERSION_CONSTANTS;

	public DeclinedReviewsPresenter(@Nonnull final EntityVersionClientFactory entityVersionClientFactory,
			@Nonnull final DateFormatter dateFormatter,
			@Nonnull final EntityVersionReviewData reviewData, @Nonnull final ReviewsView.PopupClosedCallback callback) {
		super(entityVersionClientFactory, dateFormatter, reviewData, callback);
	}

	@Override
	protected void updateView(final EntityVersionReviewData reviewData) {
		final EntityType entityType = reviewData.getToReview().getType();
		// The config is looked up by the type of the entity under review, so two entity types can
		// show different release fields in this popup.
		final ClientEntityConfig config = HostPropertiesMediator.getClientEntityConfig(entityType);

		_view.setHeader(I18N_ENTITY_VERSION_CONSTANTS.declinedReview());
		_view.addEntity(reviewData.getToReview());
		_view.addReviewersRow(reviewData);
		_view.setDeclineMessage(reviewData.getDeclineMessage(), false);

		// Each of the four release fields is added only when its visibility in the config is a
		// visible option; for a type whose config hides the expiration date, addExpirationDate is
		// never called.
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
		final EntityConstants entityConstants = I18nMediator.getEntityConstantsByEntityType(entityType);
		// The label names the entity type in that type's own texts, fetched by type from
		// I18nMediator.
		_view.activateOpenEntityTypeAction(I18N_ENTITY_VERSION_CONSTANTS.openEntityType(entityConstants.entity(entityType)));
		// Unlike the release fields, this action does not depend on the config and is activated
		// for every entity type.
		_view.activateRemoveMessageAction();
	}
}
