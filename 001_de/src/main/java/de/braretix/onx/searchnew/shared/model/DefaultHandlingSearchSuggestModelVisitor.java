package de.braretix.onx.searchnew.shared.model;

/**
 * A visitor of suggestions whose methods that are not overridden hand the suggestion to
 * {@link #handleDefault(SuggestModel)}.
 *
 * @param <R> the result of a visit
 */
public abstract class DefaultHandlingSearchSuggestModelVisitor<R> implements SearchSuggestModelVisitor<R> {

	/** The result for every kind of suggestion that the visitor does not handle itself. */
	protected abstract R handleDefault(SuggestModel<?, ?> suggestModel);

	/**
	 * Every visit method forwards unchanged, so a subclass overrides only the kinds it treats
	 * apart and handleDefault decides the rest. A kind added to SearchSuggestModelVisitor needs a
	 * method here too, or every subclass must implement it.
	 */
	@Override
	public R visitPerson(final PersonSuggest person) {
		return handleDefault(person);
	}

	@Override
	public R visitEntity(final EntitySuggest entity) {
		return handleDefault(entity);
	}

	@Override
	public R visitWorkstream(final WorkstreamSuggest workstream) {
		return handleDefault(workstream);
	}

	@Override
	public R visitNewsPost(final NewsPostSuggest newsPost) {
		return handleDefault(newsPost);
	}

	@Override
	public R visitNewsChannel(final NewsChannelSuggest newsChannel) {
		return handleDefault(newsChannel);
	}

	@Override
	public R visitChat(final ChatSuggest chat) {
		return handleDefault(chat);
	}

	@Override
	public R visitDriveDocument(final DriveDocumentSuggest driveDocument) {
		return handleDefault(driveDocument);
	}

	@Override
	public R visitWiki(final WikiSuggest wiki) {
		return handleDefault(wiki);
	}

	@Override
	public R visitChapter(final ChapterSuggest chapter) {
		return handleDefault(chapter);
	}

	@Override
	public R visitArticle(final ArticleSuggest article) {
		return handleDefault(article);
	}
}
