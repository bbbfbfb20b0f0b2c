/*
 * Maps each kind of search suggestion to the history token string used to navigate to it, as the
 * visitor's result type. Entity, person and workstream suggestions delegate to the token method of
 * the matching handler or component, and drive documents go through the drive factory from the
 * client factory. News, chat and wiki suggestions build the path by concatenating a fixed prefix
 * with the suggestion's id. Every method only reads the suggestion it receives, so one instance
 * can visit any number of suggestions in any order.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.NewsChannelId;
import de.braretix.onx.container.shared.model.NewsPostId;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.searchnew.shared.model.ArticleSuggest;
import de.braretix.onx.searchnew.shared.model.ChapterSuggest;
import de.braretix.onx.searchnew.shared.model.ChatSuggest;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSuggest;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.NewsChannelSuggest;
import de.braretix.onx.searchnew.shared.model.NewsPostSuggest;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;
import de.braretix.onx.searchnew.shared.model.SearchSuggestModelVisitor;
import de.braretix.onx.searchnew.shared.model.WikiSuggest;
import de.braretix.onx.searchnew.shared.model.WorkstreamSuggest;
import de.braretix.onx.workstream.presentation.client.ui.WorkstreamMessageHandler;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Visitor to create {@link HistoryToken}s for the toro {@link HistoryHandler} defined for {@link SearchSuggest}.
 * 
 */
@ParametersAreNonnullByDefault
public class HistoryTokenSearchSuggestModelVisitor implements SearchSuggestModelVisitor<String> {

    private final String _suggestQuery;
    /**
     * Needed only by visitDriveDocument, which gets the drive factory from it.
     */
    private final ClientFactory _clientFactory;
    
    /**
     * creates a new {@link HistoryTokenSearchSuggestModelVisitor} which returns the correct {@link HistoryToken} for the
     * {@link SearchSuggest}s visited.
     */
    public HistoryTokenSearchSuggestModelVisitor(@Nullable final String suggestQuery, final ClientFactory clientFactory) {
        _suggestQuery = suggestQuery;
        _clientFactory = clientFactory;
    }
    
    /**
     * Token format comes from EntityOverviewHandler, so entity links follow whatever that handler
     * parses.
     */
    @Override
    @Nonnull
    public String visitEntity(final EntitySuggest entity) {
        return EntityOverviewHandler.token(entity.getId());
    }

    /**
     * Person suggestions open the profile page; ReactProfileComponent owns the token format.
     */
    @Override
    @Nonnull
    public String visitPerson(final PersonSuggest person) {
        return ReactProfileComponent.token(person.getId());
    }

    @Override
    @Nonnull
    public String visitWorkstream(final WorkstreamSuggest workstream) {
        return WorkstreamMessageHandler.token(workstream.getId());
    }

    /**
     * The suggestion id wraps an inner id, and only that inner value goes into the path, e.g.
     * inner id 42 gives "/news/posts/42".
     */
    @Override
    public String visitNewsPost(NewsPostSuggest suggest) {
        return "/news/posts/" + suggest.getId().getId();
    }

    @Override
    public String visitNewsChannel(NewsChannelSuggest suggest) {
        return "/news/channel/" + suggest.getId().getId();
    }

    @Override
    public String visitChat(ChatSuggest chat) {
        // The chat id object is appended through string concatenation, so its toString form ends
        // up in the token.
        return "/chat/"+chat.getId();
    }

    @Override
    public String visitDriveDocument(DriveDocumentSuggest driveDocument) {
        // Drive tokens depend on the document type and parent as well as the id, so building them
        // is left to the drive factory.
        return _clientFactory.driveFactory().getHistoryToken(driveDocument.getId(), driveDocument.getDocumentType(), driveDocument.getParentId());
    }

    @Override
    public String visitWiki(WikiSuggest wikiSuggest) {
        // Wiki, chapter and article tokens have no leading slash, unlike the news and chat tokens.
        return "wiki/wikis/" + wikiSuggest.getId();
    }

    @Override
    public String visitChapter(ChapterSuggest chapterSuggest) {
        return "wiki/chapters/" + chapterSuggest.getId();
    }

    @Override
    public String visitArticle(ArticleSuggest articleSuggest) {
        return "wiki/articles/" + articleSuggest.getId();
    }
    
}
