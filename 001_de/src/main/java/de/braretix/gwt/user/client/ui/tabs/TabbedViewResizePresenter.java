/*
 * Base presenter that re-lays out a tabbed view after a window resize or a left-menu toggle.
 * onLoad registers both listeners, and each event schedules one shared timer whose run calls the
 * subclass's resizeView. onUnload removes the listeners and cancels any pending run.
 */
package de.braretix.gwt.user.client.ui.tabs;

import com.ellebex.toro.client.event.EventListener;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.Timer;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.ClientEvent;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.menu.presentation.client.model.ToggleLeftMenuStateClientEvent;

import javax.annotation.Nonnull;

public abstract class TabbedViewResizePresenter implements TabbedView.Presenter {

	/**
	 * Delay in milliseconds between the last resize event and resizeView.
	 */
	private static final int DEFAULT_RESIZE_TIMEOUT = 500;


	private HandlerRegistration _resizeHandlerRegistration;
	/**
	 * A single shared timer; because GWT's Timer.schedule replaces a pending schedule, a burst of
	 * events leads to one resizeView call.
	 */
	private final Timer _resizeTimer = new Timer() {
		public void run() {
			resizeView();
		}
	};

	private final EventManager.EventManagerHelper _eventManagerHelper;
	private final ClientFactory _clientFactory;
	
	public TabbedViewResizePresenter(@Nonnull final ClientFactory clientFactory) {
		_clientFactory = clientFactory;
		_eventManagerHelper = new EventManager.EventManagerHelper(clientFactory.eventManager());
	}
	

	private void addResizeHandler() {
		// A left-menu toggle changes the content width, so it is handled like a window resize.
		final EventListener<? super ClientEvent> resizeTimed = (e) -> {
			handleContentResize(DEFAULT_RESIZE_TIMEOUT);
		};

		_eventManagerHelper.registerListener(ToggleLeftMenuStateClientEvent.class, resizeTimed);

		// The registration is kept so onUnload can remove the window handler.
		_resizeHandlerRegistration = _clientFactory.addWindowResizeHandler(e -> {
				handleContentResize(DEFAULT_RESIZE_TIMEOUT);
		});
	}

	/**
	 * Subclasses may call this with their own delay; a new call replaces any pending run.
	 */
	protected void handleContentResize(final int timeout) {
		_resizeTimer.schedule(timeout);
	}

	@Override
	public void onUnload() {
		_eventManagerHelper.onUnloadRemoveHandlersFromManager();
		if (_resizeHandlerRegistration != null) {
			_resizeHandlerRegistration.removeHandler();
			_resizeHandlerRegistration = null;
		}
		_resizeTimer.cancel();
	}

	@Override
	public void onLoad() {
		addResizeHandler();
	}

	/**
	 * Lets subclasses register listeners through the same helper whose handlers onUnload removes.
	 */
	protected <T extends ClientEvent> void registerListener(@Nonnull final Class<T> clazz, @Nonnull final EventListener<? super T> listener) {
		_eventManagerHelper.registerListener(clazz, listener);
	}

	/**
	 * Called when the resize timer fires after a content or window resize.
	 * 
	 * The implementation should make sure, that the layout is being updated for the new
	 * size of the sub views. It should eventually call all the handleResize() method of its views.
	 * 
	 */
	protected abstract void resizeView();
}
