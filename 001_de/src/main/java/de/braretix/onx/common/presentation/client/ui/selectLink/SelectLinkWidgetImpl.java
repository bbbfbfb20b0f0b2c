/*
 * Lets a user pick a hyperlink target in one of several accordion sections: an internal link to a
 * profile, entity or drive document found through a filter and a search box, a search-list link
 * scoped to the current entity, an external URL, a mailto address, or an anchor on the current
 * page. Every section builds a SelectedLink and hands it to the callback set with setCallback. The
 * constructor creates both filter widgets before binding the UiBinder template, because they are
 * provided fields. It then wires the internal filter's change listener, fills the page anchors,
 * stores the current entity and finally parses an existing href to pre-open the matching section.
 * Changing the internal filter replaces the input box, and the code that restores an old entity or
 * profile link casts that box to its concrete type.
 */
package de.braretix.onx.common.presentation.client.ui.selectLink;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.model.InvalidIdServiceException;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.ellebex.toro.common.shared.util.Verification;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.ellebex.toro.util.client.LoggingUtil;
import com.github.gwtbootstrap.client.ui.NavList;
import com.google.common.base.Objects;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.KeyCodes;
import com.google.gwt.event.dom.client.KeyPressEvent;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Command;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HorizontalPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.TextBox;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.user.client.ui.Accordion;
import de.braretix.gwt.user.client.util.JoinRequests;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.TokenUtilClient;
import de.braretix.onx.common.presentation.client.ui.InlineFeedbackWidget;
import de.braretix.onx.common.presentation.client.ui.JCNavWidget;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.presentation.client.ui.TextBoxWithDescription;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.DefaultHistoryTokenVisitor;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.common.shared.util.HistoryTokenParser;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.common.shared.util.TokenUtil;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.presentation.client.OnSuggestionSelectHandler;
import de.braretix.onx.container.presentation.client.ui.EntityOverviewHandler;
import de.braretix.onx.container.presentation.client.ui.EntitySelectWidget;
import de.braretix.onx.container.presentation.client.ui.PersonSelectWidget;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.container.shared.i18n.EntityMessages;
import de.braretix.onx.container.shared.model.EntityDetailsNotVisibleException;
import de.braretix.onx.container.shared.model.EntityDetailsPublicData;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.drive.shared.model.DriveDocumentId;
import de.braretix.onx.linkinfo.shared.model.LinkType;
import de.braretix.onx.person.presentation.client.PersonMediator;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.presentation.client.ClientFilterTypes;
import de.braretix.onx.searchnew.presentation.client.CommonSearchMediator;
import de.braretix.onx.searchnew.presentation.client.DriveDocumentSolrSuggestOracle;
import de.braretix.onx.searchnew.presentation.client.FilterTypeIconUtil;
import de.braretix.onx.searchnew.presentation.client.SearchHandler;
import de.braretix.onx.searchnew.shared.model.DriveDocumentSuggest;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.FilterType;
import de.braretix.onx.searchnew.shared.model.FilterTypeVisitor;
import de.braretix.onx.searchnew.shared.model.FilterTypes;
import de.braretix.onx.searchnew.shared.model.SearchResult;
import de.braretix.onx.searchnew.shared.model.StaticFilterType;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Holds per-dialog state: the result callback, the current entity used for list links, and the
 * internal input box that matches the selected filter.
 */
@ParametersAreNonnullByDefault
public class SelectLinkWidgetImpl extends Composite {

	/**
	 * Applied to the profile and entity select boxes only; the document suggest box keeps its own
	 * width.
	 */
	private static final String INTERNAL_LINK_WIDTH = "300px";

	private static final String LINK_SELECT_WIDGET_CSS_CLASS = "link-select-widget";

	/**
	 * Always placed before the entity-type filters in getFilters.
	 */
	private static final List<? extends FilterType> FILTERS_PREFIX = ImmutableList.of(StaticFilterType.PROFILES);

	/**
	 * Appended after the entity-type filters; getFilters removes it again when the host's ordered
	 * filter types lack documents.
	 */
	private static final List<? extends FilterType> FILTERS_SUFFIX = ImmutableList.of(StaticFilterType.DOCUMENTS);

	/**
	 * Two-column nav list of filter types in which at most one entry is highlighted; clicking an
	 * entry selects it and notifies the change listener.
	 */
	@ParametersAreNonnullByDefault
	static class FilterSelectWidget extends Composite {

		private final HorizontalPanel _content = new HorizontalPanel();

		private final NavList _leftCol = new NavList();

		private final NavList _rightCol = new NavList();

		private FilterType _selected;

		/**
		 * Lets setSelected find the nav entry to toggle; a filter with no entry here is simply not
		 * highlighted.
		 */
		private final Map<FilterType, JCNavWidget> _filterWidgets = Maps.newHashMap();

		/**
		 * Optional; it runs after every setSelected call, including calls with null or with the
		 * already selected filter.
		 */
		private Callback _changeListener;

		public FilterSelectWidget(final Collection<FilterType> filters, final boolean plural) {
			initWidget(_content);
			_content.setWidth("100%");
			_content.add(_leftCol);
			_content.add(_rightCol);
			_content.setCellWidth(_leftCol, "50%");
			_content.setCellWidth(_rightCol, "50%");

			int i = 0;
			// Entry i goes to the left column while 2*i <= size. With 5 filters, i = 0, 1, 2 give
			// 0, 2, 4 (left) and i = 3, 4 give 6, 8 (right), so the split is 3/2. With 4 filters
			// the split is 3/1.
			for (final FilterType filter : filters) {
				final JCNavWidget w = createFilterWidget(filter, plural);
				_filterWidgets.put(filter, w);
				(2 * i <= filters.size() ? _leftCol : _rightCol).add(w);
				i++;
			}
		}

		@Nonnull
		private JCNavWidget createFilterWidget(final FilterType type, final boolean plural) {
			final JCNavWidget link = new JCNavWidget();
			link.setIcon(FilterTypeIconUtil.icon(type));
			// The list section shows plural labels and the internal section singular ones.
			link.setText(plural ? ClientFilterTypes.labelPlural(type) : ClientFilterTypes.labelSingular(type));
			link.addClickHandler(new ClickHandler() {

				@Override
				public void onClick(final ClickEvent arg0) {
					setSelected(type);
				}
			});
			return link;
		}

		public FilterType getSelected() {
			return _selected;
		}

		public void setSelected(@Nullable final FilterType selected) {
			// The old entry is switched off before the new one is switched on, so reselecting the
			// same filter leaves it active, and null just clears the highlight. The listener runs
			// last, so it sees the new _selected.
			setFilterActive(_selected, false);
			setFilterActive(selected, true);
			_selected = selected;
			if (_changeListener != null) {
				_changeListener.call();
			}
		}

		private void setFilterActive(@Nullable final FilterType selected, final boolean active) {
			if (selected != null) {
				final JCNavWidget w = _filterWidgets.get(selected);
				if (w != null) {
					w.setActive(active);
				}
			}
		}

		public void setChangeListener(final Callback changeListener) {
			_changeListener = changeListener;
		}
	}

	/**
	 * Shared contract of the internal input boxes: build a link from the current choice and pass
	 * it to callback, or show _internalError when nothing usable is chosen.
	 */
	private interface InternalSelectTextBox {
		void insertLink();
	}

	private class ProfileSelectTextBox extends Composite
			implements InternalSelectTextBox {
		private final PersonSelectWidget _select = new PersonSelectWidget(LINK_SELECT_WIDGET_CSS_CLASS);

		public ProfileSelectTextBox() {
			initWidget(_select);
			_select.setWidth(INTERNAL_LINK_WIDTH);
		}

		@Override
		public void insertLink() {
			if (_select.getValue() != null) {
				// The href is "#" followed by the profile token for the chosen person's id; the
				// link text is whatever the box shows.
				final String link = "#" + ReactProfileComponent.token(_select.getValue().getId());
				callback(new SelectedLink(_select.getText(), link));
			} else {
				_internalError.showAndHideAfterDelay();
			}

		}

		/**
		 * Used by setLinkToProfile to preload the box when an old profile link is restored.
		 */
		public void setPerson(final PersonTeaserModel person) {
			_select.initValue(person);
		}
	}

	private class DriveDocumentSearchTextBox extends Composite
			implements InternalSelectTextBox {

		private final JCSuggestBox _suggestBox;

		private final TextBoxWithDescription _textBox = new TextBoxWithDescription();

		/**
		 * Changes only when a suggestion is picked, so insertLink uses the last picked document
		 * rather than the typed text.
		 */
		private DriveDocumentSuggest _selected;

		DriveDocumentSearchTextBox() {
			_textBox.setDescriptionText(I18nMediator.SEARCH.enterDocumentName());
			_suggestBox = new JCSuggestBox(new DriveDocumentSolrSuggestOracle(),
					_textBox, LINK_SELECT_WIDGET_CSS_CLASS);
			_suggestBox.addSelectionHandler(new SelectionHandler<SuggestOracle.Suggestion>() {

				@Override
				public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
					// The suggestions from DriveDocumentSolrSuggestOracle are read as
					// DataSuggestion values that carry a DriveDocumentSuggest.
					final DataSuggestion<DriveDocumentSuggest> selected = (DataSuggestion<DriveDocumentSuggest>) event.getSelectedItem();
					_selected = selected.getData();
				}
			});
			initWidget(_suggestBox);
		}

		@Override
		public void insertLink() {
			if (_selected != null) {
				// The drive factory builds the document's history token from its id, document type
				// and parent id; "#" makes it an in-app href.
				final String url = _clientFactory.driveFactory().getHistoryToken(
						_selected.getId(),
						_selected.getDocumentType(),
						_selected.getParentId());
				callback(new SelectedLink(_selected.getName(), "#" + url));
			} else {
				_internalError.showAndHideAfterDelay();
			}
		}
	}

	@ParametersAreNonnullByDefault
	private class EntitySelectTextBox extends Composite implements InternalSelectTextBox {

		private final EntitySelectWidget _select;

		private final EntityType _type;

		public EntitySelectTextBox(final EntityType type) {
			_type = type;
			_select = new EntitySelectWidget(ImmutableSet.of(type), LINK_SELECT_WIDGET_CSS_CLASS);
			initWidget(_select);
			_select.setWidth(INTERNAL_LINK_WIDTH);
			_select.addOnSuggestionSelectHandler(new OnSuggestionSelectHandler() {

				@Override
				public void onSelection(final SelectionEvent<SuggestOracle.Suggestion> event) {
					// When the selection resolves to an entity, its anchors are fetched
					// asynchronously and shown with none preselected. Otherwise the anchor list is
					// hidden.
					final EntityId selectedEntity = _select.getValue();
					if (selectedEntity != null) {
						EntityMediator.getInstance().getEntityAnchors(
								selectedEntity, new ErrorHandlingAsyncCallback<ImmutableSet<String>>() {

									@Override
									public void handleSuccess(final ImmutableSet<String> result) {
										setInternalAnchors(result, null);
									}

								});
					} else {
						_internalAnchorList.setVisible(false);
					}
				}
			});
		}

		@Override
		public void insertLink() {
			final EntityId selectedEntity = _select.getValue();
			if (selectedEntity != null) {
				// Example: entity token T with anchor value ".a" gives "#T#.a". The placeholder
				// option has a blank value, so it adds no second "#".
				final StringBuilder url = new StringBuilder("#").append(EntityOverviewHandler.token(selectedEntity));
				final String selectedValue = _internalAnchorList.getSelectedValue();
				if (!StringUtil.isBlank(selectedValue)) {
					url.append("#").append(selectedValue);
				}
				callback(new SelectedLink(_select.getText(), url.toString()));
			} else {
				// No entity was picked from the suggestions, so the typed text is searched for at
				// most one entity of this type. The first hit becomes the link, later and
				// asynchronously. A failed search or an empty result shows the error instead.
				final String name = _select.getText();
				CommonSearchMediator.getInstance().suggestEntities(
						name,
						ImmutableSet.of(_type),
						0,
						1, // We want just one result
						new AsyncCallback<SearchResult<EntitySuggest>>() {

							@Override
							public void onFailure(final Throwable arg0) {
								// On failure, the link will not be created
								entityFound(null);
							}

							@Override
							public void onSuccess(final SearchResult<EntitySuggest> result) {
								entityFound(Iterables.<EntitySuggest> getFirst(
										result.getResults(),
										null));
							}

							protected void entityFound(@Nullable final EntitySuggest first) {
								if (first != null) {
									final String link = "#"
											+ EntityOverviewHandler.token(first.getId());
									callback(new SelectedLink(_select.getText(), link));
								} else {
									_internalError.showAndHideAfterDelay();
								}
							}
						});
			}
		}

		/**
		 * Used by setLinkToEntity to preload the box when an old entity link is restored.
		 */
		public void setEntity(final EntityInfo entity) {
			_select.initValue(entity);
		}

	}

	/**
	 * Dispatches on the kind of a parsed history token to open the matching section and preload
	 * its input. Token kinds with no override fall back to showing the href as an external link.
	 * setInternalLink does not read the return value.
	 */
	@ParametersAreNonnullByDefault
	private class InitializeOldValueVisitor extends DefaultHistoryTokenVisitor<Object> {

		private final String _oldToken;

		private final List<HistoryTokenParser.TokenParam> _params;

		private final String _hash;

		public InitializeOldValueVisitor(final String oldToken, final List<HistoryTokenParser.TokenParam> params,
				@Nullable final String hash) {
			_oldToken = oldToken;
			_params = params;
			_hash = hash;
		}

		@Override
		public Object visitDefault(final HistoryToken historyToken) {
			setExternalLink(_oldToken);
			return this;
		}

		@Override
		public Object visitEntity(final HistoryToken historyToken) {
			_accordion.open(_internalContent);
			// The first token parameter is the entity id. A RuntimeException while reading it, for
			// example an IndexOutOfBoundsException when the parameter is missing, is caught in
			// setInternalLink, which then shows the href as an external link.
			final EntityId entityId = new EntityId(longParam(0));
			setLinkToEntity(entityId, _hash);
			return this;
		}

		private long longParam(final int pos) {
			return InvalidIdServiceException.check(_params.get(pos).asLong());
		}

		@Override
		public Object visitProfile(final HistoryToken historyToken) {
			_accordion.open(_internalContent);
			final PersonId profileId = new PersonId(longParam(0));
			setLinkToProfile(profileId);
			return this;
		}

		@Override
		public Object visitSearchText(final HistoryToken historyToken) {

			// The token counts as a list link only when its second parameter names a filter type,
			// a current entity exists, and rebuilding the search token for that entity with that
			// filter reproduces the old href exactly. Any other search-text href is shown as an
			// external link.
			final @Nullable FilterType filterType = FilterTypes.valueOf(_params.get(1).asString());
			if ((filterType != null)
					&& (_currentEntity != null)
					&& ("#"
							+ SearchHandler.tokenFor(SearchHandler.parameters(_currentEntity)
									.withFilter(filterType)))
											.equals(_oldToken)) {
				_accordion.open(_listContent);
				_listFilterSelectWidget.setSelected(filterType);
			} else {
				setExternalLink(_oldToken);
			}
			return this;
		}

	}

	@UiTemplate("templates/SelectLinkWidgetImpl.ui.xml")
	interface SelectLinkWidgetImplUIBinder extends UiBinder<HTMLPanel, SelectLinkWidgetImpl> {
	}

	private static final SelectLinkWidgetImplUIBinder uiBinder = GWT
			.create(SelectLinkWidgetImplUIBinder.class);

	@UiField
	Accordion _accordion;

	@UiField
	InlineLabel _listLabel;

	@UiField
	Panel _internalContent;

	@UiField
	Panel _internalInputPanel;

	/**
	 * Provided by this class, so it has to be assigned before createAndBindUi runs.
	 */
	@UiField(provided = true)
	final FilterSelectWidget _internalFilterSelectWidget;

	@UiField
	Panel _internalLinkTextPanel;

	@UiField
	InlineFeedbackWidget _internalError;

	@UiField
	ListBox _internalAnchorList;

	@UiField
	Panel _listHead;

	@UiField
	Panel _listContent;

	/**
	 * Also provided; it has no change listener and is read only when the list link button is
	 * clicked.
	 */
	@UiField(provided = true)
	final FilterSelectWidget _listFilterSelectWidget;

	@UiField
	InlineFeedbackWidget _listError;

	@UiField
	Panel _externalContent;

	@UiField
	TextBox _externalLinkTextBox;

	@UiField
	InlineFeedbackWidget _externalError;

	@UiField
	Panel _mailToContent;

	@UiField
	TextBox _mailToTextBox;

	@UiField
	InlineFeedbackWidget _mailToError;

	@UiField
	Panel _anchorHead;

	@UiField
	Panel _anchorContent;

	@UiField
	ListBox _anchorList;

	/**
	 * May be null; chosen links are then dropped without notice.
	 */
	private AsyncCallback<SelectedLink> _callback;

	/**
	 * Stays null unless setCurrentEntity gets a visible entity; the list link and list-link
	 * restoration build their search token from it.
	 */
	private EntityDetailsPublicData _currentEntity;

	/**
	 * Replaced each time the internal filter changes. setLinkToEntity and setLinkToProfile cast it
	 * to the box that their own filter selection has just created.
	 */
	private InternalSelectTextBox _internalSelectTextBox = null;

	private Command _cancelCallback;

	private final ClientFactory _clientFactory;

	SelectLinkWidgetImpl(final ClientFactory clientFactory,
						 @Nullable final EntityDetailsPublicData entityDetails,
						 @Nullable final String oldHref,
						 @Nonnull final List<String> anchors) {
		_clientFactory = clientFactory;

		final List<FilterType> filters = getFilters();
		// Every selection first resets the internal anchor list to a hidden list holding only the
		// placeholder, so anchors of an earlier entity do not stay visible.
		_internalFilterSelectWidget = new FilterSelectWidget(filters, false) {

			@Override
			public void setSelected(final FilterType selected) {
				setInternalAnchors(ImmutableSet.<String>of(), null);
				super.setSelected(selected);
			}
		};
		_listFilterSelectWidget = new FilterSelectWidget(filters, true);
		initWidget(uiBinder.createAndBindUi(this));
		// Installed after binding, because the callback uses template fields such as
		// _internalInputPanel and _internalLinkTextPanel.
		_internalFilterSelectWidget.setChangeListener(new Callback() {

			@Override
			public void call() {
				internalFilterSelectCallback();
			}
		});
		// Runs the listener with no filter, which hides the internal input panel.
		_internalFilterSelectWidget.setSelected(null);
		setAnchors(anchors);
		// Must come before initOldLink: restoring a search-list href compares it with a token
		// built from _currentEntity.
		setCurrentEntity(entityDetails);
		initOldLink(oldHref);
	}

	@Nonnull
	private List<FilterType> getFilters() {
		final List<FilterType> filters = Lists.newArrayList(FILTERS_PREFIX);
		for (final EntityType t : HostPropertiesMediator.getHostPropertiesBean()
				.getActiveOrderedEntityTypes()) {
			filters.add(FilterTypes.getByEntityType(t));
		}
		filters.addAll(FILTERS_SUFFIX);
		if (!_clientFactory.getHostPropertiesBean().getOrderedFilterTypes()
				.contains(StaticFilterType.DOCUMENTS)) {
			filters.remove(StaticFilterType.DOCUMENTS);
		}
		return filters;
	}

	private void internalFilterSelectCallback() {
		// Shows the input panel only when a filter is selected. For profiles, entity types and
		// documents it creates a fresh matching box; other filter types yield no box and are
		// logged as unsupported.
		final FilterType filter = _internalFilterSelectWidget.getSelected();
		_internalInputPanel.setVisible(filter != null);
		if (filter == null) {
			return;
		}
		_internalSelectTextBox = filter.accept(new FilterTypeVisitor<Optional<? extends InternalSelectTextBox>>() {

			@Override
			public Optional<? extends InternalSelectTextBox> visitDefault() {
				return Optional.absent();
			}

			@Override
			public Optional<? extends InternalSelectTextBox> visitProfiles() {
				return Optional.of(new ProfileSelectTextBox());
			}

			@Override
			public Optional<? extends InternalSelectTextBox> visitEntity(final EntityType entityType) {
				return Optional.of(new EntitySelectTextBox(entityType));
			}

			@Override
			public Optional<? extends InternalSelectTextBox> visitDocuments() {
				return Optional.of(new DriveDocumentSearchTextBox());
			}

		}).orNull();
		if (_internalSelectTextBox == null) {
			LoggingUtil.error(this, "Filter Type '" + filter.getName() + "' not supported!");
		}
		// The previous box is discarded, so any text typed into it is lost when the filter
		// changes.
		_internalLinkTextPanel.clear();
		_internalLinkTextPanel.add((Widget) _internalSelectTextBox);
	}

	private void setExternalLink(final String externalLink) {
		_accordion.open(_externalContent);
		_externalLinkTextBox.setText(externalLink);
	}

	private void setMailToLink(final String email) {
		_accordion.open(_mailToContent);
		// Called only for hrefs that LinkType classifies as MAILTO; it drops the seven characters
		// of "mailto:" to show the bare address.
		_mailToTextBox.setText(email.substring("mailto:".length()));
	}

	/** @param oldHref an <i>internal</i> href */
	private void setInternalLink(final String oldHref) {
		// A "#." prefix marks an anchor on the current page. Any other internal href is parsed as
		// a history token. A parse error, a missing token or a RuntimeException inside the visitor
		// all show the original href in the external section.
		if (oldHref.startsWith("#.")) {
			setAnchorLink(oldHref);
		} else {
			final HistoryTokenParser parsed;
			try {
				parsed = TokenUtilClient.INSTANCE.parse(oldHref);
			} catch (final TokenUtil.TokenParseException e) {
				setExternalLink(oldHref);
				return;
			}
			final HistoryToken token = parsed.getToken();
			if (token != null) {
				try {
					token.accept(new InitializeOldValueVisitor(oldHref, parsed.getParams(), parsed.getHash()));
				} catch (final RuntimeException e) {
					setExternalLink(oldHref);
				}
			} else {
				setExternalLink(oldHref);
			}
		}
	}

	private void setAnchorLink(final String oldHref) {
		// Drops the leading "#" so the value matches the _anchorList values. Example: "#.x"
		// becomes ".x", which setAnchors stored with the label "x". If nothing matches, the
		// section opens with its selection unchanged.
		final String anchor = oldHref.substring(1);
		_accordion.open(_anchorContent);

		for (int i = 0; i < _anchorList.getItemCount(); i++) {
			if (_anchorList.getValue(i).equals(anchor)) {
				_anchorList.setSelectedIndex(i);
				return;
			}
		}
	}

	private void initOldLink(@Nullable final String oldHref) {
		// A null or empty href leaves every section closed; link types other than the three
		// handled ones are ignored.
		if (!ClientStringUtil.hasText(oldHref)) {
			return;
		}
		final LinkType link = LinkType.getLinkType(oldHref);
		switch (link) {
		case INTERNAL:
			setInternalLink(oldHref);
			return;
		case EXTERNAL:
			setExternalLink(oldHref);
			return;
		case MAILTO:
			setMailToLink(oldHref);
			return;
		default:
			return;
		}
	}

	private void setLinkToEntity(final EntityId id, @Nullable final String hash) {
		// Fetches the entity info and its anchors in parallel and handles both results in one
		// callback. A null info is reported as an invalid id. Otherwise the entity type's filter
		// is selected, and its listener creates an EntitySelectTextBox on the spot, so the cast
		// that follows finds that box. Then the entity is preloaded and the anchors are listed
		// with the old hash preselected.
		final JoinRequests<EntityInfo, ImmutableSet<String>> requests = new JoinRequests<EntityInfo, ImmutableSet<String>>(
				new ErrorHandlingAsyncCallback<JoinRequests.TwoResults<EntityInfo, ImmutableSet<String>>>() {

					@Override
					public void handleSuccess(final JoinRequests.TwoResults<EntityInfo, ImmutableSet<String>> result) {
						final EntityInfo entityInfo = result.getA();
						if (entityInfo == null) {
							this.handleFailure(new InvalidIdServiceException());
						} else {
							_internalFilterSelectWidget.setSelected(FilterTypes.getByEntityType(entityInfo.getType()));
							final EntitySelectTextBox box = (EntitySelectTextBox) _internalSelectTextBox;
							box.setEntity(entityInfo);

							setInternalAnchors(result.getB(), hash);
						}
					}
				});
		EntityMediator.getInstance().getInfoById(id, requests.callbackA());
		EntityMediator.getInstance().getEntityAnchors(id, requests.callbackB());
	}

	private void setInternalAnchors(@Nullable final ImmutableSet<String> anchors, @Nullable final String selectedHash) {
		// Rebuilds the list as the placeholder, then selectedHash at index 1, then the other
		// anchors without repeating it. Example: anchors {".a", ".b"} with hash ".b" give
		// placeholder, b, a, with index 1 selected. The list is visible when it has any anchors or
		// a hash; a hash missing from the anchors is still listed.
		_internalAnchorList.clear();
		_internalAnchorList.addItem(I18nMediator.WIKI_EDITOR.selectOptionalAnchor(), "");
		addInternalAnchor(selectedHash);
		final boolean hasAnchors = !CollectionUtil.isEmpty(anchors);
		if (hasAnchors) {
			for (final String anchor : anchors) {
				if (!Objects.equal(selectedHash, anchor)) {
					addInternalAnchor(anchor);
				}
			}
		}
		final boolean hasHash = !StringUtil.isBlank(selectedHash);
		_internalAnchorList.setSelectedIndex(hasHash ? 1 : 0);
		_internalAnchorList.setVisible(hasAnchors || hasHash);
	}

	private void addInternalAnchor(@Nullable final String anchor) {
		if (!StringUtil.isBlank(anchor)) {
			// The value keeps the full anchor string, while the label drops its first character.
			_internalAnchorList.addItem(anchor.substring(1), anchor);
		}
	}

	private void setLinkToProfile(final PersonId id) {
		// Selecting profiles first makes the listener create the ProfileSelectTextBox that the
		// asynchronous result is later cast to.
		_internalFilterSelectWidget.setSelected(StaticFilterType.PROFILES);

		PersonMediator.getInstance().getPersonTeaserModelById(id, new ErrorHandlingAsyncCallback<PersonTeaserModel>() {

			@Override
			public void handleSuccess(final PersonTeaserModel result) {
				((ProfileSelectTextBox) _internalSelectTextBox).setPerson(result);
			}
		});
	}

	void setCurrentEntity(@Nullable final EntityDetailsPublicData entityDetails) {
		// Without an entity, or with the not-visible placeholder, the list section is hidden and
		// _currentEntity keeps its earlier value.
		if (entityDetails == null || entityDetails instanceof EntityDetailsNotVisibleException) {
			_listContent.setVisible(false);
			_listHead.setVisible(false);
		} else {
			_currentEntity = entityDetails;
			final EntityMessages entityMessages = I18nMediator.getEntityMessagesByEntityType(_currentEntity.getType());
			_listLabel.setText(entityMessages.listsOfEntity(_currentEntity.getName()));
		}
	}

	void setCallback(@Nullable final AsyncCallback<SelectedLink> callback) {
		_callback = callback;
	}

	/**
	 * Only onSuccess is ever called; this widget never reports a failure through the callback.
	 */
	private void callback(final SelectedLink link) {
		if (_callback != null) {
			_callback.onSuccess(link);
		}
	}

	private void setAnchors(final List<String> anchors) {
		// Null or empty anchors hide the anchor section. Otherwise each anchor is added with its
		// full string as value and its text minus the first character as label.
		if ((anchors == null) || anchors.isEmpty()) {
			_anchorHead.setVisible(false);
			_anchorContent.setVisible(false);
		} else {
			_anchorHead.setVisible(true);
			for (final String anchor : anchors) {
				_anchorList.addItem(anchor.substring(1), anchor);
			}
		}
	}

	@UiHandler("_externalLinkButton")
	void onExternalLink(@Nullable final ClickEvent e) {
		if (StringUtil.isBlank(_externalLinkTextBox.getText())) {
			_externalError.showAndHideAfterDelay();
		} else {
			// The normalised URL serves as both the link text and the href.
			final String href = ClientStringUtil.toURL(_externalLinkTextBox.getText());
			callback(new SelectedLink(href, href));
		}
	}

	@UiHandler("_mailToTextBox")
	void onMailToEnter(final KeyPressEvent e) {
		if (e.getCharCode() == KeyCodes.KEY_ENTER) {
			onMailToLink(null);
		}
	}

	@UiHandler("_mailToLinkButton")
	void onMailToLink(@Nullable final ClickEvent e) {
		final String email = _mailToTextBox.getText();
		// Blank text and addresses that fail verification both show the inline error instead of
		// producing a link.
		if (StringUtil.isBlank(email) || (!Verification.verifyEmail(email))) {
			_mailToError.showAndHideAfterDelay();
		} else {
			final String ref = "mailto:" + email;
			callback(new SelectedLink(I18nMediator.WIKI_EDITOR_MSG.linkToMail(email), ref));
		}
	}

	@UiHandler("_externalLinkTextBox")
	void onExternalEnter(final KeyPressEvent e) {
		if (e.getCharCode() == KeyCodes.KEY_ENTER) {
			onExternalLink(null);
		}
	}

	@UiHandler("_internalLinkButton")
	void onInternalLink(final ClickEvent e) {
		_internalSelectTextBox.insertLink();
	}

	@UiHandler("_listLinkButton")
	void onListLink(final ClickEvent e) {
		// The label is the filter's plural name and the href is the search token for the current
		// entity narrowed to that filter. The section is hidden when no entity is set.
		final FilterType filterType = _listFilterSelectWidget.getSelected();
		if (filterType == null) {
			_listError.showAndHideAfterDelay();
		} else {
			callback(new SelectedLink(
					ClientFilterTypes.labelPlural(filterType),
					"#"
							+ SearchHandler.tokenFor(SearchHandler.parameters(
									_currentEntity).withFilter(filterType))));
		}
	}

	@UiHandler("_anchorLinkButton")
	void onAnchorLink(final ClickEvent e) {
		// Null when no anchor is selected; the link text is the visible label of the selected
		// item.
		final String anchor = _anchorList.getSelectedValue();
		if (anchor != null) {
			callback(new SelectedLink(_anchorList.getItemText(_anchorList.getSelectedIndex()), "#" + anchor));
		}
	}

	@UiHandler("_cancelBtn")
	void onCancel(final ClickEvent e) {
		if (_cancelCallback != null) {
			_cancelCallback.execute();
		}
	}

	void setCancelCallback(final Command cancelCallback) {
		_cancelCallback = cancelCallback;
	}

	public void clearInput() {
		// Closes every section, empties both text boxes and deselects both filters; deselecting
		// the internal filter also hides its input panel. The page anchor selection is left as it
		// is.
		_accordion.closeAll();
		_externalLinkTextBox.setText("");
		_mailToTextBox.setText("");
		_internalFilterSelectWidget.setSelected(null);
		_listFilterSelectWidget.setSelected(null);
		setInternalAnchors(ImmutableSet.<String>of(), null);
	}
}
