/*
 * Shows a paged list of video link badges for one parent container, optionally headed by a small
 * header whose breadcrumb holds the parent and a videos label. A nested pager fetches ten items
 * per page from the mediator by offset and limit and builds a VideolinkBadgeWidget for each item;
 * it calls update as soon as it is constructed. The add-video button's visibility is set from an
 * asynchronous permission check. While the widget is attached, added, deleted and retitled events
 * for the same parent each call update on the pager.
 */
package de.braretix.onx.videolink.presentation.client.ui;

import com.ellebex.toro.client.event.EventListener;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.i18n.VideolinkConstants;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.BreadCrumbWidget;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidget;
import de.braretix.onx.common.presentation.client.ui.PanelPagingWidgetProvider;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.common.shared.model.ListAndCount;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.videolink.presentation.client.VideolinkMediator;
import de.braretix.onx.videolink.presentation.client.events.VideoAddedEvent;
import de.braretix.onx.videolink.presentation.client.events.VideoDeletedEvent;
import de.braretix.onx.videolink.presentation.client.events.VideoTitleChangedEvent;
import de.braretix.onx.videolink.shared.model.Videolink;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class VideolinkListWidget extends JustBasePageImpl {
    private static final VideolinkConstants VIDEO = I18nMediator.VIDEO;

    /**
     * Page size handed to PanelPagingWidget as its first constructor argument.
     */
    private final static int ITEMS_PER_PAGE = 10;
    private final class VideoListPagingWidget extends PanelPagingWidget<Videolink> {
        @ParametersAreNonnullByDefault
        private VideoListPagingWidget(final GlobalId parentId, final ClientFactory clientFactory) {
            // The provider is the pager's data source: getListAndCount forwards offset and limit
            // unchanged to the mediator, whose callback receives the page's items together with a
            // count.
            super(ITEMS_PER_PAGE, new FlowPanel(), new PanelPagingWidgetProvider<Videolink>() {
                public void getListAndCount(int offset, final int limit,
                                            AsyncCallback<ListAndCount<Videolink>> callback) {
                    VideolinkMediator.getInstance().getByParentId(parentId,
                            offset, limit, callback);
                }

                // The index is not used; the first- and last-item flags are passed to the badge
                // unchanged.
                public Widget createItemWidget(Videolink data, int index, boolean firstItemOfPage, boolean lastItemOfPage) {
                    return new VideolinkBadgeWidget(clientFactory.dateFormatter(), data, firstItemOfPage, lastItemOfPage);
                }
            });
            // Calling update in the pager's own constructor means that creating it already starts
            // a load.
            update();
        }
    }

    @UiTemplate("templates/VideolinkListWidget.ui.xml")
    interface VideolinkListWidgetUIBinder extends UiBinder<FlowPanel, VideolinkListWidget> {
    }

    private static final VideolinkListWidgetUIBinder UI_BINDER = GWT.create(VideolinkListWidgetUIBinder.class);

    @UiField
    SimplePanel _videoLinks;

    @UiField
    JCButton _addVideo;

    private final GlobalId _parentId;
    private final VideoListPagingWidget _pager;
    private final EventManager.EventManagerHelper _eventManagerHelper;

    public VideolinkListWidget(GlobalId parentId, boolean hasHeaderAndFooter, final ClientFactory clientFactory) {
        // Both branches run createContentView, which binds the template, so _videoLinks and
        // _addVideo can be used after this branch whichever path is taken.
        if (hasHeaderAndFooter) {
            initWidget(createHeaderView(clientFactory, parentId), createContentView());
        } else {
            initWidget(createContentView());
        }
        _parentId = parentId;
        // The pager is created after binding because it goes straight into the bound _videoLinks
        // slot.
        _pager = new VideoListPagingWidget(parentId, clientFactory);
        _videoLinks.setWidget(_pager);
        _eventManagerHelper = new EventManager.EventManagerHelper(clientFactory.eventManager());

        // A false or null result hides the button; Boolean.TRUE.equals avoids unboxing a null
        // result.
        VideolinkMediator.getInstance().mayCreateVideolink(parentId, new ErrorHandlingAsyncCallback<Boolean>() {
            @Override
            public void handleSuccess(Boolean result) {
                _addVideo.setVisible(Boolean.TRUE.equals(result));
            }
        });
    }

    @Nonnull
    private Widget createContentView() {
        return UI_BINDER.createAndBindUi(this);
    }

    @Nonnull
    private IsWidget createHeaderView(ClientFactory clientFactory, GlobalId parentId) {
        SmallHeaderView headerView = new SmallHeaderViewPresenter(clientFactory).getView();
        headerView.setBreadcrumb(createBreadCrumb(parentId));
        return headerView;
    }

    @Nonnull
    private BreadCrumbWidget createBreadCrumb(GlobalId parentId) {
        // The breadcrumb order is the parent first, then the localized videos label.
        BreadCrumbWidget breadCrumbWidget = new BreadCrumbWidget();
        breadCrumbWidget.add(parentId);
        breadCrumbWidget.add(VIDEO.breadcrumbVideos());
        return breadCrumbWidget;
    }

    @UiHandler("_addVideo")
    void onNewVideo(ClickEvent click) {
        VideolinkMediator.getInstance().newVideolinkPopup(_parentId, false);
    }

    @Override
    protected void onLoad() {
        super.onLoad();

        // Unlike VideolinkComponent, which replaces only its preview, this list refreshes the
        // pager for each of the three events. Because equals is called on the non-null _parentId,
        // an event with a null parent id simply does not match.
        _eventManagerHelper.registerListener(VideoAddedEvent.class, new EventListener<VideoAddedEvent>() {
            public void handleEvent(VideoAddedEvent event) {
                if (_parentId.equals(event.getParentId())) {
                    _pager.update();
                }
            }
        });
        _eventManagerHelper.registerListener(VideoDeletedEvent.class, new EventListener<VideoDeletedEvent>() {
            public void handleEvent(VideoDeletedEvent event) {
                if (_parentId.equals(event.getParentId())) {
                    _pager.update();
                }
            }
        });
        _eventManagerHelper.registerListener(VideoTitleChangedEvent.class, new EventListener<VideoTitleChangedEvent>() {
            public void handleEvent(VideoTitleChangedEvent event) {
                if (_parentId.equals(event.getParentId())) {
                    _pager.update();
                }
            }
        });
    }

    @Override
    protected void onUnload() {
        super.onUnload();
        // Removes the listeners registered in onLoad, so a detached list no longer refreshes.
        _eventManagerHelper.onUnloadRemoveHandlersFromManager();
    }
}
