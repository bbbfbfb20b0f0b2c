package de.braretix.onx.common.presentation.client.ui.overlay;

import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.JCMediaContentId;

/**
 * Loads one kind of media content (images, videos) and fills the {@link ContentOverlay} with it.
 *
 * @param <I> the id of the content
 * @param <T> the content
 */
public interface ContentOverlayDescriptor<I extends JCMediaContentId, T extends JCMediaContent<I>> {

	/**
	 * Loads asynchronously; the callback receives the content.
	 */
	void load(I id, ContentOverlayParent contentOverlayParent, LoadContentOverlayAsyncCallback<T> callback);

	/**
	 * Called with the content the load delivered.
	 */
	void initOverlay(ContentOverlay contentOverlay, T content);

	void onToggleInfoAreaVisibility();
}
