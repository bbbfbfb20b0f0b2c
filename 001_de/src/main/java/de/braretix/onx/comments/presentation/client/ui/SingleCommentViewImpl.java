/*
 * Renders one comment as a GWT UiBinder widget: the author's name link and image, expandable text,
 * posted and edited times, optional custom info, edit and delete links, and a like control in a
 * footer. Edit and delete clicks go to the presenter given to the constructor, and delete waits
 * for a confirmation popup first. Each setter that can change which footer elements are visible
 * reruns the footer styling pass, and so does onLoad, because the pass does nothing while the
 * widget is detached. Like view calls go through an internal wrapper so that like updates also
 * restyle the footer.
 */
package de.braretix.onx.comments.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.ui.ConfirmPopup;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.ExpandablePanel;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientRelativeDateUtil;
import de.braretix.onx.common.presentation.client.LoginPopupClickHandler;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.like.presentation.client.ui.LikeView;
import de.braretix.onx.like.presentation.client.ui.LikeViewLink;
import de.braretix.onx.like.shared.model.LikeStatus;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.Date;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class SingleCommentViewImpl extends Composite implements SingleCommentView {

  @UiHandler("_deleteLink")
  void onDelete(final ClickEvent e) {
    // The presenter's delete runs only from the popup's confirm handler, so dismissing the popup
    // leaves the comment untouched.
    ConfirmPopup.makeConfirmPopup(I18nMediator.COMMENTS.sureToDelete(), new ClickHandler() {

      @Override
      public void onClick(final ClickEvent confirmEvent) {
        _presenter.onDelete();
      }
    }).show();
  }

  @UiHandler("_editLink")
  void onEdit(final ClickEvent e) {
    _presenter.onEdit();
  }

  @UiTemplate("templates/SingleCommentViewImpl.ui.xml")
  interface SingleCommentWidgetUiBinder extends UiBinder<HTMLPanel, SingleCommentViewImpl> {}

  /**
   * Created once through deferred binding and shared by every instance of this view.
   */
  private static final SingleCommentWidgetUiBinder BINDER = GWT.create(SingleCommentWidgetUiBinder.class);

  @UiField
  SimplePanel _profileImageContainer;

  @UiField
  SimplePanel _profileName;

  @UiField
  SimplePanel _text;

  @UiField
  InlineLabel _postedAt;

  @UiField
  InlineLabel _editedAt;

  @UiField
  InlineLabel _customInfo;

  @UiField
  LikeViewLink _likeView;

  @UiField
  SpanPanel _deleteLinkPanel;

  @UiField
  SpanPanel _editLinkPanel;

  @UiField
  FlowPanel _commentFooter;

  private final ClientFactory _clientFactory;

  private final SingleCommentView.Presenter _presenter;

  public SingleCommentViewImpl(final ClientFactory clientFactory, final SingleCommentView.Presenter presenter) {
    _clientFactory = clientFactory;
    _presenter = presenter;

    // Binding fills the @UiField members and wires the @UiHandler methods, so those fields stay
    // null until this call.
    initWidget(BINDER.createAndBindUi(this));
  }

  @Override
  public void setText(final String text, final int maxDisplayLength) {
    // Null text becomes an empty string, and each call replaces the previous text widget with a
    // new ExpandablePanel limited to maxDisplayLength.
    _text.setWidget(
        new ExpandablePanel(ClientStringUtil.nullToEmpty(text), maxDisplayLength,
            I18nMediator.WORKSTREAM.showEntireMessage(),
            I18nMediator.WORKSTREAM.collapseMessage(), null, "app-color", ExpandablePanel.PanelType.INLINE));
  }

  @Override
  public void setPostedAt(final Date postedAt) {
    // The label shows a relative time, while the tooltip carries the full formatted date and time.
    _postedAt.setText(ClientRelativeDateUtil.INSTANCE.getRelativeTime(postedAt));
    _postedAt.setTitle(_clientFactory.dateFormatter().formatDateTime(postedAt));
  }

  @Override
  public void setAuthor(final PersonTeaserModel author) {
    // A null author clears the name slot instead of leaving the previous author's link in place.
    _profileName.setWidget(author != null
        ? PersonUtil.profileInlineLink(author, _clientFactory, PersonUtil.PopupOption.WITH_POPUP)
        : null);

    // An image is created even for a null author, with a null logo passed to the URL helper.
    final Image profileImage = new Image(
        ImageUrlUtil.getFullXSmallUserImageUrl(author != null ? author.getLogo() : null));
    _profileImageContainer.setWidget(profileImage);

    if (author != null) {
      final PersonId authorId = author.getId();
      // Only authors with an id who are visible and not deleted get a clickable image that
      // navigates to their profile and shows a profile popup, and everyone else gets a plain
      // image.
      if (authorId != null && author.isVisible() && !author.isDeleted()) {
        final String token = ReactProfileComponent.token(authorId);
        profileImage.addClickHandler(LoginPopupClickHandler
            .createWrappedClickHandler(_clientFactory.historyManager().createNewItemHandler(token)));
        profileImage.addStyleName("clickable");
        PersonUtil.createProfilePopup(author, _clientFactory, profileImage, false);
      }
    }
  }

  @Override
  public void setCustomInfoDescription(final String description) {
    // A null description hides the label, and any other value, including an empty one, shows it.
    final boolean descriptionVisible = description != null;
    _customInfo.setVisible(descriptionVisible);
    _customInfo.setText(description);
    updateCommentFooterChildStyleNames();
  }

  @Override
  public void setEditAllowed(final boolean editAllowed) {
    _editLinkPanel.setVisible(editAllowed);
    updateCommentFooterChildStyleNames();
  }

  @Override
  public void setDeleteAllowed(final boolean deleteAllowed) {
    _deleteLinkPanel.setVisible(deleteAllowed);
    updateCommentFooterChildStyleNames();
  }

  @Override
  public void setEditedAt(final Date editedAt) {
    final boolean editedAtVisible = editedAt != null;
    _editedAt.setVisible(editedAtVisible);
    // The tooltip is cleared when there is no edit date, so a stale time cannot linger on the
    // hidden label.
    _editedAt.setTitle(editedAtVisible ? _clientFactory.dateFormatter().formatDateTime(editedAt) : null);
    updateCommentFooterChildStyleNames();
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    // Setters called before attachment skipped the styling pass, so it runs here once the footer
    // is in the page.
    updateCommentFooterChildStyleNames();
  }

  // Every footer element except the first visible one gets the "not-first" style.
  private void updateCommentFooterChildStyleNames() {
    if (!isAttached()) {
      return;
    }
    // For footer children [hidden A, visible B, visible C], found is 0, 1 and 2 in turn, so A and
    // C get the style and B does not, because found != 1 holds for them.
    int found = 0;
    for (final Widget w : _commentFooter) {
      // A widget counts only if it is both visible and attached, so hidden elements never become
      // the first.
      if (w.isVisible() && w.isAttached()) {
        ++found;
      }
      w.setStyleName("comment-footer-element-not-first", found != 1);
    }
  }

  /**
   * Calls are forwarded to the bound _likeView field. That field is read only when a method runs,
   * so the wrapper works once the constructor has bound the UI.
   */
  private final LikeView _likeViewWrapper = new LikeView() {

    @Override
    public void setPresenter(final LikeView.Presenter presenter) {
      _likeView.setPresenter(presenter);
    }

    @Override
    public void setLikeStatus(final LikeStatus likeStatus) {
      _likeView.setLikeStatus(likeStatus);
      // A like status change can alter what the footer shows, so the first-element styling is
      // recomputed after it.
      updateCommentFooterChildStyleNames();
    }

    @Override
    public void showWaitIcon() {
      _likeView.showWaitIcon();
      updateCommentFooterChildStyleNames();
    }
  };

  @Override
  public LikeView likeView() {
    // The wrapper is returned instead of _likeView so that presenter updates also trigger the
    // footer restyling.
    return _likeViewWrapper;
  }
}
