/*
 * Edits one comment in a composer dialog and hands the saved result back to the
 * SingleCommentPresenter that opened it. show records the comment id and opens the dialog with the
 * current text. onSubmit sends the edited text through the comment controller under that id.
 * onSubmitSuccess makes the parent display the returned comment. show must run before any submit,
 * since _commentId is set only there.
 */
package de.braretix.onx.comments.presentation.client.ui;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.user.client.ui.MessageComposerDialogPresenter;
import de.braretix.gwt.user.client.ui.MessageComposerPresenter;
import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.common.presentation.client.ClientFactory;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class EditCommentPresenter implements MessageComposerPresenter.ParentPresenter<GenericComment> {
    @Nonnull
    private final ClientFactory _clientFactory;

    @Nonnull
    private final SingleCommentPresenter _parent;

    @Nonnull
    private final MessageComposerDialogPresenter<GenericComment> _messageComposerDialogPresenter;

    private CommentId _commentId;

    @Nonnull
    private final MessageComposerPresenter<GenericComment> _composer;

    public EditCommentPresenter(final ClientFactory clientFactory, final SingleCommentPresenter parent) {
        this._clientFactory = clientFactory;
        this._parent = parent;
        // Passing this as the dialog's parent makes the dialog call back onSubmit, onCancel and
        // the submit result methods here.
        this._messageComposerDialogPresenter = new MessageComposerDialogPresenter<GenericComment>(clientFactory, this,
                clientFactory.localizedMessages().commentConstants().editCommentHeadline(), "");

        this._composer = _messageComposerDialogPresenter.messageComposerPresenter();
        // Submit panel stays visible, the button reads "save", and cancel is offered.
        this._composer.setAutoHideSubmitPanel(false);
        this._composer.setSubmitButtonText(clientFactory.localizedMessages().basicConstants().save());
        this._composer.setCancelVisible(true);
    }

    public void show(final GenericComment comment) {
        this._commentId = comment.getId();
        // Lists both the empty text and the unchanged text as forbidden. For example, a comment
        // reading "Hi" cannot be resubmitted as "Hi".
        this._composer.setForbiddenTexts(ImmutableSet.of("", comment.getText()));
        this._messageComposerDialogPresenter.setTextAndShow(comment.getText());
    }

    @Override
    public void onSubmit(final String text, final AsyncCallback<GenericComment> callback) {
        _clientFactory.commentClientFactory().controller().editComment(_commentId, text, callback);
    }

    @Override
    public void onCancel() {
        // let's do nothing here...
    }

    @Override
    public void onSubmitFailure() {
    }

    /**
     * Only the originating presenter redraws; no CommentsChangedEvent is fired for an edit.
     */
    @Override
    public void onSubmitSuccess(final GenericComment result) {
        _parent.showComment(result);
    }
}
