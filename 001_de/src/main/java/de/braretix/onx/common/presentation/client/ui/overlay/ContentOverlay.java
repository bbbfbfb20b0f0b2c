/*
 * Shows one media item (an album image, a video link or a drive document) in a full-screen overlay
 * on top of the current page, and keeps browser history in step with it. show attaches the widget
 * to the root panel and fills the content, details and parent panels with spinners. It then hands
 * loading to a descriptor, whose callback later fills in the content and calls updatePager. The
 * parent item's caption is fetched separately through setParentId. The parent and the previous and
 * next ids that updatePager stores drive both the pager links and the left and right arrow keys,
 * which move by pushing history tokens. Closing (by the close icon, Escape or a click on the
 * measure panel) detaches the overlay and sends history back to the token from before it opened,
 * or to the parent's token when the overlay was opened from a link with no earlier token.
 */
package de.braretix.onx.common.presentation.client.ui.overlay;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.ellebex.toro.util.client.LoggingUtil;
import com.github.gwtbootstrap.client.ui.constants.IconSize;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.dom.client.NativeEvent;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Hyperlink;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.album.presentation.client.AlbumMediator;
import de.braretix.onx.album.presentation.client.ui.AlbumOverviewHandler;
import de.braretix.onx.album.presentation.client.ui.ImageOverviewHandler;
import de.braretix.onx.album.shared.model.Album;
import de.braretix.onx.album.shared.model.AlbumId;
import de.braretix.onx.album.shared.model.AlbumImage;
import de.braretix.onx.album.shared.model.AlbumImageId;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.PageTitleServiceImpl;
import de.braretix.onx.common.presentation.client.PreviewManager;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InPlaceEditLabel;
import de.braretix.onx.common.presentation.client.ui.JCIconOnlyAnchor;
import de.braretix.onx.common.presentation.client.ui.WaitSpinner;
import de.braretix.onx.common.presentation.client.ui.components.MediaCaption;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayObject;
import de.braretix.onx.common.presentation.shared.model.ContentOverlayParent;
import de.braretix.onx.common.shared.model.JCMediaContent;
import de.braretix.onx.common.shared.model.JCMediaContentId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.ui.EntityLogoCreator;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.shared.model.DefaultItemIdVisitor;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.person.presentation.client.PersonMediator;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.videolink.presentation.client.VideolinkHandler;
import de.braretix.onx.videolink.shared.model.VideolinkId;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public final class ContentOverlay extends Composite {
  @UiTemplate("templates/ContentOverlay.ui.xml")
  interface ContentOverlayUiBinder extends UiBinder<HTMLPanel, ContentOverlay> {
    // NOP
  }

  private static final ContentOverlayUiBinder UIBINDER = GWT.create(ContentOverlayUiBinder.class);

  @UiField
  SimplePanel _contentInner;
  @UiField
  Label _title;
  @UiField
  Label _position;
  @UiField
  HTMLPanel _contentMeasurePanel;
  @UiField
  SimplePanel _parentItemPanel;
  @UiField
  SimplePanel _itemDetailsPanel;
  @UiField
  JCIconOnlyAnchor _pagerLeft;
  @UiField
  JCIconOnlyAnchor _pagerRight;
  @UiField
  JCIconOnlyAnchor _closeIcon;

  /**
   * History token to go back to on close; null marks an overlay opened straight from a link, and
   * createOverlayParentToken may then replace it with the parent's token.
   */
  private String _lastToken;
  /**
   * Parent recorded by show when deep-link handling applies; setParentId uses it and
   * createOverlayParentToken sets it back to null, so a recorded parent is used only once.
   */
  private ContentOverlayParent _handleDeeplink = null;
  private final EventManager _eventManager;
  private final ClientFactory _clientFactory;
  private final PageTitleServiceImpl.PageTitleResetCallback _titleResetCallback;
  /**
   * Set in onLoad and removed in onUnload, so Escape and the arrow keys are handled only while the
   * overlay is attached.
   */
  private HandlerRegistration _escapeKeyHandlerRegistration = null;
  /**
   * _parent, _previous and _next are written by updatePager and read both for the pager links and
   * by the arrow-key handler; while they are null the arrow keys do nothing.
   */
  private ContentOverlayParent _parent;
  private JCMediaContentId _previous;
  private JCMediaContentId _next;

  public ContentOverlay(@Nullable String lastToken,
      @Nonnull ClientFactory clientFactory,
      @Nonnull PageTitleServiceImpl.PageTitleResetCallback titleResetCallback) {
    _lastToken = lastToken;
    _clientFactory = clientFactory;
    _eventManager = _clientFactory.eventManager();
    _titleResetCallback = titleResetCallback;
    // The UI fields are bound only by this call, so setting the close title and the click handler
    // must come after it.
    initWidget(UIBINDER.createAndBindUi(this));
    _closeIcon.setTitle(I18nMediator.BASIC_CONSTANTS.close());
    // A click reaching the measure panel closes the overlay just like the close icon.
    _contentMeasurePanel.addDomHandler(new ClickHandler() {
      @Override
      public void onClick(ClickEvent event) {
        closeOverlay();
      }
    }, ClickEvent.getType());
  }

  @UiHandler("_closeIcon")
  public void closeOverlay(@Nullable ClickEvent event) {
    closeOverlay();
  }

  private void addLoadingIcons() {
    setParentWidget(new WaitSpinner(IconSize.TWO_TIMES));
    setDetailsWidget(new WaitSpinner(IconSize.TWO_TIMES));
    setContentWidget(new WaitSpinner(IconSize.FOUR_TIMES));
  }

  /**
   * Does nothing when the overlay is not attached, so several close requests (icon, Escape, panel
   * click) lead to only one history change.
   */
  public void closeOverlay() {
    if (isAttached()) {
      hide();

      // Flags the coming history change for the history manager to ignore; that change is the
      // History.newItem call below, which only restores the address.
      _clientFactory.historyManager().ignoreNextHistoryChange();
      _titleResetCallback.reset();

      // With no earlier token, or a blank one, the overlay goes back to "!".
      final String hist = StringUtil.isBlank(_lastToken) ? "!" : _lastToken;
      LoggingUtil.info(this, "HistoryManager: closed overlay, going to: " + hist);
      History.newItem(hist);
    }
  }

  /**
   * Only album, entity and profile parents get a caption, each fetched asynchronously and
   * installed when the reply arrives; any other id type leaves the parent panel's spinner in
   * place.
   */
  private void setParentItemInfoWidget(@Nonnull final GlobalId parentId) {
    parentId.accept(new DefaultItemIdVisitor<Object>() {
      @Override
      public Object visitDefault(ItemId globalId) {
        return this;
      }

      @Override
      public Object visit(AlbumId albumId) {
        AlbumMediator.getInstance().getAlbumById(albumId, new ErrorHandlingAsyncCallback<Album>() {
          @Override
          public void handleSuccess(final Album result) {
            setAlbumParentWidget(result);
          }
        });
        return this;
      }

      @Override
      public Object visit(final EntityId entityId) {
        _clientFactory.entityFactory().controller().getInfoById(entityId,
            new ErrorHandlingAsyncCallback<EntityInfo>() {
              @Override
              public void handleSuccess(final EntityInfo result) {
                // A null entity reply leaves the spinner showing instead of building a caption.
                if (null != result) {
                  setEntityParentWidget(result);
                }
              }
            });
        return this;
      }

      @Override
      public Object visit(final ProfileId profileId) {
        PersonMediator.getInstance().getPersonTeaserModelById(profileId.asPersonId(),
            new ErrorHandlingAsyncCallback<PersonTeaserModel>() {
              @Override
              public void handleSuccess(final PersonTeaserModel result) {
                setProfileParentWidget(result);
              }
            });
        return this;
      }
    });
  }

  /**
   * Starts loading the parent caption; if show recorded a deep-link parent, that parent is used
   * once to put the parent's token into history behind the overlay.
   */
  public void setParentId(@Nonnull GlobalId itemId, @Nonnull final GlobalId parentId) {
    setParentItemInfoWidget(parentId);

    if (null != _handleDeeplink) {
      // Only the visitor's default case is given here, and it is that case that builds the parent
      // token.
      _handleDeeplink.accept(new ContentOverlayParent.Visitor<Void>() {

        @Override
        public Void visitDefault() {
          return createOverlayParentToken(parentId);
        }

      });
    }
  }

  private void setParentWidget(@Nonnull Widget parentWidget) {
    _parentItemPanel.setWidget(parentWidget);
  }

  private void setDetailsWidget(@Nonnull Widget detailsWidget) {
    _itemDetailsPanel.setWidget(detailsWidget);
  }

  protected void setContentDetailsWidget(@Nonnull ContentDetailsWidget<?> detailsWidget) {
    setDetailsWidget(detailsWidget);
  }

  public void setContentWidget(@Nonnull Widget contentWidget) {
    _contentInner.setWidget(contentWidget);
  }

  public int getContentWidth() {
    return _contentMeasurePanel.getOffsetWidth();
  }

  public int getContentHeight() {
    return _contentMeasurePanel.getOffsetHeight();
  }

  /**
   * Spinners replace the previous item's widgets at once, before the asynchronous load starts; the
   * descriptor's callback later swaps in the real content.
   */
  public <I extends JCMediaContentId, T extends JCMediaContent<I>> void show(@Nonnull I itemId,
      @Nonnull ContentOverlayParent contentOverlayParent,
      @Nonnull ContentOverlayDescriptor<I, T> overlay,
      boolean handleDeeplink) {
    // Deep-link handling takes effect only when there is no earlier token; see handleDeeplink.
    if (handleDeeplink) {
      handleDeeplink(contentOverlayParent);
    }

    addLoadingIcons();
    // show may run on an overlay that is already attached, and this check keeps it from being
    // added to the root panel twice.
    if (!isAttached()) {
      RootPanel.get().add(this);
    }

    // The body class added here is removed in hide, which removes it even when the overlay is
    // already detached.
    RootPanel.getBodyElement().addClassName("overflowHidden");
    overlay.load(itemId, contentOverlayParent,
        new LoadContentOverlayAsyncCallback<T>(this, contentOverlayParent, overlay));
  }

  /**
   * The current content widget is made invisible before the overlay is detached, while the body
   * class is removed whether or not the overlay was attached.
   */
  public void hide() {
    if (isAttached()) {
      _contentInner.getWidget().setVisible(false);
      removeFromParent();
    }

    RootPanel.getBodyElement().removeClassName("overflowHidden");
  }

  @Nonnull
  public <T extends JCMediaContent<?>> ContentDetailsWidget<T> createDetailsWidget(
      @Nonnull final T content,
      @Nonnull final InPlaceEditLabel title,
      @Nonnull final ContentDetailsWidget.OnSave onSave,
      @Nonnull final EditableContentDetailsTypeSpecificWidget editableContent,
      @Nonnull final Widget info) {
    final ContentDetailsWidget<T> details =
        new ContentDetailsWidget<T>(content, title, onSave, editableContent, info, _clientFactory);
    setContentDetailsWidget(details);
    return details;
  }

  /**
   * A null or blank title becomes an empty label with an empty tooltip; any other text is used as
   * it is for both.
   */
  public void updateTitle(@Nullable String title) {
    final String actualTitle = StringUtil.isBlank(title) ? "" : title;
    _title.setText(actualTitle);
    _title.setTitle(actualTitle);
  }

  /**
   * Stores the parent and the neighbour ids for the pager links and arrow keys, then shows the
   * position, which the result gives zero-based: position 2 of a total of 5 is passed as
   * positionXOfY(3, 5). With a total of 0 or 1 the position label is cleared.
   */
  public void updatePager(
      @Nonnull ContentOverlayObject<?> result,
      @Nonnull ContentOverlayParent contentOverlayParent) {
    _parent = contentOverlayParent;
    _previous = result.getPrev();
    _next = result.getNext();

    updatePager(_previous, _pagerLeft);
    updatePager(_next, _pagerRight);

    final int totalCount = result.getTotalCount();
    _position.setText(totalCount > 1
        ? I18nMediator.BASIC_MESSAGES.positionXOfY(result.getPosition() + 1, totalCount)
        : "");
  }

  /**
   * A missing neighbour hides its pager; otherwise the pager's target token is built through the
   * stored parent, so _parent must be set first, as updatePager does.
   */
  private void updatePager(@Nullable JCMediaContentId otherId, @Nonnull JCIconOnlyAnchor pager) {
    final boolean visible = otherId != null;
    pager.setVisible(visible);
    if (visible) {
      pager.setTargetHistoryToken(_parent.accept(new TokenVisitor(otherId)));
    }
  }

  /**
   * Maps a content id to the history token that opens it: album images and video links use their
   * handlers' tokens, and drive documents use a preview link built for the current location.
   */
  private static final class IdVisitor implements JCMediaContentId.Visitor<String> {

    @Override
    public String visit(AlbumImageId albumImageId) {
      return ImageOverviewHandler.token(albumImageId);
    }

    @Override
    public String visit(VideolinkId videolinkId) {
      return VideolinkHandler.token(videolinkId);
    }

    @Override
    public String visit(DriveDocumentId driveDocumentId) {
      return PreviewManager.getPreviewLinkForCurrentLocation(driveDocumentId, null);
    }
  }

  /**
   * In the default case the parent plays no part, and the token comes only from the neighbour id.
   */
  private static final class TokenVisitor implements ContentOverlayParent.Visitor<String> {

    private final JCMediaContentId _otherId;

    private TokenVisitor(@Nonnull final JCMediaContentId otherId) {
      _otherId = otherId;
    }

    @Override
    public String visitDefault() {
      return _otherId.accept(new IdVisitor());
    }
  }

  /**
   * Only a null earlier token counts as a deep link; a blank but non-null token does not, although
   * closeOverlay treats both the same way.
   */
  private void handleDeeplink(@Nonnull ContentOverlayParent contentOverlayParent) {
    if (null == _lastToken) {
      _handleDeeplink = contentOverlayParent;
    }
  }

  /**
   * Declared as Void only to fit the visitor's signature, and it always returns null. It clears
   * the pending deep link before anything else, so the recorded parent is not used again.
   */
  @CheckForNull
  private Void createOverlayParentToken(@Nonnull final GlobalId parentId) {
    _handleDeeplink = null;
    // Parent id types without a case give an empty token, which leaves history and _lastToken
    // unchanged.
    final String historyToken = parentId.accept(new DefaultItemIdVisitor<String>() {
      @Override
      public String visitDefault(ItemId globalId) {
        return "";
      }

      @Override
      public String visit(AlbumId albumId) {
        return AlbumOverviewHandler.token(albumId);
      }

      @Override
      public String visit(EntityId entityId) {
        return EntityOverviewHandler.token(entityId);
      }

      @Override
      public String visit(ProfileId profileId) {
        return ReactProfileComponent.token(profileId.asPersonId());
      }

      @Override
      public String visit(WorkstreamMessageId workstreamMessageId) {
        return WorkstreamMessageHandler.token(workstreamMessageId);
      }
    });
    if (!StringUtil.isBlank(historyToken)) {
      // onHistoryChanged writes the parent token into the address; the overlay's own token is put
      // back, so the parent loads behind the overlay and closing goes on to the parent.
      final String overlayToken = History.getToken();
      ClientFactoryImpl.INSTANCE.historyManager().onHistoryChanged(historyToken);
      History.replaceItem(overlayToken, false);
      // From now on, closing the overlay returns to the parent page instead of "!".
      _lastToken = historyToken;
    }
    return null;
  }

  private void setEntityParentWidget(@Nonnull EntityInfo entity) {
    final MediaCaption caption = new MediaCaption();
    caption.setCaption(
        new Hyperlink(entity.getName(), EntityOverviewHandler.token(entity.getId())));
    // The logo creator may return null, in which case the caption has no icon.
    final Widget icon = EntityLogoCreator.DEFAULT.create(entity, false);
    if (null != icon) {
      caption.setIcon(icon);
    }
    setParentWidget(caption);
  }

  private void setProfileParentWidget(@Nonnull PersonTeaserModel result) {
    final MediaCaption caption = new MediaCaption();
    caption.setCaption(
        new Hyperlink(result.getFullName(), ReactProfileComponent.token(result.getId())));
    caption.setIcon(new Image(ImageUrlUtil.getFullSmallUserImageUrl(result.getLogo())));
    setParentWidget(caption);
  }

  private void setAlbumParentWidget(@Nonnull final Album result) {
    final MediaCaption caption = new MediaCaption();
    caption.setCaption(new Hyperlink(result.getTitle(), AlbumOverviewHandler.token(result.getId())));
    caption.addSubcaption(new Label(result.getDescription()));
    final AlbumImage albumImage = result.getAlbumImage();
    // An album without a cover image passes a null filename to the URL builder.
    final String filename = null == albumImage ? null : albumImage.getFilename();

    caption.setIcon(new Image(ImageUrlUtil.getFullAlbumImageUrl(ImageSize.SMALL, filename)));
    setParentWidget(caption);
  }

  @Override
  protected void onLoad() {
    super.onLoad();
    // Previewing native events sees every key press on the page, not only those aimed at the
    // overlay, which is why onUnload must remove the handler.
    _escapeKeyHandlerRegistration = Event.addNativePreviewHandler(new Event.NativePreviewHandler() {
      @Override
      public void onPreviewNativeEvent(Event.NativePreviewEvent event) {
        final NativeEvent nativeEvent = event.getNativeEvent();
        if ("keydown".equals(nativeEvent.getType())) {
          // disable key handling if user is editing text
          if ("TEXTAREA".equals(Element.as(nativeEvent.getEventTarget()).getNodeName())) {
            return;
          }
          // An element with a non-empty contenteditable attribute also counts as being edited;
          // GWT's getAttribute returns an empty string when the attribute is absent, so ordinary
          // elements pass this check.
          if (!Element.as(nativeEvent.getEventTarget()).getAttribute(
              "contenteditable").equals("")) {
            return;
          }

          switch (nativeEvent.getKeyCode()) {
          case KeyCodes.KEY_ESCAPE:
            closeOverlay();
            break;
          // The arrow keys push the neighbour's token into history, and that is what loads the
          // neighbouring item; they stay inactive until updatePager has stored a parent and a
          // neighbour.
          case KeyCodes.KEY_LEFT:
            if (null != _previous && null != _parent) {
              History.newItem(_parent.accept(new TokenVisitor(_previous)));
            }
            break;
          case KeyCodes.KEY_RIGHT:
            if (null != _next && null != _parent) {
              History.newItem(_parent.accept(new TokenVisitor(_next)));
            }
            break;
          default:
            break;
          }
        }
      }
    });
  }

  @Override
  protected void onUnload() {
    super.onUnload();

    // Setting the registration to null keeps a second unload from removing the handler twice.
    if (null != _escapeKeyHandlerRegistration) {
      _escapeKeyHandlerRegistration.removeHandler();
      _escapeKeyHandlerRegistration = null;
    }
  }
}
