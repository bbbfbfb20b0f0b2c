/*
 * Converts federated search entries into API search teasers by double dispatch: the returned
 * function checks that an entry is a search result badge and lets the badge call the matching
 * method of one shared visitor. Person hits become generic teasers with an image URL and size
 * pattern from the URL service, workstream hits get their own teaser built from the whole hit, and
 * every other kind goes through generic(), which sets an item type name, the name and a core app
 * id and leaves the images empty. Every teaser gets the same empty field map.
 */
package de.braretix.connect.api.search.converter;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;

import de.braretix.connect.api.search.model.GenericSearchTeaser;
import de.braretix.connect.api.search.model.PersonSuggestTeaser;
import de.braretix.connect.api.search.model.SearchTeaser;
import de.braretix.connect.api.search.model.WorkstreamMessageSearchTeaser;
import de.braretix.onx.appswitcher.shared.model.AppId;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.searchnew.shared.model.ArticleSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChapterSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChatSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.FederatedSearchResultEntry;
import de.braretix.onx.searchnew.shared.model.NewsChannelSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.NewsPostSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeVisitor;
import de.braretix.onx.searchnew.shared.model.WikiSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Spring bean that converts search hits into API search teasers, one teaser kind per hit kind. Entries that are no search result
 * badges give null.
 */
@Component
@ParametersAreNonnullByDefault
public class SearchTeaserConverterFactory {
  /**
   * Empty map passed as the fields of every teaser these conversions create, since none of them
   * fill any.
   */
  private static final ImmutableMap<String, com.google.common.collect.ImmutableList<String>> NO_FIELDS = ImmutableMap.of();

  private final UrlService _urlService;

  @Autowired
  public SearchTeaserConverterFactory(final UrlService urlService) {
    _urlService = urlService;
  }

  @Nonnull
  public Function<FederatedSearchResultEntry, SearchTeaser> converter() {
    // Entries of other kinds give null instead of an error, so a list mapped with this function
    // can contain nulls; the wildcard cast works because the visitor does not depend on the
    // badge's type parameters.
    return entry -> entry instanceof SearchResultBadgeModel ? ((SearchResultBadgeModel<?, ?>) entry).visit(_visitor) : null;
  }

  /**
   * Created during construction before _urlService is assigned; this works because the anonymous
   * class reads the outer field only when a visit method runs, not when it is created.
   */
  private final SearchResultBadgeVisitor<SearchTeaser> _visitor = new SearchResultBadgeVisitor<SearchTeaser>() {
    @Override
    public SearchTeaser visitPerson(final PersonSearchResultBadgeModel person) {
      // Uses the person suggestion type instead of an item type name and, unlike every other kind,
      // fills the image URL and pattern from the hit's logo; the app is the people app.
      return new GenericSearchTeaser(person.getId().asProfileId(), PersonSuggestTeaser.TYPE, person.getName(),
                                     _urlService.getUserImageUrl(person.getLogo()),
                                     _urlService.getUserImageUrlPattern(person.getLogo()), null, NO_FIELDS,
                                     CoreApp.PEOPLE.getAppId());
    }

    @Override
    public SearchTeaser visitEntity(final EntitySearchResultBadgeModel entity) {
      // The type is the entity's own type name, so entity types stay distinct in the teaser, while
      // all of them belong to the social app.
      return generic(entity.getId(), entity.getType().getName(), entity.getName(), CoreApp.SOCIAL.getAppId());
    }

    @Override
    public SearchTeaser visitWorkstream(final WorkstreamSearchResultBadgeModel workstream) {
      // The whole hit is handed over, so the workstream teaser reads what it needs itself; no app
      // id is passed here.
      return new WorkstreamMessageSearchTeaser(workstream, NO_FIELDS);
    }

    @Override
    public SearchTeaser visitNewsPost(final NewsPostSearchResultBadgeModel model) {
      // The cast narrows the id to ItemId for generic(); an id of another class would throw
      // ClassCastException here.
      return generic((ItemId) model.getId(), ItemType.POST.name(), model.getName(), CoreApp.NEWS.getAppId());
    }

    /**
     * Channels are reported as POST of the news app, as the suggestions do.
     */
    @Override
    public SearchTeaser visitNewsChannel(final NewsChannelSearchResultBadgeModel model) {
      return generic((ItemId) model.getId(), ItemType.POST.name(), model.getName(), CoreApp.NEWS.getAppId());
    }

    @Override
    public SearchTeaser visitChat(final ChatSearchResultBadgeModel chat) {
      // Chats map to the conversations app with the CHAT item type.
      return generic(chat.getId(), ItemType.CHAT.name(), chat.getName(), CoreApp.CONVERSATIONS.getAppId());
    }

    @Override
    public SearchTeaser visitDriveDocument(final DriveDocumentSearchResultBadgeModel driveDocument) {
      // Needs the same ItemId cast as news posts and channels.
      return generic((ItemId) driveDocument.getId(), ItemType.DRIVE_DOCUMENT.name(), driveDocument.getName(), CoreApp.DRIVE.getAppId());
    }

    @Override
    public SearchTeaser visitWiki(final WikiSearchResultBadgeModel wiki) {
      // Wikis, chapters and articles all belong to the wiki app and differ only in their item type
      // name.
      return generic(wiki.getId(), ItemType.WIKI_WIKI.name(), wiki.getName(), CoreApp.WIKI.getAppId());
    }

    @Override
    public SearchTeaser visitChapter(final ChapterSearchResultBadgeModel chapter) {
      return generic(chapter.getId(), ItemType.WIKI_CHAPTER.name(), chapter.getName(), CoreApp.WIKI.getAppId());
    }

    @Override
    public SearchTeaser visitArticle(final ArticleSearchResultBadgeModel article) {
      return generic(article.getId(), ItemType.WIKI_ARTICLE.name(), article.getName(), CoreApp.WIKI.getAppId());
    }
  };

  @Nonnull
  private static SearchTeaser generic(final ItemId id, final String type, final String name, final AppId appId) {
    // Leaves both image arguments and the one after them null, so only person hits carry images.
    return new GenericSearchTeaser(id, type, name, null, null, null, NO_FIELDS, appId);
  }
}
