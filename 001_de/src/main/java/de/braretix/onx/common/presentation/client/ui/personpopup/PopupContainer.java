/*
 * Opens a person popup positioned below an anchor widget, using one PopupPanel shared by every
 * container. openPopup does nothing when this container already owns a showing popup or the anchor
 * is detached or hidden. It hides a popup that another container is showing, then lets the opened
 * handler fill the root panel. The popup is shown and centred under the anchor only when the
 * handler calls back. getPopupPanel claims the shared panel and registers a one-shot close handler
 * that clears the panel, resets this container and forwards the event, so a non-null _popup means
 * this container owns the panel.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.ellebex.toro.client.mediator.Callback;
import com.google.common.collect.Lists;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.event.logical.shared.CloseEvent;
import com.google.gwt.event.logical.shared.CloseHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.NoActionCloseCallback;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;
import de.braretix.onx.design.client.util.CssClassUtil;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class PopupContainer {

	/**
	 * The panel is static, so at most one person popup is visible, and opening one replaces
	 * whichever is showing.
	 */
	private static final PopupPanel POPUP_INSTANCE = createPopupInstance();

	private final PersonPopupManager.PopupOpenedHandler _openedHandler;
	private final Widget _relativeTo;
	private final boolean _fixEmptyRelativeTo;
	private final NoActionCloseCallback _closeCallback;

	private final CloseHandler<PopupPanel> _closeHandler;

	/**
	 * Set while the anchor widget is detached; the opening callback checks it so a popup whose data
	 * arrives late is not shown for a widget that is gone.
	 */
	private boolean _cancelOpening = false;

	private PopupPanel _popup;
	/**
	 * The root is built lazily with its arrow element and is reused until the popup closes and
	 * resets it.
	 */
	private Panel _popupRoot;

	public PopupContainer(final PersonPopupManager.PopupOpenedHandler openedHandler,
						  final Widget relativeTo,
						  final boolean fixEmptyRelativeTo,
						  final CloseHandler<PopupPanel> closeHandler) {
		_closeHandler = closeHandler;
		_openedHandler = openedHandler;
		_relativeTo = relativeTo;
		_fixEmptyRelativeTo = fixEmptyRelativeTo;

		// Content inside the popup uses this callback to close the popup without triggering an
		// action.
		_closeCallback = new NoActionCloseCallback() {
			@Override
			public void hideWithoutAction() {
				closePopup();
			}
		};
		relativeTo.addAttachHandler(new AttachEvent.Handler() {
			@Override
			public void onAttachOrDetach(AttachEvent event) {
				_cancelOpening = !event.isAttached();
			}
		});
	}

	public void openPopup() {
		// Without the anchor check, the popup would be positioned against a widget that is
		// detached or has no visible layout.
		if (alreadyShowing() || noRelativeTo()) {
			return;
		}
		if (anotherShowing()) {
			// Hiding fires the previous owner's close handler, which clears the panel and nulls
			// that owner's fields before this container claims the panel.
			POPUP_INSTANCE.hide();
		}
		final Panel popupRoot = getPopupRoot();

		// The handler fills popupRoot and may do so asynchronously, so showing happens in the
		// callback.
		_openedHandler.popupOpened(this, popupRoot, new Callback() {
			@Override
			public void call() {
				if (_cancelOpening) {
					return;
				}
				// The anchor is measured when the popup is shown, not when it is requested,
				// because the layout may have changed in between.
				final Widget withDimension = determineRelativeToWithDimension(_relativeTo, _fixEmptyRelativeTo);
				ShowPopupUtils.showAndPosition(getPopupPanel(), popupRoot, new PopupPanel.PositionCallback() {
					@Override
					public void setPosition(final int offsetWidth, final int offsetHeight) {
						// With an anchor 100 wide at left 300 and a popup 240 wide, left is (100 -
						// 240) / 2 + 300 = 230, so the popup is centred under the anchor; top is
						// the anchor's bottom edge.
						final int left = (withDimension.getOffsetWidth() - offsetWidth) / 2
								+ withDimension.getAbsoluteLeft();
						final int top = withDimension.getAbsoluteTop() + withDimension.getOffsetHeight();
						getPopupPanel().setPopupPosition(left, top);
					}
				});
			}
		});
	}

	private boolean anotherShowing() {
		// This is true only when this container does not own the panel but the shared panel is
		// showing.
		return _popup == null && POPUP_INSTANCE.isShowing();
	}

	private boolean noRelativeTo() {
		return !_relativeTo.isAttached() || !_relativeTo.isVisible();
	}

	private boolean alreadyShowing() {
		return _popup != null && _popup.isShowing();
	}

	public void closePopup() {
		if (_popup != null) {
			_popup.hide();
		}
	}


	@Nonnull
	PopupPanel getPopupPanel() {
		if (_popup == null) {
			_popup = POPUP_INSTANCE;
			// The list lets the anonymous handler reach its own registration, which does not exist
			// yet when the handler object is created.
			final List<HandlerRegistration> registrationContainer = Lists.newArrayListWithCapacity(1);
			registrationContainer.add(POPUP_INSTANCE.addCloseHandler(new CloseHandler<PopupPanel>() {

				@Override
				public void onClose(final CloseEvent<PopupPanel> event) {
					((PopupPanel) event.getTarget()).clear();
					_popupRoot = null;
					_popup = null;
					// Removing the handler keeps one close handler per ownership; without this,
					// the handlers would pile up and reset containers that no longer own the
					// panel.
					registrationContainer.get(0).removeHandler();

					_closeHandler.onClose(event);
				}
			}));
		}
		return _popup;
	}

	@Nonnull
	private static PopupPanel createPopupInstance() {
		// With autoHide set to true, a click outside hides the popup, which also runs the close
		// handler.
		final PopupPanel popup = new PopupPanel(true);
		popup.addStyleName(CssClassUtil.asWellFormedAndNamespaced("person-popup"));
		popup.addStyleName("popover");
		popup.addStyleName("bottom");
		return popup;
	}

	@Nonnull
	private Panel getPopupRoot() {
		if (_popupRoot == null) {
			_popupRoot = new FlowPanel();
			final FlowPanel arrow = new FlowPanel();
			arrow.addStyleName("arrow");
			_popupRoot.add(arrow);
		}

		return _popupRoot;
	}

	@Nonnull
	private static Widget determineRelativeToWithDimension(final Widget relativeTo, final boolean fixEmptyRelativeTo) {
		if (!fixEmptyRelativeTo) {
			return relativeTo;
		}
		
		// An anchor with zero width and zero height gives no usable position, so its parent is
		// measured instead, but only when the flag is set.
		if (relativeTo.getOffsetHeight() == 0 && relativeTo.getOffsetWidth() == 0) {
			return relativeTo.getParent();
		}
		
		return relativeTo;
	}

	@Nonnull
	public Widget getRelativeTo() {
		return _relativeTo;
	}

	@Nonnull
	public NoActionCloseCallback getCloseCallback() {
		return _closeCallback;
	}
}
