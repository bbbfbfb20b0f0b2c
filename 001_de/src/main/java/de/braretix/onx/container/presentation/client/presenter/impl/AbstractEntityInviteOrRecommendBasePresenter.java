package de.braretix.onx.container.presentation.client.presenter.impl;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.component.ComponentType;
import de.braretix.onx.common.shared.model.component.DefaultComponentTypeVisitor;
import de.braretix.onx.common.shared.model.component.EditorComponentOrder;
import de.braretix.onx.container.presentation.client.EntityRecommendationClientFactory;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.container.shared.model.EntityInviteOrRecommendSetupData;

import java.util.TreeMap;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base Presenter for Entity Recommendations and Invites.
 */
public abstract class AbstractEntityInviteOrRecommendBasePresenter extends AbstractSelectPersonPresenter {
	// the entity recommendation client factory
	protected final EntityRecommendationClientFactory _clientFactory;
	// the labels for the editor component types
	private final TreeMap<EditorComponentOrder, String> _editorComponentLabels = new TreeMap<>();
	/**
	 * May be null; it is passed to the view builder as the initial selection type.
	 */
	private final PopupSuggestSelectionType _selectedType;

	/**
	 * Creates an abstract entity invite or recommend base presenter.
	 *
	 * @param clientFactory The entity recommendation client factory.
	 * @param entity The entity info.
	 * @param actionPerformedHandler The action performed handler.
	 * @param selectedType the initial selection type.
	 */
	public AbstractEntityInviteOrRecommendBasePresenter(@Nonnull final EntityRecommendationClientFactory clientFactory,
			@Nonnull final EntityInfo entity,
			@Nullable final OnActionPerformedHandler actionPerformedHandler,
			@Nullable final PopupSuggestSelectionType selectedType) {
		super(entity, actionPerformedHandler);

		_clientFactory = clientFactory;
		_selectedType = selectedType;
	}

	@Override
	public void createAndShowView(final ImmutableSet<Person> initialSelectedPersons) {
		// The view is only built once the setup data arrives asynchronously, so _view stays null
		// until handleSuccess runs.
		_clientFactory.controller().getInviteOrRecommendSetupData(_entity.getId(),
				new ErrorHandlingAsyncCallback<EntityInviteOrRecommendSetupData>() {

					@Override
					public void handleSuccess(final EntityInviteOrRecommendSetupData result) {
						final boolean showProcessAllMyContacts = result.isHasContacts();
						final boolean maySelectMultiWiki = result.isMaySelectMultiWiki();
						final EntityDetails entityDetails = result.getEntityDetails();

						// Content labels are built only when the user may select HTML content and
						// details came back; otherwise the content selector gets an empty label
						// map.
						if (result.isMaySelectHtmlContent() && entityDetails != null) {
							// create the editor component labels
							createEditorComponentLabels(entityDetails.getComponents());
						}

						// create view
						_view = _clientFactory.viewBuilder(AbstractEntityInviteOrRecommendBasePresenter.this, _entityConstants, AbstractEntityInviteOrRecommendBasePresenter.this)
								.setInitialSelectedPersons(initialSelectedPersons)
								.setMyContactSelectionEnabled(showProcessAllMyContacts,
										getProcessMyContactsButtonText(),
										getProcessMyContactsListItemText())
								.setShowMessageSelector(true, getMessageLabelText())
								.setContentSelectorLabels(ImmutableMap.copyOf(_editorComponentLabels))
								.setShowMultiWikiSelector(maySelectMultiWiki)
								.setSelectedType(_selectedType)
								.build();

						// change to the view for the current selection type
						final PopupSuggestSelectionType selection = _view.getCurrentSelectionType();
						// The view may report no selection type, for example when none was passed
						// in, so the person selector is the fallback; handleSuggestSelectionChange
						// would throw a NullPointerException in its switch on null.
						handleSuggestSelectionChange(MoreObjects.firstNonNull(selection, PopupSuggestSelectionType.PERSON));

						// The loading dialog shown by show() is hidden only here, after the view
						// exists, so a failed setup request leaves it to the error handling of the
						// callback.
						_preViewCreationLoadingDialog.hide();
						_view.showCentered();
						_view.updatePersonPager();
					}
				});
	}

	/**
	 * Creates the editor component labels.
	 *
	 * @param components The components map.
	 */
	private void createEditorComponentLabels(@Nonnull final ImmutableMap<ComponentType, ComponentModel> components) {
		// visitor to traverse the component map and create the labels
		final DefaultComponentTypeVisitor<Object> moduleDataVisitor = new DefaultComponentTypeVisitor<Object>() {

			@Override
			public Object visitInfoWidget() {
				// Labels are keyed by EditorComponentOrder in a TreeMap, so the view receives them
				// in that enum's order, not in the order of the component map.
				_editorComponentLabels.put(EditorComponentOrder.ENTITY_INFO, _entityConstants.infoWidgetComponent());
				return this;
			}

			@Override
			public Object visitWikiEditor() {
				_editorComponentLabels.put(EditorComponentOrder.WIKI_EDITOR, I18nMediator.WIKI_EDITOR.wikiEditor());
				return this;
			}

			@Override
			public Object visitMultiWiki() {
				_editorComponentLabels.put(EditorComponentOrder.MULTI_WIKI, I18nMediator.MULTI_WIKI.multiWiki());
				return this;
			}

			@Override
			public Object visitRawEditor1() {
				_editorComponentLabels.put(EditorComponentOrder.RAW_EDITOR1, I18nMediator.RAW_EDITOR.rawEditor1());
				return this;
			}

			@Override
			public Object visitRawEditor2() {
				_editorComponentLabels.put(EditorComponentOrder.RAW_EDITOR2, I18nMediator.RAW_EDITOR.rawEditor2());
				return this;
			}

			@Override
			public Object visitRawEditor3() {
				_editorComponentLabels.put(EditorComponentOrder.RAW_EDITOR3, I18nMediator.RAW_EDITOR.rawEditor3());
				return this;
			}

			@Override
			public Object visitRawEditor4() {
				_editorComponentLabels.put(EditorComponentOrder.RAW_EDITOR4, I18nMediator.RAW_EDITOR.rawEditor4());
				return this;
			}

			@Override
			protected Object visitDefault() {
				return this;
			}
		};

		// traverse the components
		for (final ComponentType component : components.keySet()) {
			// Each component type dispatches to its visit method; types without an override fall
			// to visitDefault and add no label.
			component.accept(moduleDataVisitor);
		}
	}

	/**
	 * Returns the label of the process my contacts list item.
	 *
	 * @return The label text.
	 */
	@Nonnull
	protected abstract String getProcessMyContactsListItemText();

	/**
	 * Returns the label of the process my contacts button.
	 *
	 * @return The label text.
	 */
	@Nonnull
	protected abstract String getProcessMyContactsButtonText();

	/**
	 * Returns the label text for the message label.
	 *
	 * @return The label text.
	 */
	@Nonnull
	protected abstract String getMessageLabelText();
}
