/*
 * Builds top-news widgets for an entity page or a start page by wrapping a TopNewsComponent in a
 * JustNativeAppWidget together with NewsComponentProps. Both public widget methods reduce their
 * input to a GlobalId and delegate to createWidget. createWidget supplies the current locale and
 * three links: two lambdas that turn a channel or post id string into a history token, and the
 * start page token used as the feed link. componentHandler returns a new
 * TopNewsEntityComponentHandler on each call.
 */
package de.braretix.onx.topnews.presentation.client.impl;

import com.ellebex.toro.account.presentation.ui.StartPageHandler;
import com.google.gwt.user.client.ui.IsWidget;

import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.onx.common.presentation.client.ui.EntityComponentHandler;
import de.braretix.onx.common.presentation.client.ui.JustNativeAppWidget;
import de.braretix.onx.common.shared.model.StartpageId;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.news.business.LinkToChannel;
import de.braretix.onx.news.business.LinkToPost;
import de.braretix.onx.news.business.NewsComponentProps;
import de.braretix.onx.topnews.presentation.client.TopNewsClientFactory;
import de.braretix.onx.topnews.presentation.client.ui.TopNewsComponent;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TopNewsClientFactoryImpl implements TopNewsClientFactory
{
  @Override
  public EntityComponentHandler componentHandler()
  {
    return new TopNewsEntityComponentHandler();
  }

  @Override
  public IsWidget createTopNewsWidget(final EntityDetails entityDetails)
  {
    final EntityId entityId = entityDetails.getId();
    return createWidget(entityId);
  }

  @Override
  public IsWidget createStartPageTopNewsWidget(final StartpageId startpageId)
  {
    return createWidget(startpageId);
  }

  private IsWidget createWidget(final GlobalId id)
  {
    final TopNewsComponent component = new TopNewsComponent();
    // TODO get the language for the wanted entity
    final String locale = LocaleInfo.getCurrentLocaleName();
    // The GlobalId is passed in string form as the channel id, so entity ids and start page ids
    // take the same path.
    final NewsComponentProps props = NewsComponentProps.createWithChannelId(id.asString(), null, locale, getLinkToChannel(),
      getLinkToPost(), getLinkToFeed());
    return new JustNativeAppWidget(component, props);
  }

  private LinkToChannel getLinkToChannel()
  {
    // The channel id arrives as a string; when EntityId.parse returns null the link is an empty
    // string, not a token.
    return channelId -> {
      final EntityId parsedChannelId = EntityId.parse(channelId);
      if (parsedChannelId != null)
      {
        return EntityOverviewHandler.token(parsedChannelId);
      }
      return "";
    };
  }

  private LinkToPost getLinkToPost()
  {
    // Posts follow the same pattern: a string that does not parse as a WorkstreamMessageId yields
    // an empty link.
    return postId -> {
      final WorkstreamMessageId workstreamMessageId = WorkstreamMessageId.parse(postId);
      if (workstreamMessageId != null)
      {
        return WorkstreamMessageHandler.token(workstreamMessageId);
      }
      return "";
    };
  }
  
  private String getLinkToFeed()
  {
    return StartPageHandler.token();
  }
}
