package de.braretix.onx.searchnew.shared.model;

/**
 * One method per kind of search result badge.
 *
 * @param <R> the result of a visit
 */
public interface SearchResultBadgeVisitor<R> {

	/**
	 * One method per badge kind; a new kind needs a method here, its visit calling it, and a case
	 * in every visitor.
	 */
	R visitPerson(PersonSearchResultBadgeModel person);

	R visitEntity(EntitySearchResultBadgeModel entity);

	R visitWorkstream(WorkstreamSearchResultBadgeModel workstream);

	R visitNewsPost(NewsPostSearchResultBadgeModel newsPost);

	R visitNewsChannel(NewsChannelSearchResultBadgeModel newsChannel);

	R visitChat(ChatSearchResultBadgeModel chat);

	R visitDriveDocument(DriveDocumentSearchResultBadgeModel driveDocument);

	R visitWiki(WikiSearchResultBadgeModel wiki);

	R visitChapter(ChapterSearchResultBadgeModel chapter);

	R visitArticle(ArticleSearchResultBadgeModel article);
}
