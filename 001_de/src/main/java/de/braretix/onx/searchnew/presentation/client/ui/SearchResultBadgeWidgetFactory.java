/*
 * Builds the widget for a search result by acting as a visitor over the result models: each visit
 * method creates the presenter matching the model's kind and returns that presenter's view as a
 * widget, keeping no reference to the presenter. Display flags, search string, tracking info and
 * overlay style are fixed at construction, so every badge built by one factory shares them. Not
 * every presenter takes every setting; the field comments tell which kinds receive which value,
 * and a new result kind needs a visit method here choosing its own subset.
 */
package de.braretix.onx.searchnew.presentation.client.ui;

import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.searchnew.presentation.client.SearchTrackingInfo;
import de.braretix.onx.searchnew.shared.model.ArticleSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChapterSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.ChatSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.EntitySearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.NewsChannelSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.NewsPostSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.PersonSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.SearchResultBadgeVisitor;
import de.braretix.onx.searchnew.shared.model.WikiSearchResultBadgeModel;
import de.braretix.onx.searchnew.shared.model.WorkstreamSearchResultBadgeModel;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Acts as a factory for search result badges.
 */
@ParametersAreNonnullByDefault
public class SearchResultBadgeWidgetFactory implements
		SearchResultBadgeVisitor<Widget> {

	/**
	 * Passed only to the person, workstream and drive document presenters.
	 */
	private final boolean _displayPublicationDate;

	/**
	 * Passed only to the person presenter.
	 */
	private final boolean _displayEntityMemberInfo;
	
	/**
	 * Passed to every presenter, as are the context switch flag, the client factory, the tracking
	 * info and the overlay style name.
	 */
	private final boolean _displayParents;
	
	private final boolean _displayContextSwitch;

	private final ClientFactory _clientFactory;

	/**
	 * May be null; passed only to the news post, news channel and chat presenters.
	 */
	private final String _searchString;

	/**
	 * May be null; passed to every presenter and also returned by getSearchTrackingInfo.
	 */
	private final SearchTrackingInfo _searchTrackingInfo;

	/**
	 * May be null; handed unchanged to every presenter.
	 */
	private final String _additionalOverlayStyleName;

	/**
	 * Instantiates a new search result badge widget factory.
	 * 
	 * @param clientFactory
	 *            the client factory used for creating new widgets
	 * @param displayPublicationDate
	 *            true if the result badge should display the publication date
	 * @param displayEntityMemberInfo
	 *            indicates whether or not the entity member information should
	 *            be displayed
	 * @param searchString
	 *            the search string, may be {@code null}
	 * @param displayParents
	 *            indicates if the UI should display parent information
	 * @param displayContextSwitch
	 *            indicates if the result badge should provide an option to switch the search context
	 * @param searchTrackingInfo
	 *            the search tracking info, may be {@code null}
	 * @param additionalOverlayStyleName A CSS style name which will be applied additionally to the styles of
	 *                                   detail and found-in overlays
	 */
	public SearchResultBadgeWidgetFactory(ClientFactory clientFactory,
			boolean displayPublicationDate, boolean displayEntityMemberInfo,
			@Nullable String searchString, boolean displayParents, boolean displayContextSwitch, @Nullable SearchTrackingInfo searchTrackingInfo, @Nullable String additionalOverlayStyleName) {
		_clientFactory = clientFactory;
		_displayPublicationDate = displayPublicationDate;
		_displayEntityMemberInfo = displayEntityMemberInfo;
		_displayParents = displayParents;
		_displayContextSwitch = displayContextSwitch;
		_searchString = searchString;
		_searchTrackingInfo = searchTrackingInfo;
		_additionalOverlayStyleName = additionalOverlayStyleName;
	}

	@Override
	public Widget visitEntity(EntitySearchResultBadgeModel entity) {
		// Entity badges receive neither the publication date flag, the member info flag nor the
		// search string.
		return new EntitySearchResultBadgePresenter(_clientFactory, entity, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName).getView().asWidget();
	}

	@Override
	public Widget visitPerson(PersonSearchResultBadgeModel person) {
		// The only presenter that receives the entity member info flag, alongside the publication
		// date flag.
		PersonSearchResultBadgePresenter presenter = new PersonSearchResultBadgePresenter(
				_clientFactory, person, _displayPublicationDate,
				_displayEntityMemberInfo, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitWorkstream(WorkstreamSearchResultBadgeModel workstream) {
		// Workstream badges take the publication date flag but not the search string.
		WorkstreamSearchResultBadgePresenter presenter = new WorkstreamSearchResultBadgePresenter(
				_clientFactory, workstream, _displayPublicationDate, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitNewsPost(NewsPostSearchResultBadgeModel model) {
		// News posts, news channels and chats receive the search string instead of the publication
		// date flag.
		NewsPostSearchResultBadgePresenter presenter = new NewsPostSearchResultBadgePresenter(_clientFactory, model, _searchString, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitNewsChannel(NewsChannelSearchResultBadgeModel model) {
		NewsChannelSearchResultBadgePresenter presenter = new NewsChannelSearchResultBadgePresenter(_clientFactory, model, _searchString, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitChat(ChatSearchResultBadgeModel chat) {
		ChatSearchResultBadgePresenter presenter = new ChatSearchResultBadgePresenter(
				_clientFactory, chat, _searchString, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitDriveDocument(
			DriveDocumentSearchResultBadgeModel driveDocument) {
		// Drive documents take the publication date flag but not the search string.
		DriveDocumentSearchResultBadgePresenter presenter = new DriveDocumentSearchResultBadgePresenter(
				_clientFactory, driveDocument, _displayPublicationDate, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitWiki(
			WikiSearchResultBadgeModel wiki) {
		// Wiki, chapter and article badges share the same argument list, with no publication date
		// flag and no search string.
		WikiSearchResultBadgePresenter presenter = new WikiSearchResultBadgePresenter(
				_clientFactory, wiki, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitChapter(ChapterSearchResultBadgeModel chapter) {
		ChapterSearchResultBadgePresenter presenter = new ChapterSearchResultBadgePresenter(
				_clientFactory, chapter, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	@Override
	public Widget visitArticle(ArticleSearchResultBadgeModel article) {
		ArticleSearchResultBadgePresenter presenter = new ArticleSearchResultBadgePresenter(
				_clientFactory, article, _displayParents, _displayContextSwitch, _searchTrackingInfo, _additionalOverlayStyleName);
		return presenter.getView().asWidget();
	}

	/**
	 * @return the search tracking info
	 */
	@CheckForNull
	public SearchTrackingInfo getSearchTrackingInfo() {
		// Returns null when the factory was built without tracking info.
		return _searchTrackingInfo;
	}
}
