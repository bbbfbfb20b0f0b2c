package de.braretix.onx.person.presentation.client.ui.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.DateWithoutTimezone;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.shared.i18n.DateFormatter;
import de.braretix.onx.common.shared.model.EntityVersionClientModel;
import de.braretix.onx.container.presentation.client.EntityVersionClientFactory;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ReviewsViewImpl;
import de.braretix.onx.container.presentation.shared.EntityVersionControllerAsync;
import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.container.shared.model.EntityVersionReviewData;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;
import de.braretix.onx.validation.shared.model.JucoConstraintViolation;
import de.braretix.onx.validation.shared.model.JucoConstraintViolationException;
import de.braretix.onx.validation.shared.model.JucoValidationNode;
import de.braretix.onx.validation.shared.model.JucoValidationPath;

import java.util.Date;
import java.util.Iterator;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Shared logic for review popups: subclasses fill the view in updateView, and this class owns the
 * popup, validation and the server actions.
 */
@SuppressWarnings("nullness")
public abstract class ReviewsPresenter implements ReviewsView.Presenter {

   @Nonnull
   protected final EntityVersionClientFactory _entityVersionClientFactory;
   @Nonnull
   protected final EntityVersionControllerAsync _controller;
   @Nonnull
   protected final ReviewsView _view;
   @Nonnull
   private final EntityVersionConstants _entityVersionConstants;

   /**
    * Used by accept and decline. Success closes the popup with the action reported as performed.
    * Constraint violations are shown in the view and leave the popup open; any other failure goes
    * to the default error handling.
    */
   private final AsyncCallback<EntityVersionClientModel> _validatingUpdateCallback = new ErrorHandlingAsyncCallback<EntityVersionClientModel>() {

      @Override
      public void handleSuccess(final EntityVersionClientModel result) {
         ReviewsPresenter.this.hide();
      }

      @Override
      public void handleFailure(final Throwable cause) {
         if (cause instanceof JucoConstraintViolationException) {
            ReviewsPresenter.this.showValidationErrors(((JucoConstraintViolationException)cause).getConstraintViolations());

         } else {
            super.handleFailure(cause);
         }
      }
   };

   @Nonnull
   private final EntityVersionReviewData _reviewData;
   @CheckForNull
   private final ReviewsView.PopupClosedCallback _onActionPerformedCallback;
   @CheckForNull
   private JCDialogBox _popup = null;

   public ReviewsPresenter(@Nonnull final EntityVersionClientFactory entityVersionClientFactory,
         @Nonnull final DateFormatter dateFormatter,
         @Nonnull final EntityVersionReviewData reviewData,
         @Nullable final ReviewsView.PopupClosedCallback onActionPerformedCallback) {

      _entityVersionClientFactory = entityVersionClientFactory;
      _entityVersionConstants = entityVersionClientFactory.entityVersionConstants();
      _controller = entityVersionClientFactory.controller();
      _onActionPerformedCallback = onActionPerformedCallback;

      _reviewData = reviewData;

      _view = new ReviewsViewImpl(this, dateFormatter);
   }

   @Override
   public final void show() {
      updateView(_reviewData);
      showPopup();
   }

   @Override
   public final void hide() {
      // hide reports true to the close callback and hideWithoutAction reports false, so the caller
      // can tell whether an action completed.
      if (_onActionPerformedCallback != null) {
         _onActionPerformedCallback.onClose(true);
      }
      doClose();
   }

   @Override
   public final void hideWithoutAction() {
      if (_onActionPerformedCallback != null) {
         _onActionPerformedCallback.onClose(false);
      }
      doClose();
   }

   @SuppressWarnings("synthetic-access")
   private final void doClose() {
      if (_popup != null) {
         _popup.hide();
      }
   }

   protected abstract void updateView(@Nonnull final EntityVersionReviewData reviewData);

   @SuppressWarnings("synthetic-access")
   private void showPopup() {
      getPopup().center();
   }

   /**
    * The dialog is created lazily and reused, so repeated show calls center the same popup.
    * Closing it from the dialog itself routes through hideWithoutAction.
    */
   @Nonnull
   private final JCDialogBox getPopup() {
      if (_popup == null) {
         final JCDialogBox popup = new JCDialogBox(false) {

            @Override
            public void hideWithoutAction() {
               ReviewsPresenter.this.hideWithoutAction();
            }
         };

         popup.setContent(_view.asWidget());
         _popup = popup;
         return popup;
      } else {
         return _popup;
      }
   }

   protected final void validateView() {
      if (_reviewData != null) {
         _controller.validate(_reviewData, new ErrorHandlingAsyncCallback<ImmutableSet<JucoConstraintViolation>>() {

            @SuppressWarnings("synthetic-access")
            @Override
            public void handleSuccess(final ImmutableSet<JucoConstraintViolation> validationResult) {
               ReviewsPresenter.this.showValidationErrors(validationResult);
            }
         });
      }
   }

   @SuppressWarnings("synthetic-access")
   private final void showValidationErrors(@Nonnull final ImmutableSet<JucoConstraintViolation> violations) {
      // Earlier errors are cleared first, so each validation result replaces the previous one
      // instead of adding to it.
      _view.clearValidationErrors();

      final Iterator<JucoConstraintViolation> iterator = violations.iterator();
      while (iterator.hasNext()) {
         final JucoConstraintViolation violation = iterator.next();
         final JucoValidationPath propertyPath = violation.getPropertyPath();
         if (propertyPath != null) {
            boolean handled = false;
            final Iterator<JucoValidationNode> pathIterator = propertyPath.iterator();
            // For each violation, nodes are tried in path order and only the first field that
            // matches gets the message. Violations with no path, or with no matching field, are
            // not shown.
            while (!handled && pathIterator.hasNext()) {
               final JucoValidationNode node = pathIterator.next();
               // A null node name becomes an empty string, which matches no field.
               handled |= showValidationError(violation.getMessage(), ClientStringUtil.nullToEmpty(node.getName()));
            }
         }
      }
   }

   /**
    * Property names are compared case-insensitively; the return value tells the caller whether a
    * view field took the message.
    */
   private boolean showValidationError(@Nonnull final String errorMessage, @Nonnull final String property) {
      if ("declineMessage".equalsIgnoreCase(property)) { //$NON-NLS-1$
         _view.showDeclineMessageValidationError(errorMessage);
         return true;
      } else if ("expirationDate".equalsIgnoreCase(property)) { //$NON-NLS-1$
         _view.showExpirationDateValidationError(errorMessage);
         return true;
      } else if ("releaseDate".equalsIgnoreCase(property)) { //$NON-NLS-1$
         _view.showReleaseDateValidationError(errorMessage);
         return true;
      }
      return false;
   }

   @Override
   public final void acceptAction() {
      if (_reviewData != null) {
         // A decline message blocks acceptance and is reported as a validation error on that field
         // instead of calling the server.
         if (ClientStringUtil.hasText(_reviewData.getDeclineMessage())) {
            showValidationError(I18nMediator.ENTITY_VERSION_CONSTANTS.declineMessageSetOnAcceptTooltip(),
                  "declineMessage");
         } else {

            _controller.acceptRelease(_reviewData.getEntityVersionId(), _reviewData.getReleaseDate(),
                  _reviewData.getExpirationDate(), _validatingUpdateCallback);
         }
      }
   }

   @SuppressWarnings("synthetic-access")
   @Override
   public final void declineAction() {
      if (_reviewData != null) {
         _controller.cancelReleaseProcess(_reviewData.getEntityVersionId(), _reviewData.getDeclineMessage(),
               _validatingUpdateCallback);
      }
   }

   @SuppressWarnings("synthetic-access")
   @Override
   public final void openEntityTypeAction() {
      if (_reviewData != null) {
         // Navigation goes to the reviewed entity's overview; the popup then closes as not acted
         // on.
         History.newItem(EntityOverviewHandler.token(_reviewData.getToReview().getId()));
         hideWithoutAction();
      }
   }

   @SuppressWarnings("synthetic-access")
   @Override
   public final void removeMessageAction() {
      if (_reviewData != null) {
         // Marking the message as read closes the popup only on success, reporting it as acted on.
         _controller.updateReadDateByEntityVersionId(_reviewData.getEntityVersionId(),
               new ErrorHandlingAsyncCallback<Void>() {

                  @Override
                  public void handleSuccess(final Void result) {
                     ReviewsPresenter.this.hide();
                  }
               });
      }
   }

   protected void showUnexpectedNoDataView() {
      _view.clearPopupContent();
      _view.setHeader(_entityVersionConstants.noReviewData());
      _view.activateCloseAction();
      // The content is set again because the view was cleared and the popup may already exist with
      // the old content.
      getPopup().setContent(_view.asWidget());
      showPopup();
   }

   @Override
   public final void updateReleaseDateAction(final Date value) {
      if (_reviewData != null) {
         // A null date clears the field. Every edit is validated again on the server so the view
         // errors stay current.
         _reviewData.setReleaseDate(value == null ? null : new DateWithoutTimezone(value));
         validateView();
      }
   }

   @Override
   public final void updateExpirationDateAction(final Date value) {
      if (_reviewData != null) {
         _reviewData.setExpirationDate(value == null ? null : new DateWithoutTimezone(value));
         validateView();
      }
   }

   @Override
   public final void updateDeclineMessageAction(final String text) {
      if (_reviewData != null) {
         // Whitespace-only text is stored as null, so it counts as having no decline message when
         // accepting.
         _reviewData.setDeclineMessage(ClientStringUtil.trimToNull(text));
         validateView();
      }
   }
}
