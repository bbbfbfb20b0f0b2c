/*
 * Calls a close handler when the user presses the mouse or touches outside a set of ignored
 * elements, and, depending on the history mode, when the history token changes. registerHandler
 * installs both global listeners and replaces any earlier pair; unregisterHandler removes them.
 * The ignored elements, the handler and the history mode are read when an event arrives, so they
 * can be changed while registered.
 */
package de.braretix.onx.common.presentation.client.ui.impl;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.EventTarget;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.History;

import de.braretix.onx.common.presentation.client.ui.PopupCloseHelper;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PopupCloseHelperImpl implements PopupCloseHelper {

	/**
	 * True only when the target is an element equal to or inside one of the given elements; a
	 * target that is not an element counts as outside.
	 */
	private static boolean eventTargetsElements(final Iterable<Element> elements, final NativeEvent event) {

		final EventTarget target = event.getEventTarget();
		if (Element.is(target)) {
			final Element element = Element.as(target);
			for (final Element elem : elements) {
				if (elem.isOrHasChild(element)) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Duplicates are allowed and considerElement removes one occurrence, so an element ignored
	 * twice must be considered twice before presses on it close the popup again.
	 */
	private final List<Element> _ignoredElements = Lists.newLinkedList();

	@Nonnull
	private ImmutableList<HandlerRegistration> _handlerRegistragions = ImmutableList.of();

	@Nonnull
	private HistoyMode _historyMode = HistoyMode.CONSIDER_HISTORY_CHANGE;

	@CheckForNull
	private ClosePopupClickHandler _handler;

	@Override
	public void ignoreElement(final Element element) {
		_ignoredElements.add(element);
	}

	@Override
	public void considerElement(final Element element) {
		_ignoredElements.remove(element);
	}

	@Override
	public void setHandler(final ClosePopupClickHandler handler) {
		_handler = handler;
	}

	@Override
	public void setHistoryMode(final HistoyMode historyMode) {
		_historyMode = historyMode;
	}

	@Override
	public void registerHandler() {
		// Removing earlier listeners first keeps repeated calls from stacking duplicate handlers.
		unregisterHandler();

		// close popup on history change
		final HandlerRegistration historyHandler = History.addValueChangeHandler(new ValueChangeHandler<String>() {
			@Override
			public void onValueChange(final ValueChangeEvent<String> event) {
				// The mode is checked per event, so switching it later takes effect without
				// registering again.
				if (_historyMode == HistoyMode.CONSIDER_HISTORY_CHANGE) {
					handleClick();
				}
			}
		});

		// close popup if clicked outside
		final HandlerRegistration nativeHandler = Event.addNativePreviewHandler(new Event.NativePreviewHandler() {
			@Override
			public void onPreviewNativeEvent(final Event.NativePreviewEvent event) {
				switch (event.getTypeInt()) {
				// Only presses count; moves, releases and key events never close the popup.
				case Event.ONMOUSEDOWN:
				case Event.ONTOUCHSTART:
					// Presses inside ignored elements and previews that are already cancelled are
					// skipped.
					if (!PopupCloseHelperImpl.eventTargetsElements(_ignoredElements, Event.as(event.getNativeEvent()))
							&& !event.isCanceled()) {
						handleClick();
					}
					break;
				default:
					break;
				}
			}
		});
		_handlerRegistragions = ImmutableList.of(historyHandler, nativeHandler);
	}

	private void handleClick() {
		// Without a handler, close events are dropped silently.
		if (_handler != null) {
			_handler.onClick();
		}
	}

	@Override
	public void unregisterHandler() {
		for (final HandlerRegistration r : _handlerRegistragions) {
			r.removeHandler();
		}
		// Reset to empty, so a second unregister call removes nothing.
		_handlerRegistragions = ImmutableList.of();
	}
}
