/*
 * Handles the history token for a single workstream message. It reads the message id from the
 * token's first parameter, mounts a native news details component for that post with links derived
 * from the id, and sets the page title. The same id is reported as the widget's item id, and
 * token() builds tokens whose parameter extractId reads back. For the archived news app the
 * message redirects to the news post link instead.
 */
package de.braretix.onx.workstream.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.StartPageHandler;
import com.ellebex.toro.client.mediator.HistoryItemHandler;
import com.ellebex.toro.client.mediator.HistoryTokenState;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.mediator.PageTitleCallback;
import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.presentation.client.LinkUtil;
import de.braretix.onx.common.presentation.client.ui.JustNativeAppWidget;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.WidgetPartOfEntityHistoryItemHandler;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.news.business.LinkToChannel;
import de.braretix.onx.news.business.LinkToPost;
import de.braretix.onx.news.business.NewsComponentProps;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import java.util.List;
import java.util.Optional;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class WorkstreamMessageHandler extends WidgetPartOfEntityHistoryItemHandler {

    public WorkstreamMessageHandler(final ClientFactory clientFactory) {
        super(clientFactory);
    }

    @Override
    public void createWidget(final ClientFactory clientFactory,
                             final HistoryTokenState state,
                             final HistoryItemHandler.WidgetCreatedCallback callback,
                             final PageTitleCallback titleCallback) {
        // The client factory argument is not used; the widget is built only from the token state
        // and the callbacks.
        createReactWidget(state, callback, titleCallback);
    }

    private void createReactWidget(HistoryTokenState state, HistoryItemHandler.WidgetCreatedCallback callback, PageTitleCallback titleCallback) {
        WorkstreamMessageDetailsComponent detailsComponent = new WorkstreamMessageDetailsComponent();
        // The id comes from the token parameters, which getParamTypes declares as a single long.
        WorkstreamMessageId workstreamMessageId = extractId(state.getTokenIdAndParams().getParams());
        final NewsComponentProps componentsProps = createComponentProps(workstreamMessageId);
        final JustNativeAppWidget appWidget = new JustNativeAppWidget(detailsComponent, componentsProps);
        appWidget.asWidget().addStyleName("workstream-stream-message-component");
        callback.onWidgetCreated(appWidget);
        titleCallback.setPageTitle(I18nMediator.WORKSTREAM.microblogPosting());
    }

    private NewsComponentProps createComponentProps(WorkstreamMessageId workstreamMessageId) {
        // Channel ids that EntityId.parse cannot read give an empty link rather than an overview
        // token.
        final LinkToChannel createLinkToChannel = channelId -> {
            EntityId parsedChannelId = EntityId.parse(channelId);
            return parsedChannelId != null ? EntityOverviewHandler.token(parsedChannelId) : "";
        };
        // Ignores the post id it receives and always links back to the message currently shown.
        final LinkToPost createLinkToPost = postId -> token(workstreamMessageId);
        final String linkToFeed = StartPageHandler.token();
        // Prefix made from this message's token plus a dot, e.g. token T gives base name "T.".
        final String baseName = token(workstreamMessageId) + ".";
        return NewsComponentProps.createWithPostId(workstreamMessageId.asString(),
                                                   LocaleInfo.getCurrentLocaleName(),
                                                   createLinkToChannel,
                                                   createLinkToPost,
                                                   linkToFeed,
                                                   baseName);
    }

    @Nonnull
    private static WorkstreamMessageId extractId(final List<?> params) {
        // Expects at least one parameter whose first value is a Long; an empty list or another
        // type fails in get or in the cast.
        return new WorkstreamMessageId((Long) params.get(0));
    }

    @Override
    public Object[] getDefaultParams() {
        // No default parameters, so a token for this handler always has to carry the message id.
        return null;
    }

    @Override
    public String getParamTypes() {
        // Declares one parameter of type "L", matching the Long cast in extractId.
        return "L";
    }

    @Nonnull
    public static String token(final WorkstreamMessageId id) {
        // Goes through the shared client factory instance, so tokens can be built statically
        // without a handler.
        return ClientFactoryImpl.INSTANCE
                .historyManager()
                .createHistoryItem(HistoryToken.WORKSTREAM_ITEM, id);
    }

    @Override
    public void getItemIdOfWidget(List<?> params, AsyncCallback<GlobalId> callback) {
        // Reports the message id itself as the item id, synchronously through onSuccess.
        callback.onSuccess(extractId(params));
    }

    @Override
    protected Optional<String> redirectLink(CoreApp app, GlobalId itemId) {
        // Only ARCHIVED_NEWS gets a redirect, to the news post with the same id string; every
        // other app gets an empty result.
        return app == CoreApp.ARCHIVED_NEWS
                ? Optional.of(LinkUtil.getLinkToNewsPost(itemId.asString()))
                : Optional.empty();
    }
}
