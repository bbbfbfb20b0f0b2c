package de.braretix.onx.menu.presentation.client.ui;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Composite;

import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.menu.presentation.client.WorkstreamReadMediator;

import javax.annotation.Nonnull;

/**
 * Abstract implementation, that uses a {@link WorkstreamReadMediator} to
 * register a read flag for user. Visibility of this widget is altered
 * accordingly: it is hidden once the item is read. The displayed widget is
 * provided by subclasses.
 */
abstract public class AbstractReadMarker extends Composite {

  private final ItemId _id;
  private final WorkstreamReadMediator _workstreamReadMediator;
  private HandlerRegistration _registration = null;

  /**
   * Create a new {@link AbstractReadMarker}.
   * 
   * @param id
   *          the item id for which to query the read status, cannot be
   *          <code>null</code>.
   * @param workstreamReadMediator
   *          the mediator for querying read flags, cannot be <code>null</code>.
   */
  public AbstractReadMarker(@Nonnull final ItemId id,
      @Nonnull final WorkstreamReadMediator workstreamReadMediator) {
    _id = id;
    _workstreamReadMediator = workstreamReadMediator;
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    // Drops any registration left from an earlier load, so re-attaching the widget never leaves
    // two live callbacks for the same item.
    removeRegistration();
    _registration =
        _workstreamReadMediator.register(_id,
            new ErrorHandlingAsyncCallback<Boolean>() {

              @Override
              public void handleSuccess(final Boolean result) {
                // Only an explicit true hides the marker; false or null keep it visible.
                AbstractReadMarker.this.setVisible(!Boolean.TRUE.equals(result));
              }
            });
  }

  @Override
  protected void onUnload() {
    // Unregistering before the parent unload stops read updates from reaching a detached widget.
    removeRegistration();
    super.onUnload();
  }

  private void removeRegistration() {
    if (_registration != null) {
      _registration.removeHandler();
      _registration = null;
    }
  }

}
