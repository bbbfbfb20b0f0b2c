/*
 * Builds the personal start page: a small header with breadcrumb and page title, plus a two-column
 * content area filled asynchronously from the person's start page model. The constructor sets up
 * the layout and title first, then requests the model. When it arrives, buildStartpage turns each
 * component into a widget through the inner visitor and places it in the left or right column
 * according to its position. The visitor reads the optional filter id and the shared client
 * factory from the enclosing instance. Attaching and detaching the page toggles a gray background
 * class on the root panel.
 */
package com.ellebex.toro.account.presentation.ui;

import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.JustBasePageImpl;
import de.braretix.onx.common.presentation.client.ui.JustNativeAppWidget;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderView;
import de.braretix.onx.common.presentation.client.ui.SmallHeaderViewPresenter;
import de.braretix.onx.common.presentation.client.ui.components.EntityChildListFactory;
import de.braretix.onx.common.shared.model.StartpageId;
import de.braretix.onx.common.shared.model.component.CssClassComponentTypeVisitor;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.ComponentPosition;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityTeaserStartpageComponent;
import de.braretix.onx.news.business.NewsComponentProps;
import de.braretix.onx.person.presentation.client.ui.BirthdayPreviewWidget;
import de.braretix.onx.person.shared.model.BirthdaysStartpageComponent;
import de.braretix.onx.person.shared.model.TopNewsStartpageComponent;
import de.braretix.onx.person.shared.model.startpage.StartpageComponent;
import de.braretix.onx.person.shared.model.startpage.StartpageModel;
import de.braretix.onx.topnews.presentation.client.TopNewsClientFactory;
import de.braretix.onx.topnews.presentation.client.impl.TopNewsClientFactoryImpl;
import de.braretix.onx.workstream.presentation.client.ui.StreamComponent;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;
import de.braretix.onx.workstream.shared.model.FeedId;
import de.braretix.onx.workstream.shared.model.WorkstreamFilterId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;
import de.braretix.onx.workstream.shared.model.WorkstreamStartpageComponent;

import java.util.Map;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class StartWidget extends JustBasePageImpl
{
    /**
     * Feed id derived from the social app id and computed once per class. It is passed as the
     * channel for every news stream built on this page.
     */
    private static final String WIKI_FEED_ID = new FeedId(CoreApp.SOCIAL.getAppId()).asString();
    private final FlowPanel _leftColumn = new FlowPanel();
    private final FlowPanel _rightColumn = new FlowPanel();
    private final ClientFactory _clientFactory;
    /**
     * Null when no filter is given; it selects the title and is handed to the news stream props.
     */
    private final String _filterId;
    
    StartWidget(final ClientFactory clientFactory, final PageTitleCallback titleCallback, @Nullable final String filterId)
    {
        _clientFactory = clientFactory;
        _filterId = filterId;
        
        final String title;
        final SmallHeaderView headerView = new SmallHeaderViewPresenter(clientFactory).getView();
        
        // With a filter id such as "x", the title comes from that filter's localized messages.
        // With null, the generic start page constant is used.
        if (_filterId != null)
        {
            title = _clientFactory.localizedMessages().workstreamFilterMessages(new WorkstreamFilterId(filterId)).filterName(filterId);
        }
        else
        {
            title = _clientFactory.localizedMessages().basicConstants().myStartpage();
        }
        
        headerView.setBreadcrumb(title);
        final IsWidget contentView = createContentView();
        
        // Header and empty columns are in place immediately; the columns are filled later, when
        // the model request succeeds.
        initWidget(headerView, contentView);
        titleCallback.setPageTitle(title);
        
        
        // Only success is handled here; errors go to ErrorHandlingAsyncCallback, and
        // buildStartpage is not called, so both columns stay empty.
        clientFactory.personClientFactory()
                .startpageController()
                .startpageForPerson(new ErrorHandlingAsyncCallback<StartpageModel>()
                {
                    @Override
                    public void handleSuccess(final StartpageModel result)
                    {
                        StartWidget.this.buildStartpage(result);
                    }
                    
                });
    }
    
    @Nonnull
    private IsWidget createContentView()
    {
        final FlowPanel content = new FlowPanel();
        content.addStyleName("startpage-content");
        this._leftColumn.addStyleName("startpage-left-column");
        this._rightColumn.addStyleName("startpage-right-column");
        // _contentPanel is inherited from the base page; the startpage class goes on it, while the
        // column classes go on the two FlowPanels.
        _contentPanel.addStyleName("startpage");
        
        content.add(this._leftColumn);
        content.add(this._rightColumn);
        
        return content;
    }
    
    private void buildStartpage(final StartpageModel model)
    {
        final WidgetForComponentVisitor visitor = new WidgetForComponentVisitor();
        // Several components may share one position; each one is appended to its column in the
        // order entries() yields them.
        for (final Map.Entry<ComponentPosition, StartpageComponent> e : model.getComponents().entries())
        {
            final Optional<? extends IsWidget> ow = e.getValue().accept(visitor);
            // Components for which the visitor returns empty are skipped, such as the empty
            // component or top news without a start page id.
            if (ow.isPresent())
            {
                // CENTER is placed in the left column; any position not listed explicitly falls
                // through to default and lands on the right.
                switch (e.getKey())
                {
                    case CENTER:
                    case TOP_LEFT:
                    case BOTTOM_LEFT:
                        this._leftColumn.add(ow.get());
                        break;
                    case BOTTOM_RIGHT:
                    case TOP_RIGHT:
                    default:
                        this._rightColumn.add(ow.get());
                        break;
                }
            }
        }
        
    }
    
    /**
     * Maps each start page component type to an optional widget. An empty result means nothing is
     * placed for that component.
     */
    private class WidgetForComponentVisitor implements StartpageComponent.Visitor<Optional<? extends IsWidget>>
    {
        
        @Override
        public Optional<? extends IsWidget> visitEmpty()
        {
            return Optional.empty();
        }
        
        @Override
        public Optional<? extends IsWidget> visit(final WorkstreamStartpageComponent workstreamStartpageComponent)
        {
            final NewsComponentProps props = getPropsForNewsStream();
            // Each workstream component gets its own StreamComponent wrapped in a native app
            // widget.
            final JustNativeAppWidget appWidget = new JustNativeAppWidget(new StreamComponent(), props);
            
            return Optional.of(appWidget);
        }
        
        private NewsComponentProps getPropsForNewsStream()
        {
            // Props are the fixed feed channel, the possibly null filter id, the current locale,
            // two functions that turn raw ids into history tokens, and the home token. Each
            // function returns "" when parsing yields null; for example, a channel id that
            // EntityId.parse cannot read gives "" instead of an overview token.
            return NewsComponentProps.createWithChannelId(WIKI_FEED_ID,
                    _filterId,
                    LocaleInfo.getCurrentLocaleName(),
                    (String channelId) -> {
                        final EntityId parsedChannelId = EntityId.parse(channelId);
                        
                        if (parsedChannelId != null)
                        {
                            return EntityOverviewHandler.token(parsedChannelId);
                        }
                        return "";
                    },
                    (String postId) -> {
                        final WorkstreamMessageId workstreamMessageId = WorkstreamMessageId.parse(postId);
                        
                        if (workstreamMessageId != null)
                        {
                            return WorkstreamMessageHandler.token(workstreamMessageId);
                        }
                        return "";
                    },
                    StartPageHandler.token());
        }
        
        @Override
        public Optional<? extends IsWidget> visit(
                final EntityTeaserStartpageComponent entityTeaserStartpageComponent)
        {
            // Builds the child list from the component's entity id, child type, teaser type, page
            // size, order and customized title.
            final Widget list = EntityChildListFactory.createEntityChildListWidget(
                    _clientFactory,
                    entityTeaserStartpageComponent.getEntityId(),
                    false,
                    entityTeaserStartpageComponent.getChildType(),
                    true,
                    entityTeaserStartpageComponent.getTeaserType(),
                    entityTeaserStartpageComponent.getPageSize(),
                    entityTeaserStartpageComponent.getOrder(),
                    entityTeaserStartpageComponent.getCustomizedTitle());
            
            list.addStyleName("component");
            // Besides the generic component class, a class chosen by child type is added, so
            // different child lists can be styled separately.
            list.addStyleName(CssClassComponentTypeVisitor.INSTANCE.visitChildEntities(entityTeaserStartpageComponent.getChildType()));
            return Optional.of(list);
        }
        
        @Override
        public Optional<? extends IsWidget> visit(final BirthdaysStartpageComponent birthdaysStartpageComponent)
        {
            return Optional.of(new BirthdayPreviewWidget(_clientFactory));
        }
        
        @Override
        public Optional<? extends IsWidget> visit(final TopNewsStartpageComponent topNewsStartpageComponent)
        {
            final TopNewsClientFactory topNewsFactory = new TopNewsClientFactoryImpl();
            final StartpageId startpageId = topNewsStartpageComponent.getStartPageId();
            
            // Without a start page id, no top news widget can be built, so this component is
            // skipped.
            if (startpageId == null)
            {
                return Optional.empty();
            }
            
            return Optional.of(topNewsFactory.createStartPageTopNewsWidget(startpageId));
        }
    }
    
    @Override
    protected void onLoad()
    {
        super.onLoad();
        // The gray background is added on attach and removed in onUnload, so it applies only while
        // this page is shown.
        RootPanel.get().addStyleName("page-background-gray");
    }
    
    @Override
    protected void onUnload()
    {
        super.onUnload();
        RootPanel.get().removeStyleName("page-background-gray");
    }
}
