package de.braretix.onx.wikieditor.presentation.client;

import com.google.gwt.safehtml.shared.SafeHtmlUtils;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.wikieditor.presentation.client.ui.WikiFullscreenView;
import de.braretix.onx.wikieditor.shared.model.WikiVersion;

import javax.annotation.Nonnull;

/**
 * Shows a full version in the fullscreen view.
 */
public final class WikiFullscreenPresenter implements WikiFullscreenView.Presenter {

    /**
     * View.
     */
    private final WikiFullscreenView _view;

    /**
     * Constructor.
     *
     * @param clientFactory client factory.
     */
    private WikiFullscreenPresenter(@Nonnull final ClientFactory clientFactory) {
        // Each presenter takes a fresh view from the factory, so every call of show opens its own
        // view.
        _view = clientFactory.wikiEditorClientFactory().getWikiFullscreenView();
    }

    /**
     * Shows the given version in a new fullscreen view.
     *
     * @param clientFactory client factory.
     * @param version       version to show.
     */
    public static void show(@Nonnull final ClientFactory clientFactory,
                            @Nonnull final WikiVersion version) {
        // The presenter is used once and not kept; only the view it shows stays on screen.
        new WikiFullscreenPresenter(clientFactory).show(version);
    }

    /**
     * Sets the version text as content and shows the view.
     *
     * @param version version to show.
     */
    private void show(@Nonnull final WikiVersion version) {
        // fromTrustedString does no escaping, so the stored version text is rendered as markup
        // exactly as it is.
        _view.setContent(SafeHtmlUtils.fromTrustedString(version.getText()));
        _view.show();
    }
}
