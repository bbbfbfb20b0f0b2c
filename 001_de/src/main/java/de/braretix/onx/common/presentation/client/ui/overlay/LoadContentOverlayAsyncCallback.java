/*
 * Takes the result of loading a content overlay and fills the overlay with it: the descriptor
 * builds the item's view first, then the overlay's pager and position are updated from the same
 * result. A null result is passed on as a failure with an InvalidIdServiceException.
 */
package de.braretix.onx.common.presentation.client.ui.overlay;

import com.ellebex.toro.common.shared.model.InvalidIdServiceException;

import de.braretix.onx.common.presentation.client.JCContentOverlayCallback;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.JCMediaContent;

import javax.annotation.Nonnull;

public final class LoadContentOverlayAsyncCallback<T extends JCMediaContent<?>> extends
    JCContentOverlayCallback<ContentOverlayObject<T>> {

  private final ContentOverlayDescriptor<?, T> _descriptor;
  private final ContentOverlay _contentOverlay;
  private final ContentOverlayParent _contentOverlayParent;

  public LoadContentOverlayAsyncCallback(@Nonnull ContentOverlay contentOverlay,
      @Nonnull ContentOverlayParent contentOverlayParent,
      @Nonnull ContentOverlayDescriptor<?, T> descriptor) {
    super(contentOverlay);
    _contentOverlay = contentOverlay;
    _contentOverlayParent = contentOverlayParent;
    _descriptor = descriptor;
  }

  @Override
  public void handleSuccess(final ContentOverlayObject<T> result) {
    // The descriptor gets only the loaded object, while updatePager gets the whole result, which
    // also carries the neighbours, the position and the total.
    if (null != result) {
      _descriptor.initOverlay(_contentOverlay, result.getObject());
      _contentOverlay.updatePager(result, _contentOverlayParent);
    } else {
      handleFailure(new InvalidIdServiceException());
    }
  }
}
