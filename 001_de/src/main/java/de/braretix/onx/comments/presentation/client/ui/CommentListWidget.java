package de.braretix.onx.comments.presentation.client.ui;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.NotLoggedInException;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.DivElement;
import com.google.gwt.dom.client.Style;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.SimplePanel;

import de.braretix.gwt.user.client.ui.MessageComposerPresenter;
import de.braretix.gwt.user.client.ui.MessageComposerWidgetView;
import de.braretix.onx.comments.presentation.client.CommentsMediator;
import de.braretix.onx.comments.presentation.client.events.CommentsChangedEvent;
import de.braretix.onx.comments.shared.model.GenericComment;
import de.braretix.onx.comments.shared.model.HasComments;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.components.presentation.client.ui.HolmesService;
import de.braretix.onx.container.shared.model.ItemId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Shows the comments of one HasComments parent, with an optional composer for new comments and a
 * link that loads the remaining ones. fillGUI(parent) fetches up to maxCommentsShown comments
 * through CommentsMediator. The result, or a list carried by a CommentsChangedEvent, is rendered
 * by fillGUI(list, mode, parent), which rebuilds the whole list each time. Adding or deleting
 * calls the comment controller with the current shown count, and the returned list is broadcast as
 * a CommentsChangedEvent. Every loaded widget for the same parent id then redraws. The listener
 * exists only between onLoad and onUnload.
 */
public class CommentListWidget extends Composite {
    /**
     * Default template, chosen by the constructor when newestFirst is false.
     */
    @UiTemplate("templates/CommentListWidget.ui.xml")
    interface CommentListWidgetUiBinder extends UiBinder<HTMLPanel, CommentListWidget> {
    }
    
    /**
     * Template used when newestFirst is true.
     */
    @UiTemplate("templates/CommentListWidgetNewestFirst.ui.xml")
    interface CommentListWidgetNewestFirstUiBinder extends UiBinder<HTMLPanel, CommentListWidget> {
    }

    private static final CommentListWidgetUiBinder NORMAL_BINDER = GWT.create(CommentListWidgetUiBinder.class);
    private static final CommentListWidgetNewestFirstUiBinder NEWEST_FIRST_BINDER = GWT.create(CommentListWidgetNewestFirstUiBinder.class);

    @UiField
    HTMLPanel _container;

    @UiField()
    FlowPanel _comments;

    @UiField
    SimplePanel _composerPanel;

    @UiField
    DivElement _errors;
    @UiField
    DivElement _moreCommentsContainer;
    @UiField
    Anchor _moreCommentsLink;
    
    @Nonnull
    @UiField
    WaitSpinner _waitIcon;

    @Nullable
    private MessageComposerPresenter<?> _composer = null;

    /**
     * Sent to the server on every fetch, add and delete, so each returned list uses the same order
     * this widget was built for.
     */
    private final boolean _newestFirst;
    /**
     * Limit for the first fetch only; later requests use _commentsCurrentlyShown.
     */
    private final int _maxCommentsShown;

    @Nonnull
    private final EventManager.EventManagerHelper _eventManagerHelper;

    @Nullable
    private String _customInfoDescription;

    /**
     * Number of comments requested on the next add or delete, so the list keeps its length. It is
     * raised before an add and lowered before a delete is sent. For example, with 5 of 12 shown,
     * adding a comment asks for 6.
     */
    private int _commentsCurrentlyShown = 0;

    /**
     * Set by both fetchComments and fillGUI and null until one of them runs; the event listener
     * ignores events while it is null.
     */
    private HasComments _parent;

    @Nonnull
    private final ClientFactory _clientFactory;

    /**
     * Attached to every new comment submitted from this widget.
     */
    private String _customInfo;

    /**
     * SHOW_INIT_OR_EXTEND keeps the count at the list's size; SHOW_ALL sets it to the total, so
     * later adds and deletes keep everything visible.
     */
    public enum ListUpdateMode {
        SHOW_INIT_OR_EXTEND,
        SHOW_ALL,
    }

    public CommentListWidget(final int maxCommentsShown, final boolean newestFirst,
            @Nonnull final ClientFactory clientFactory) {
        this._maxCommentsShown = maxCommentsShown;
        this._newestFirst = newestFirst;
        this._clientFactory = clientFactory;
        this._eventManagerHelper = new EventManager.EventManagerHelper(_clientFactory.eventManager());
        // The binder must be chosen before initWidget, since it decides which template fills the
        // @UiField members.
        final UiBinder<HTMLPanel, CommentListWidget> binder = newestFirst? NEWEST_FIRST_BINDER
                : NORMAL_BINDER;
        initWidget(binder.createAndBindUi(this));
    }

    /**
     * The anonymous presenter's instance initializer runs after SingleCommentPresenter's
     * constructor, so the view exists when showComment is called. On delete, the count drops
     * first, and the server returns a list of that size. The event uses the deleted comment's
     * parent id, not this widget's _parent.
     */
    private void addComment(@Nonnull final GenericComment comment, final boolean atTop) {
        SingleCommentPresenter presenter = new SingleCommentPresenter(_clientFactory, _customInfoDescription) {
            {
                showComment(comment);
            }

            @Override
            protected void onDelete(final GenericComment c) {
                decreaseCommentsCurrentlyShown();
                _clientFactory.commentClientFactory().controller().deleteComment(c.getId(),
                        getCommentsCurrentlyShown(), _newestFirst, new ErrorHandlingAsyncCallback<ListAndCount<GenericComment>>() {

                            @Override
                            public void handleSuccess(final ListAndCount<GenericComment> result) {
                                _clientFactory.eventManager().handleEvent(new CommentsChangedEvent(c.getParentId(), result));
                            }
                        });
            }
        };
        // fillGUI always appends; the order comes from the server's list.
        if (atTop) {
            _comments.insert(presenter.getView(), 0);
        } else {
            _comments.add(presenter.getView());
        }
    }

    /**
     * Stores the parent at once but renders only when the response arrives, and passes
     * updateAction through to fillGUI.
     */
    private void fetchComments(@Nonnull final HasComments parent, int limit, final ListUpdateMode updateAction) {
        this._parent = parent;
        CommentsMediator.getInstance().getCommentsByParentId(parent.getCommentParentId(), limit, _newestFirst,
                new AsyncCallback<ListAndCount<GenericComment>>() {

                    @Override
                    public void onFailure(final Throwable caught) {
                        // Not-logged-in failures are silently dropped; any other failure shows the
                        // localized error in _errors.
                        if (caught instanceof NotLoggedInException) {
                            return;
                        }
                        displayError(I18nMediator.COMMENTS.errorFetchingComments());
                    }

                    @Override
                    public void onSuccess(final ListAndCount<GenericComment> comments) {
                        fillGUI(comments, updateAction, parent);
                    }
                });

    }

    private void displayError(final String message) {
        _errors.getStyle().setDisplay(Style.Display.BLOCK);
        _errors.setInnerText(message);
    }

    @Override
    public void setWidth(final String width) {
        _container.setWidth(width);
    }

    /**
     * Rebuilds the list from scratch: it clears the old views, resets the count, hides the link
     * and errors, then re-adds the composer and comments.
     */
    public void fillGUI(@Nonnull ListAndCount<GenericComment> comments, ListUpdateMode updateAction,
            @Nonnull final HasComments parent) {
        this._parent = parent;
        _comments.clear();
        switch (updateAction) {
        case SHOW_INIT_OR_EXTEND:
            // Example: 5 of 12 comments in SHOW_INIT_OR_EXTEND sets the count to 5; in SHOW_ALL it
            // sets 12.
            setCommentsCurrentlyShown(comments.size());
            break;
        case SHOW_ALL:
            setCommentsCurrentlyShown(comments.getMaxCount());
            break;
        }
        // Hidden here so they appear below only when still needed.
        _moreCommentsContainer.getStyle().setDisplay(Style.Display.NONE);
        _errors.getStyle().setDisplay(Style.Display.NONE);
        // The composer is recreated on every redraw when commenting is allowed. Otherwise
        // _composer is nulled so setFocus does nothing.
        if (parent.mayComment()) {
            createCommentComposer();
        } else {
            _composer = null;
            _composerPanel.setWidget(null);
        }

        for (final GenericComment comment : comments) {
            addComment(comment, false);
        }

        // Example: 5 of 12 shown makes the link offer 7 further comments. A click refetches with
        // Integer.MAX_VALUE in SHOW_ALL mode.
        if (comments.size() < comments.getMaxCount()) {
            _moreCommentsLink.addClickHandler(new ClickHandler() {

                @Override
                public void onClick(final ClickEvent event) {
                    // The spinner stays visible until the next fillGUI hides it at its end.
                    _waitIcon.setVisible(true);
                    fetchComments(parent, Integer.MAX_VALUE, ListUpdateMode.SHOW_ALL);
                }
            });
            int furtherComments = comments.getMaxCount() - comments.size();
            _moreCommentsLink.setText(I18nMediator.COMMENTS_MESSAGES.showFurtherComments(furtherComments));
            _moreCommentsContainer.getStyle().setDisplay(Style.Display.BLOCK);
        }
        
        _waitIcon.setVisible(false);
    }

    /**
     * Entry point for showing a parent; the list changes only when the asynchronous fetch
     * completes.
     */
    public void fillGUI(@Nonnull final HasComments parent) {
        fetchComments(parent, _maxCommentsShown, ListUpdateMode.SHOW_INIT_OR_EXTEND);
    }

    public void setCustomInfoDescription(final String description) {
        this._customInfoDescription = description;
    }

    public void setCustomInfo(final String customInfo) {
        this._customInfo = customInfo;
    }

    public void setFocus(final boolean focused) {
        if (_composer != null) {
            _composer.setFocus(focused);
        }
    }

    /**
     * Builds a composer whose submit adds a comment for the current _parent and broadcasts the
     * returned list.
     */
    private void createCommentComposer() {
        final MessageComposerWidgetView composerView = _clientFactory.commonClientFactory()
                .messageComposerView(I18nMediator.COMMENTS.writeAComment());

        _composer = new MessageComposerPresenter<ListAndCount<GenericComment>>(_clientFactory,
                new MessageComposerPresenter.ParentPresenter<ListAndCount<GenericComment>>() {

                    @Override
                    public void onSubmit(final String text, final AsyncCallback<ListAndCount<GenericComment>> callback) {
                        // Raising the count before the request makes the returned list include the
                        // new comment plus all those already shown.
                        increaseCommentsCurrentlyShown();
                        _clientFactory.commentClientFactory().controller().addComment(text, _customInfo,
                                getParentId(), getCommentsCurrentlyShown(), _newestFirst, callback);
                    }

                    // Read at call time, so it follows whichever parent was filled last.
                    @Nonnull
                    private ItemId getParentId() {
                        return _parent.getCommentParentId();
                    }

                    @Override
                    public void onCancel() {
                        // nothing to do here
                    }

                    @Override
                    public void onSubmitFailure() {
                    }

                    // Tracks the post through Holmes, then broadcasts the event. The redraw itself
                    // happens in the onLoad listener, not here.
                    @Override
                    public void onSubmitSuccess(ListAndCount<GenericComment> result) {
                        ItemId parentId = getParentId();
                        HolmesService holmes = _clientFactory.getHolmes();
                        holmes.track(holmes.createPayload("PAGE_COMMENT")
                                .set("action", "POST")
                                .set("originId", parentId.asString())
                                .set("originType", parentId.getType()));
                        _clientFactory.eventManager().handleEvent(new CommentsChangedEvent(parentId, result));
                    }
                }, composerView);
        _composer.setAutoHideSubmitPanel(true);
        // Blocks submitting empty text.
        _composer.setForbiddenTexts(ImmutableSet.of(""));
        _composer.setSubmitButtonText(I18nMediator.COMMENTS.comment());
        _composerPanel.setWidget(composerView);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        // Reacts only to events for the parent currently shown; events for other items are
        // ignored.
        _eventManagerHelper.registerListener(CommentsChangedEvent.class, new EventListener<CommentsChangedEvent>() {

            @Override
            public void handleEvent(final CommentsChangedEvent event) {
                final ListAndCount<GenericComment> updatedList = event.getUpdatedList();
                if (_parent != null && event.getParentId().equals(_parent.getCommentParentId())) {
                    fillGUI(updatedList, ListUpdateMode.SHOW_INIT_OR_EXTEND, _parent);
                }
            }
        });
    }
    
    @Override
    protected void onUnload() {
        super.onUnload();
        // Removes the listeners registered through the helper, so a detached widget stops
        // redrawing.
        _eventManagerHelper.onUnloadRemoveHandlersFromManager();
    }

    private void increaseCommentsCurrentlyShown() {
        _commentsCurrentlyShown++;
    }

    private void decreaseCommentsCurrentlyShown() {
        _commentsCurrentlyShown--;
    }

    private int getCommentsCurrentlyShown() {
        return _commentsCurrentlyShown;
    }

    private void setCommentsCurrentlyShown(final int commentsShown) {
        _commentsCurrentlyShown = commentsShown;
    }

    /**
     * Resets the count and removes the comment views only; composer, link and error area are left
     * unchanged.
     */
    public void clear() {
        _commentsCurrentlyShown = 0;
        _comments.clear();
    }
}
