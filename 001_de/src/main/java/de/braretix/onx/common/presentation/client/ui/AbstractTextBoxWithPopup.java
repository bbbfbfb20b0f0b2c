package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.core.client.Scheduler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.FocusEvent;
import com.google.gwt.event.dom.client.FocusHandler;
import com.google.gwt.event.dom.client.KeyDownEvent;
import com.google.gwt.event.dom.client.KeyDownHandler;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.TextBox;

import javax.annotation.Nonnull;

/**
 * A text box which shows an popup panel when there is focus or a click on the text box and hides the popup on key strokes, ...
 */
public abstract class AbstractTextBoxWithPopup extends TextBox {
  protected PopupPanel _popup;

  /**
   * Starts false, so focus alone never opens the popup until preventPopup's deferred command has
   * run once.
   */
  protected boolean _allowPopupShow = false;

  /**
   * Constructor of the text box. It initializes the underlying popup, and registers handlers to set the popup to visible or not.
   */
  @SuppressWarnings("boxing")
  public AbstractTextBoxWithPopup() {
    _popup = new PopupPanel();
    // Clicks inside the text box count as inside the popup, so clicking the box never auto-hides
    // the popup it just opened.
    _popup.setAutoHideEnabled(true);
    _popup.addAutoHidePartner(getElement());
    // Subclasses must give the popup its widget here; the assert right after checks this when
    // assertions are enabled.
    setupPopup(_popup);
    assert _popup.getWidget() != null : "setupPopup() have to call setWidget of the given popup!";
    final TextBoxWithPopupHandler handler = new TextBoxWithPopupHandler();
    addFocusHandler(handler);
    addClickHandler(handler);
    addKeyDownHandler(handler);
  }

  public boolean isPopupShowing() {
    return _popup.isShowing();
  }

  /**
   * Initializes the underlying popup.
   * 
   * @param popup
   *          the popup, not {@code null}.
   */
  protected abstract void setupPopup(final @Nonnull PopupPanel popup);

  /**
   * Updates the text box value if anything was selected..
   */
  protected abstract void updateTextBox();

  /**
   * Updates the popup (opened) if anything changes.
   */
  protected abstract void updatePopup();

  private class TextBoxWithPopupHandler implements FocusHandler, ClickHandler, KeyDownHandler {

    @Override
    public void onClick(final ClickEvent event) {
      showPopup();
    }

    @Override
    @SuppressWarnings("boxing")
    public void onFocus(final FocusEvent event) {
      // The showing check stops a focus event from re-running updatePopup and repositioning a
      // popup that is already open.
      if (_allowPopupShow && !isPopupShowing()) {
        showPopup();
      }
    }

    @SuppressWarnings("boxing")
    @Override
    public void onKeyDown(final KeyDownEvent event) {
      // Only the down arrow opens the popup; up, enter, tab and escape close it, and all other
      // keys leave it as it is.
      switch (event.getNativeKeyCode()) {
      case 40: // arrow down
        showPopup();
        break;
      case 38: // arrow up
      case 13: // enter
      case 9: // tab
      case 27: // esc
        hidePopup();
        break;
      default:
        break;
      }
    }

  }

  /**
   * Updates the popup, and shows it relative to this text box.
   */
  public void showPopup() {
    // The popup content is refreshed before positioning, so its size is known when it is placed
    // relative to the box.
    updatePopup();
    _popup.showRelativeTo(this);
  }

  /**
   * Hides the popup.
   */
  public void hidePopup() {
    _popup.hide();
  }

  /**
   * Prevents focus events from showing the popup until the next deferred command has run, which allows it again.
   */
  @SuppressWarnings("boxing")
  protected void preventPopup() {
    // The flag turns back on only after the browser has handled the current events, so the focus
    // caused by setFocus in onPopupValueChange does not reopen the popup.
    _allowPopupShow = false; // prevent showing popup after popup or item were selected
    final Scheduler scheduler = Scheduler.get();
    scheduler.scheduleDeferred(new Scheduler.ScheduledCommand() {

      @Override
      public void execute() {
        _allowPopupShow = true;
      }
    });
  }

  /**
   * This method should be called when a value should be set based on the selected item in the popup.
   */
  protected void onPopupValueChange() {
    updateTextBox();
    hidePopup();
    // This must run before setFocus, otherwise the focus handler would see the flag still set and
    // reopen the popup just closed.
    preventPopup();
    setFocus(true);
  }
}
