/*
 * Builds the comment UI pieces on top of a shared ClientFactory. Each call to singleComponentView
 * creates a new view bound to the given presenter. The RPC controller is the CommentsMediator
 * instance that CommentListWidget also uses directly when fetching.
 */
package de.braretix.onx.comments.presentation.client;

import de.braretix.onx.comments.presentation.client.ui.SingleCommentView;
import de.braretix.onx.comments.presentation.client.ui.SingleCommentViewImpl;
import de.braretix.onx.comments.presentation.shared.CommentsRemoteServiceAsync;
import de.braretix.onx.common.presentation.client.ClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class CommentClientFactoryImpl implements CommentClientFactory {
    @Nonnull
    private final ClientFactory _clientFactory;

    public CommentClientFactoryImpl(final ClientFactory clientFactory) {
        super();
        _clientFactory = clientFactory;
    }

    @Override
    public SingleCommentView singleComponentView(final SingleCommentView.Presenter presenter) {
        // Hands the shared ClientFactory to every view, so views reach the same services as their
        // presenters.
        return new SingleCommentViewImpl(_clientFactory, presenter);
    }

    @Override
    public CommentsRemoteServiceAsync controller() {
        return CommentsMediator.getInstance();
    }
}
