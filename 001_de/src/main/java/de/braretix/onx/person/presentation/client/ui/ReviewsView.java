/*
 * Describes a review popup for an entity version. Its add methods fill the popup with a header,
 * the inviter, the entity, reviewer rows, release and expiration dates, a change message and a
 * comment for reviewers. Its activate methods enable the popup's actions, and the remaining
 * methods clear the content or show and clear validation errors. Presenter lists the matching
 * actions. Its update methods take the nullable decline message or dates, and PopupClosedCallback
 * reports a closing through a single boolean.
 */
package de.braretix.onx.person.presentation.client.ui;

import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Date;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface ReviewsView extends IsWidget {
	interface PopupClosedCallback {
		void onClose(boolean close);
	}

	interface Presenter {
		void show();

		void hide();

		void hideWithoutAction();

		void acceptAction();

		void declineAction();

		void openEntityTypeAction();

		void removeMessageAction();

		void updateDeclineMessageAction(@Nullable final String value);

		void updateExpirationDateAction(@Nullable final Date date);

		void updateReleaseDateAction(@Nullable final Date date);
	}

	void setHeader(@Nonnull String header);

	void addInviter(@Nonnull PersonTeaserModel inviter);

	void addEntity(@Nonnull EntityInfo entity);

	void addReviewersRow(@Nonnull EntityVersionReviewData reviewersRow);

	void addReleaseDate(@Nullable DateWithoutTimezone releaseDate, boolean isInviter);

	void showReleaseDateValidationError(@Nullable String text);

	void addExpirationDate(@Nullable DateWithoutTimezone expirationDate, boolean isInviter);

	void showExpirationDateValidationError(@Nullable String text);

	void addChangeMessage(final @Nonnull String changeMessage);

	void addCommentForReviewers(@Nullable String commentForReviewers);

	void activateAcceptAction();

	void activateDeclineAction();

	void activateOpenEntityTypeAction(@Nonnull String entityType);

	void activateRemoveMessageAction();

	void activateCloseAction();

	void clearPopupContent();

	void setDeclineMessage(@Nullable final String declineMessage, final boolean editable);

	void showDeclineMessageValidationError(@Nullable String declineMessage);

	void clearValidationErrors();
}
