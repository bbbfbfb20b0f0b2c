/*
 * Converts search suggestion models into the teaser objects the API returns. converter hands out a
 * Guava Function whose apply step calls the suggestion's visit method, so the runtime kind of
 * suggestion picks one private builder below. Most builders create a plain SuggestTeaser from the
 * suggestion's id, name and highlighted name, plus a fixed item type name and core app id. The
 * person, entity and drive document builders create subclasses instead and consult the injected
 * services for image URLs, icons and file extensions. Those three services are the only state the
 * builders read.
 */
package de.braretix.connect.api.search.converter;

import com.ellebex.toro.common.shared.server.util.DateUtil;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;

import de.braretix.connect.api.search.model.DocumentSuggestTeaser;
import de.braretix.connect.api.search.model.DynamicPersonField;
import de.braretix.connect.api.search.model.EntitySuggestTeaser;
import de.braretix.connect.api.search.model.FolderSuggestTeaser;
import de.braretix.connect.api.search.model.PersonSuggestTeaser;
import de.braretix.connect.api.search.model.ShareSuggestTeaser;
import de.braretix.connect.api.search.model.SuggestTeaser;
import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.authorization.business.AuthorizationContext;
import de.braretix.onx.common.business.configfile.EntityConfigService;
import de.braretix.onx.common.service.UrlService;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.container.shared.model.ItemType;
import de.braretix.onx.document.business.DocumentService;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.searchnew.shared.model.ArticleSuggest;
import de.braretix.onx.searchnew.shared.model.ChapterSuggest;
import de.braretix.onx.searchnew.shared.model.ChatSuggest;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSuggest;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.NewsChannelSuggest;
import de.braretix.onx.searchnew.shared.model.NewsPostSuggest;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.SuggestModel;
import de.braretix.onx.searchnew.shared.model.WikiSuggest;
import de.braretix.onx.searchnew.shared.model.WorkstreamSuggest;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Date;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@ParametersAreNonnullByDefault
public class SuggestTeaserConverterFactory {
    /**
     * Turns a logo into both a ready image URL and a URL pattern, for person and entity teasers.
     */
    @Autowired
    private UrlService _urlService;

    /**
     * Supplies the icon for an entity type in entityTeaser.
     */
    @Autowired
    private EntityConfigService _entityConfigService;

    /**
     * Resolves the file type, and through it the extension, of drive files.
     */
    @Autowired
    private DocumentService _documentService;

    /**
     * Each call returns a new function. Applying it builds one visitor for that suggestion and
     * returns whatever the matching builder produces. Because the visitor below is an anonymous
     * implementation, adding a suggestion kind to SearchSuggestModelVisitor requires a new visit
     * method there before this compiles.
     */
    @Nonnull
    public Function<SuggestModel<?, ?>, SuggestTeaser> converter(boolean includePersonJabberPresence, AuthorizationContext authContext) {
        return new NullPermeableFunction<SuggestModel<?, ?>, SuggestTeaser>() {
            @Override
            protected SuggestTeaser applySafe(SuggestModel<?, ?> suggest) {
                return suggest.visit(new SearchSuggestModelVisitor<SuggestTeaser>() {
                    @Override
                    public SuggestTeaser visitWorkstream(WorkstreamSuggest workstream) {
                        return workstreamTeaser(workstream);
                    }

                    @Override
                    public SuggestTeaser visitNewsPost(NewsPostSuggest suggest) {
                        return newsPostTeaser(suggest);
                    }

                    @Override
                    public
                    @CheckForNull
                    SuggestTeaser visitNewsChannel(NewsChannelSuggest suggest) {
                        return newsChannelTeaser(suggest);
                    }

                    @Override
                    public SuggestTeaser visitPerson(PersonSuggest person) {
                        return personTeaser(person);
                    }

                    @Override
                    public SuggestTeaser visitEntity(EntitySuggest entity) {
                        return entityTeaser(entity);
                    }

                    @Override
                    public SuggestTeaser visitChat(ChatSuggest chat) {
                        return chatTeaser(chat);
                    }

                    @Override
                    public SuggestTeaser visitDriveDocument(DriveDocumentSuggest document) {
                        return driveDocumentTeaser(document);
                    }

                    @Override
                    public SuggestTeaser visitWiki(WikiSuggest wiki) {
                        return wikiTeaser(wiki);
                    }

                    @Override
                    public SuggestTeaser visitChapter(ChapterSuggest chapter) {
                        return chapterTeaser(chapter);
                    }

                    @Override
                    public SuggestTeaser visitArticle(ArticleSuggest article) {
                        return articleTeaser(article);
                    }
                });
            }
        };
    }

    /**
     * Plain teasers such as this one pass the item type as its enum name string and leave the two
     * trailing constructor arguments null. A workstream suggestion is typed as a workstream
     * message and opens in the archived news app.
     */
    @Nonnull
    private SuggestTeaser workstreamTeaser(WorkstreamSuggest workstream) {
        return new SuggestTeaser(workstream.getId(), ItemType.WORKSTREAM_MESSAGE.name(), workstream.getName(), workstream.getHtmlHighlightedName(),
                CoreApp.ARCHIVED_NEWS.getAppId(), null, null);
    }

    /**
     * Both image arguments come from the same logo, one as a ready URL and one as a URL pattern.
     * The visible badge fields are copied into API fields by convertDynamicFields.
     */
    @Nonnull
    private SuggestTeaser personTeaser(PersonSuggest person) {
        return new PersonSuggestTeaser(person, _urlService.getUserImageUrl(person.getLogo()), _urlService.getUserImageUrlPattern(person.getLogo()),
                convertDynamicFields(person.getVisibleFields()));
    }

    @Nonnull
    private SuggestTeaser entityTeaser(EntitySuggest entity) {
        EntityId id = entity.getId();
        // The start date is normalized with the entity's own time zone before it goes into the
        // teaser.
        Date startAt = DateUtil.normalizeDateWithoutTimezone(entity.getStartAt(), entity.getTimeZone());
        // The lookup must yield an icon, since its enum name is taken below without a null check.
        IconType icon = _entityConfigService.icon(entity.getEntityType());
        // Unlike the plain teasers, the app id comes from the entity itself. The type string is
        // the entity type's toString rather than an ItemType name.
        return new EntitySuggestTeaser(id, entity.getEntityType().toString(), entity.getName(), entity.getHtmlHighlightedName(),
                _urlService.getEntityImageUrl(entity.getLogo()), _urlService.getEntityImageUrlPattern(entity.getLogo()), startAt, icon.name(),
                entity.getApp().getAppId());
    }

    @Nonnull
    private SuggestTeaser newsPostTeaser(NewsPostSuggest suggest) {
        return new SuggestTeaser(suggest.getId(), ItemType.POST.name(), suggest.getName(), suggest.getHtmlHighlightedName(), CoreApp.NEWS.getAppId(), null,
                null);
    }

    /**
     * Uses the same item type name and app id as newsPostTeaser, so a channel teaser differs from
     * a post teaser only in the values taken from the suggestion.
     */
    private SuggestTeaser newsChannelTeaser(NewsChannelSuggest suggest) {
        return new SuggestTeaser(suggest.getId(), ItemType.POST.name(), suggest.getName(), suggest.getHtmlHighlightedName(), CoreApp.NEWS.getAppId(),
                null, null);
    }

    /**
     * Chats are typed CHAT and open in the conversations app.
     */
    @Nonnull
    private SuggestTeaser chatTeaser(ChatSuggest chat) {
        return new SuggestTeaser(chat.getId(), ItemType.CHAT.name(), chat.getName(), chat.getHtmlHighlightedName(), CoreApp.CONVERSATIONS.getAppId(),
                null, null);
    }


    /**
     * Picks one of three teaser kinds. The FILE check comes first, so a file becomes a
     * DocumentSuggestTeaser whatever its parent. Any other document type with a parent id becomes
     * a FolderSuggestTeaser holding that id, and one with a null parent becomes a
     * ShareSuggestTeaser. For example, a non-file with no parent yields a share teaser.
     */
    @Nonnull
    private SuggestTeaser driveDocumentTeaser(DriveDocumentSuggest document) {
        ItemId parentId = document.getParentId();
        if (DriveDocumentSearchResultBadgeModel.DocumentType.FILE.equals(document.getDocumentType())) {
            // The file type is resolved from the MIME type or the file name, and only its
            // extension reaches the teaser.
            String extension = _documentService.getFileTypeByMimeTypeOrFileName(document.getMimeType(), document.getName()).getExtension();
            return new DocumentSuggestTeaser(document.getId(), document.getName(), document.getHtmlHighlightedName(), document.getFileSize(),
                    document.getModifyDate(), extension);
        } else if (parentId != null) {
            return new FolderSuggestTeaser(document.getId(), parentId, document.getName(), document.getHtmlHighlightedName());
        } else {
            // a folder without parent is a share
            return new ShareSuggestTeaser(document.getId(), document.getName(), document.getHtmlHighlightedName());
        }
    }

    @Nonnull
    private ImmutableList<DynamicPersonField> convertDynamicFields(ImmutableList<BadgeField> visibleFields) {
        // Copies the name, content and type of each badge field, keeping their order. An empty
        // input gives an empty list. toList returns an ImmutableList, which rejects null elements.
        return FluentIterable.from(visibleFields).transform(badgeField ->
                new DynamicPersonField(badgeField.getName(), badgeField.getContent(), badgeField.getType())).toList();
    }


    /**
     * Wiki, chapter and article teasers all open in the wiki app and differ only in their item
     * type: WIKI_WIKI, WIKI_CHAPTER or WIKI_ARTICLE.
     */
    @Nonnull
    private SuggestTeaser wikiTeaser(WikiSuggest wiki) {
        return new SuggestTeaser(wiki.getId(), ItemType.WIKI_WIKI.name(), wiki.getName(), wiki.getHtmlHighlightedName(), CoreApp.WIKI.getAppId(), null,
                null);
    }

    @Nonnull
    private SuggestTeaser chapterTeaser(ChapterSuggest chapter) {
        return new SuggestTeaser(chapter.getId(), ItemType.WIKI_CHAPTER.name(), chapter.getName(), chapter.getHtmlHighlightedName(),
                CoreApp.WIKI.getAppId(), null, null);
    }

    @Nonnull
    private SuggestTeaser articleTeaser(ArticleSuggest article) {
        return new SuggestTeaser(article.getId(), ItemType.WIKI_ARTICLE.name(), article.getName(), article.getHtmlHighlightedName(),
                CoreApp.WIKI.getAppId(), null, null);
    }
}
