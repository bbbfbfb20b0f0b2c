/*
 * Drives the view of one comment. showComment stores the comment and pushes author, text, dates,
 * like id and the edit/delete flags into a view created by the comment client factory. Edit and
 * delete requests from the view are checked against the comment's permissions. An edit opens a
 * fresh EditCommentPresenter. A delete goes to the abstract onDelete(GenericComment), which
 * subclasses implement. Before showComment is first called, both actions are refused.
 */
package de.braretix.onx.comments.presentation.client.ui;

import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.action.StaticAction;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.like.presentation.client.presenter.LikePresenter;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class SingleCommentPresenter implements SingleCommentView.Presenter {
    private GenericComment _comment;
    
    @Nonnull
    private final SingleCommentView _commentWidget;

    @Nullable
    private final String _customInfoDescription;
    
    @Nonnull
    private final ClientFactory _clientFactory;
    
    @Nonnull
    private final LikePresenter _likePresenter;

    public SingleCommentPresenter(final ClientFactory clientFactory, @Nullable final String customInfoDescription) {
        _clientFactory = clientFactory;
        _customInfoDescription = customInfoDescription;
        // The view is created with this as its presenter during construction. Subclasses such as
        // CommentListWidget's call showComment only from their instance initializer, after this
        // constructor has finished.
        _commentWidget = _clientFactory.commentClientFactory().singleComponentView(this);
        _likePresenter = new LikePresenter(clientFactory, _commentWidget.likeView());
    }
    
    @Override
    public void onEdit() {
        if (isEditAllowed()) {
            // A new editor is created per request and receives the comment held at that moment.
            new EditCommentPresenter(_clientFactory, this).show(_comment);
        }
    }

    @Override
    public void onDelete() {
        if (isDeleteAllowed()) {
            onDelete(_comment);
        }
    }

    /**
     * Called only after the delete permission check has passed.
     */
    protected abstract void onDelete(GenericComment comment);

    public void showComment(final GenericComment comment) {
        this._comment = comment;
        final String customInfo = comment.getCustomInfo();
        // Shown only when both parts are non-blank: description "Role:" with info "Tester" gives
        // "Role: Tester"; otherwise null is passed.
        _commentWidget.setCustomInfoDescription(!StringUtil.isBlank(customInfo) && !StringUtil.isBlank(_customInfoDescription) ? _customInfoDescription + " " + customInfo : null);
        _commentWidget.setAuthor(comment.getAuthor());
        // Passes the host's configured comment display length along with the text.
        _commentWidget.setText(comment.getText(), _clientFactory.getHostPropertiesBean().getCommentsDisplayedLength());
        _likePresenter.setId(comment.getId());
        _commentWidget.setPostedAt(comment.getPostedAt());
        _commentWidget.setEditedAt(comment.getEditedAt());
        _commentWidget.setEditAllowed(isEditAllowed());
        _commentWidget.setDeleteAllowed(isDeleteAllowed());
    }

    /**
     * False before any comment is shown, and otherwise decided by the comment's own permissions.
     */
    private boolean isEditAllowed() {
        return _comment != null && _comment.getPermissions().contains(StaticAction.COMMENT_EDIT);
    }

    private boolean isDeleteAllowed() {
        return _comment != null && _comment.getPermissions().contains(StaticAction.COMMENT_DELETE);
    }

    @Nonnull
    public IsWidget getView() {
        return _commentWidget;
    }
}
