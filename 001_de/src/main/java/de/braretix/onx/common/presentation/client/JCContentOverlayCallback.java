/*
 * Async callback base that dismisses a content overlay when a call fails, then passes the error on
 * to the inherited failure handling.
 */
package de.braretix.onx.common.presentation.client;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.NotLoggedInException;

import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlay;

import javax.annotation.Nonnull;

public abstract class JCContentOverlayCallback<T> extends ErrorHandlingAsyncCallback<T> {

   private final ContentOverlay _overlay;

   public JCContentOverlayCallback(@Nonnull final ContentOverlay overlay) {

      _overlay = overlay;
   }

   @Override
   public void handleFailure(final Throwable e) {

      if (!(e instanceof NotLoggedInException)) {
         _overlay.closeOverlay();
      } else {
         //login popup will be opened automatically here,
         //so the overlay is only hidden instead of closed
         _overlay.hide();
      }

      // Runs only after the overlay has been closed or hidden, so the inherited handling never
      // sees it still open.
      super.handleFailure(e);
   }

}
