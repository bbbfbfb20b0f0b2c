/*
 * Contract a page handler meets for the history mediator: build the page for a token state, supply
 * default parameters and their type description, resolve the owning app, and decide what a hash
 * change needs.
 */
package com.ellebex.toro.client.mediator;

import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.PopupPanel;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.overlay.ContentOverlayDescriptor;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.common.shared.util.HistoryToken;

import java.util.List;
import java.util.function.Consumer;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

public interface HistoryItemHandler {

	/**
	 * Receives the outcome of createWidget: a plain widget, a popup, a media-content overlay typed
	 * by its id and content classes, or the failure.
	 */
	@ParametersAreNonnullByDefault
	public interface WidgetCreatedCallback {
		void onWidgetCreated(@Nonnull IsWidget widget);

		void onPopupCreated(@Nonnull PopupPanel popup);

		<I extends JCMediaContentId, T extends JCMediaContent<I>> void onOverlayCreated(
				@Nonnull I mediaContentId, @Nonnull ContentOverlayParent parent,
				@Nonnull ContentOverlayDescriptor<I, T> overlayDescriptor);

		void onCreationFailed(@Nonnull Throwable throwable);
	}

	void createWidget(@Nonnull ClientFactory clientFactory,
			@Nonnull HistoryTokenState state,
			@Nonnull WidgetCreatedCallback widgetCreatedCallback,
			@Nonnull PageTitleCallback pageTitleCallback);

	@CheckForNull
	Object[] getDefaultParams();

	@Nonnull
	String getParamTypes();

	/**
	 * Delivers the CoreApp through the consumer instead of returning it, so implementations may
	 * answer asynchronously.
	 */
	void getApp(@Nonnull HistoryToken token, @Nonnull List<?> params,
			@Nonnull Consumer<CoreApp> result);

	/**
	 * Lets a handler choose between scrolling to an element, reloading the page, or the default
	 * scroll.
	 */
	@ParametersAreNonnullByDefault
	public interface NeedsReloadWhenHashChangedCallback {
		void scrollToElement(final Element element);

		void reload();

		void defaultScroll();
	}

	void needsReloadWhenHashChanged(HistoryTokenState state,
			NeedsReloadWhenHashChangedCallback callback);

}
