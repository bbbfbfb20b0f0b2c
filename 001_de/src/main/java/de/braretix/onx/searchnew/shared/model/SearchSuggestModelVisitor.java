package de.braretix.onx.searchnew.shared.model;

/**
 * One method per kind of suggestion.
 *
 * @param <R> the result of a visit
 */
public interface SearchSuggestModelVisitor<R> {

	R visitPerson(PersonSuggest person);

	R visitEntity(EntitySuggest entity);

	R visitWorkstream(WorkstreamSuggest workstream);

	R visitNewsPost(NewsPostSuggest newsPost);

	R visitNewsChannel(NewsChannelSuggest newsChannel);

	R visitChat(ChatSuggest chat);

	R visitDriveDocument(DriveDocumentSuggest driveDocument);

	R visitWiki(WikiSuggest wiki);

	R visitChapter(ChapterSuggest chapter);

	R visitArticle(ArticleSuggest article);
}
