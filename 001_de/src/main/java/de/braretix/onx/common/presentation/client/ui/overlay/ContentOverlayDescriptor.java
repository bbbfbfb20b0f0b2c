package de.braretix.onx.common.presentation.client.ui.overlay;

import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;

/**
 * ContentOverlayDescriptor, with the methods its implementations and callers use.
 */
public interface ContentOverlayDescriptor<T, U> {

	void load(final T imageId, final ContentOverlayParent contentOverlayParent, final LoadContentOverlayAsyncCallback<U> callback);

	void initOverlay(final ContentOverlay contentOverlay, final U image);

	void onToggleInfoAreaVisibility();
}
