/*
 * Builds and runs a popup where the user picks people, contacts or an entity's members to invite
 * or recommend, optionally with a message and content checkboxes. A static builder collects the
 * options, and build() freezes it and hands it to the private constructor. The view keeps the
 * builder and reads its fields directly, so the frozen state stays the view's configuration. The
 * constructor binds the UiBinder template, fills the type list box and wires widget events to
 * presenter callbacks. The presenter then swaps the selector shown in the suggest area, toggles
 * the message and content panels, and reads the user's choices back through the getters.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.LoadingDialog;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.github.gwtbootstrap.client.ui.CheckBox;
import com.github.gwtbootstrap.client.ui.FormLabel;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Enums;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiFactory;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.TextArea;

import de.braretix.gwt.user.client.ui.JucoTooltip;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.TextAreaWithDescription;
import de.braretix.onx.common.shared.model.Person;
import de.braretix.onx.common.shared.model.component.EditorComponentOrder;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.components.presentation.client.ui.HoverLink;
import de.braretix.onx.container.presentation.client.OnSuggestionSelectHandler;
import de.braretix.onx.container.presentation.client.presenter.PopupSuggestSelectionType;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.Map;

import javax.annotation.Nonnull;

public final class EntityInviteOrRecommendViewImpl extends PersonSelectPopup implements EntityInviteOrRecommendView {

    /**
     * Collects view options before construction; every setter and build() first calls checkFreeze,
     * so after build() any further call throws IllegalStateException and the built view's
     * configuration cannot change underneath it.
     */
    private static final class MultiPersonSelectViewBuilderImpl implements EntityInviteOrRecommendView.Builder {

        private final EntityInviteOrRecommendView.Presenter _presenter;
        private final EntityConstants _entityConstants;
        private final InviteOrRecommendI18nConstants _processConstants;
        /**
         * Set to true once by build(); it is never reset, so one builder produces at most one
         * view.
         */
        private boolean _freezed = false;
        /**
         * Passed to the PersonSelectPopup constructor as the persons already selected when the
         * popup opens; it defaults to an empty set.
         */
        private ImmutableSet<Person> _initialSelectedPersons = ImmutableSet.of();
        private boolean _myContactSelectionEnabled = false;
        /**
         * An empty map hides the whole content selector (link, label panel and checkbox panel) in
         * the view constructor.
         */
        private ImmutableMap<EditorComponentOrder, String> _contentSelectorLabels = ImmutableMap.of();
        private boolean _showMultiWikiSelector;
        private String _processMyContactsButtonText = "";
        private String _processMyContactsListItemText = "";
        private boolean _showMessageSelector = false;
        private String _messageLabelText = "";
        /**
         * Left null unless setSelectedType is called; then addSelection never matches and never
         * calls setSelectedIndex itself.
         */
        private PopupSuggestSelectionType _selectedType;

        public MultiPersonSelectViewBuilderImpl(@Nonnull final EntityInviteOrRecommendView.Presenter presenter,
                @Nonnull final EntityConstants entityConstants, @Nonnull final InviteOrRecommendI18nConstants processConstants) {
            _presenter = presenter;
            _entityConstants = entityConstants;
            _processConstants = processConstants;
        }

        @Override
        public EntityInviteOrRecommendView build() {
            // Checked before freezing, so a second build() on the same builder throws instead of
            // creating a second view.
            checkFreeze();
            _freezed = true;
            return new EntityInviteOrRecommendViewImpl(this);
        }

        private void checkFreeze() {
            if (_freezed) {
                throw new IllegalStateException("this builder can not be modified anymore");
            }
        }

        @Override
        public MultiPersonSelectViewBuilderImpl setInitialSelectedPersons(final ImmutableSet<Person> initialSelectedPersons) {
            checkFreeze();
            _initialSelectedPersons = initialSelectedPersons;
            return this;
        }

        /**
         * The two texts are read only when myContactSelectionEnabled is true: one labels the
         * add-contacts button and the other becomes the CONTACT entry in the type list.
         */
        @Override
        public MultiPersonSelectViewBuilderImpl setMyContactSelectionEnabled(final boolean myContactSelectionEnabled,
                final String processMyContactsButtonText, final String processMyContactsListItemText) {
            checkFreeze();
            _myContactSelectionEnabled = myContactSelectionEnabled;
            _processMyContactsButtonText = processMyContactsButtonText;
            _processMyContactsListItemText = processMyContactsListItemText;
            return this;
        }

        @Override
        public MultiPersonSelectViewBuilderImpl setContentSelectorLabels(final ImmutableMap<EditorComponentOrder, String> contentSelectorLabels) {
            checkFreeze();
            _contentSelectorLabels = contentSelectorLabels;
            return this;
        }

        @Override
        public MultiPersonSelectViewBuilderImpl setShowMultiWikiSelector(final boolean showMultiWikiSelector) {
            checkFreeze();
            _showMultiWikiSelector = showMultiWikiSelector;
            return this;
        }

        @Override
        public Builder setShowMessageSelector(final boolean showMessageSelector, final String messageLabelText) {
            checkFreeze();
            _showMessageSelector = showMessageSelector;
            _messageLabelText = messageLabelText;
            return this;
        }

        @Override
        public Builder setSelectedType(final PopupSuggestSelectionType selectedType) {
            checkFreeze();
            _selectedType = selectedType;
            return this;
        }
    }

    // CSOFF: InterfaceIsType
    @UiTemplate("templates/EntityInviteOrRecommendViewImpl.ui.xml")
    interface PersonsMultiSelectionPopupUIBinder extends UiBinder<HTMLPanel, EntityInviteOrRecommendViewImpl> {
    }
    // CSON: InterfaceIsType

    private static final PersonsMultiSelectionPopupUIBinder UI_BINDER = GWT.create(PersonsMultiSelectionPopupUIBinder.class);

    @UiField
    ListBox _typeSelection;

    @UiField
    PersonPopupPagingList _selectedPersonListWidget;

    @UiField
    FlowPanel _suggestBoxDiv;

    @UiField
    FlowPanel _description;

    @UiField
    FormLabel _listTitle;

    @UiField
    TextArea _message;

    @UiField
    HoverLink _hideShowMessageLink;

    @UiField
    FlowPanel _messageLabelPanel;

    @UiField
    FormLabel _messageLabel;

    @UiField
    HoverLink _hideShowAddContentLink;
    @UiField
    SimplePanel _contentSelectionPanel;
    @UiField
    FlowPanel _contentSelectorLabelPanel;

    @UiField
    JCButton _closeButton;

    @UiField
    JCButton _submitButton;

    @SuppressWarnings("WeakerAccess")
    @UiField(provided = true)
    final EntityConstants _entityConstants;

    private final JCButton _addMyContactsButton = new JCButton();

    private JCButton _addEmailsButton;

    private final PersonSelectWidget _personSelectWidget;
    private EntitySelectWidget _entitySelectWidget;

    private final OnSuggestionSelectHandler _onSuggestionSelectHandler;

    private TextAreaWithDescription _emailsInputField;

    private final LoadingDialog _loadingDialog = new LoadingDialog();

    private final boolean _showMultiWikiSelector;

    private ImmutableList<CheckBox> _contentCheckBoxes;

    private final MultiPersonSelectViewBuilderImpl _builder;

    /**
     * The order of steps matters: UI fields are null until createAndBindUi runs, and every line
     * after the binding uses them.
     */
    private EntityInviteOrRecommendViewImpl(@Nonnull final MultiPersonSelectViewBuilderImpl builder) {
        super(builder._initialSelectedPersons, false, true);
        // Must be assigned before createAndBindUi, because the field is marked provided and the
        // template reads it instead of creating its own.
        _entityConstants = builder._entityConstants;
        _builder = builder;
        setContent((IsWidget) UI_BINDER.createAndBindUi(this));
        setText(_builder._processConstants.getHeadlineText());
        _messageLabel.add(new Label(_builder._messageLabelText));

        _messageLabelPanel.setVisible(_builder._showMessageSelector);
        // The message text area always starts hidden; whether its toggle label panel shows at all
        // follows the builder's showMessageSelector flag.
        setMessageInputVisible(false);

        _showMultiWikiSelector = _builder._showMultiWikiSelector;

        // Type entries are added in the order PERSON, then CONTACT if enabled, then ENTITY. With
        // contacts enabled and selectedType ENTITY, the list holds indices 0 PERSON, 1 CONTACT and
        // 2 ENTITY, and addSelection selects index 2.
        addSelection(_builder._processConstants.getProcessPersonListItemText(), PopupSuggestSelectionType.PERSON);

        initMyContactsSelector();

        addSelection(_builder._processConstants.getProcessMembersOfEntityMenuItemText(), PopupSuggestSelectionType.ENTITY);

        // One handler is shared by the person widget and every entity widget created later, so
        // choosing a suggestion in either one triggers the presenter's add action.
        _onSuggestionSelectHandler = event -> _builder._presenter.handleAddClick();

        // Each change of the type drop-down reports the newly chosen type to the presenter, which
        // is expected to call the matching show…Selector method.
        _typeSelection.addChangeHandler(event -> {
            final PopupSuggestSelectionType currentSelectionType = getCurrentSelectionType();
            if (currentSelectionType != null) {
                _builder._presenter.handleSuggestSelectionChange(currentSelectionType);
            }
        });
        // The person selector is created once and reused each time showPersonSelector is called.
        // The entity selector, by contrast, is rebuilt on each call.
        _personSelectWidget = new PersonSelectWidget();
        _personSelectWidget.addStyleName("largeTextBox");
        _personSelectWidget.addOnSuggestionSelectHandler(_onSuggestionSelectHandler);

        _submitButton.addClickHandler(event -> _builder._presenter.handleSubmit());
        _submitButton.setText(_builder._processConstants.getSubmitButtonText());

        _closeButton.addClickHandler(event -> hide());

        // With labels present, the checkbox panel is built now but stays hidden until the
        // presenter makes it visible through setAddContentSelectorVisible.
        if (!CollectionUtil.isEmpty(_builder._contentSelectorLabels)) {
            _contentSelectionPanel.setVisible(false);
            _contentSelectionPanel.add(initContentSelectorPanel());
        } else {
            hideEditorComponentSelector();
        }
    }

    /**
     * Stores the enum's toString() as the item value. getCurrentSelectionType parses that value
     * back by constant name, so the two must match.
     */
    private void addSelection(@Nonnull final String text, @Nonnull final PopupSuggestSelectionType value) {
        _typeSelection.addItem(text, value.toString());
        if (_builder._selectedType == value) {
            // The entry just added is the last one, so its index is getItemCount() - 1.
            _typeSelection.setSelectedIndex(_typeSelection.getItemCount() - 1);
        }
    }

    /**
     * Lets the template's PersonPopupPagingList be constructed with this view as its argument,
     * instead of using a no-argument constructor.
     */
    @Nonnull
    @UiFactory
    public PersonPopupPagingList createInvitationPopupPagingList() {
        return new PersonPopupPagingList(this);
    }

    @Override
    public void setMessageInputVisible(final boolean visible) {
        _message.setVisible(visible);
        // Focus follows visibility, so showing the message area puts the cursor in it, and hiding
        // it also drops the focus.
        _message.setFocus(visible);
    }

    @Override
    public void setMessageLinkText(final String text) {
        _hideShowMessageLink.setText(text);
    }

    @Override
    public void clearMessageText() {
        _message.setText("");
    }

    /**
     * The link only asks the presenter to toggle. The presenter decides the new state and pushes
     * it back through setMessageInputVisible and setMessageLinkText.
     */
    @UiHandler("_hideShowMessageLink")
    public void handleHideShowMessageLinkClick(@Nonnull final ClickEvent event) {
        _builder._presenter.toggleMessageVisibility();
    }

    @Override
    public void updatePersonPager() {
        _selectedPersonListWidget.getPager().update();
    }

    @Override
    public void hide() {
        super.hide();
    }

    @Override
    public String getMessageText() {
        return _message.getText();
    }

    /**
     * Clears the suggest area, so that only one selector widget is shown at a time.
     */
    private void initSelector() {
        _suggestBoxDiv.clear();
    }

    @Override
    public void showPersonSelector() {
        initSelector();
        _suggestBoxDiv.add(_personSelectWidget);
    }

    @Override
    public void showEntitySelector(final EntitySelectWidget.EntityTypeAheadSelectValidator entityValidator, final EntityType typeForMessages) {
        initSelector();
        // Each call replaces the previous entity widget, and its current value with it. The
        // offered types come from the host's active ordered entity types, filtered through the
        // given validator.
        _entitySelectWidget = new EntitySelectWidget(HostPropertiesMediator.getHostPropertiesBean().getActiveOrderedEntityTypes(),
                entityValidator);
        _entitySelectWidget.addStyleName("largeTextBox");
        _entitySelectWidget.addOnSuggestionSelectHandler(_onSuggestionSelectHandler);
        _suggestBoxDiv.add(_entitySelectWidget);
    }

    @Override
    public void showContactsSelector() {
        // When contact selection is disabled nothing changes, and whatever selector was shown
        // before stays in place.
        if (_builder._myContactSelectionEnabled) {
            initSelector();
            _suggestBoxDiv.add(_addMyContactsButton);
        }
    }

    /**
     * Runs between the PERSON and ENTITY entries in the constructor, which places the CONTACT
     * entry in the middle of the list.
     */
    private void initMyContactsSelector() {
        if (_builder._myContactSelectionEnabled) {
            _addMyContactsButton.addClickHandler(event -> _builder._presenter.handleAddClick());
            _addMyContactsButton.setText(_builder._processMyContactsButtonText);
            addSelection(_builder._processMyContactsListItemText, PopupSuggestSelectionType.CONTACT);
        }
    }

    @Override
    public PersonSuggest getSelectedPerson() {
        return _personSelectWidget.getValue();
    }

    @Override
    public PersonPopupPagingList getPersonListWidget() {
        return _selectedPersonListWidget;
    }

    @Override
    public void displayLoadingDialog(final boolean show) {
        if (show) {
            _loadingDialog.show();
        } else {
            _loadingDialog.hide();
        }
    }

    /**
     * Widgets that were never created are skipped. Passing false to setValue clears each value
     * without firing value-change events back to the presenter.
     */
    @Override
    public void resetSelectorValues() {
        if (_entitySelectWidget != null) {
            _entitySelectWidget.setValue(null, false);
        }
        if (_personSelectWidget != null) {
            _personSelectWidget.setValue(null, false);
        }
        if (_emailsInputField != null) {
            _emailsInputField.setValue(null, false);
        }
    }

    @Override
    public String getSelectedEntityName() {
        // Returns an empty string until showEntitySelector has created the entity widget at least
        // once.
        return _entitySelectWidget != null ? _entitySelectWidget.getText() : "";
    }

    @Override
    public void showCentered() {
        center();
    }

    @Override
    public EntityId getSelectedEntityId() {
        // Returns null until showEntitySelector has created the entity widget.
        return _entitySelectWidget != null ? _entitySelectWidget.getValue() : null;
    }

    @Override
    public void setAddContentLinkText(final String text) {
        _hideShowAddContentLink.setText(text);
    }

    @UiHandler("_hideShowAddContentLink")
    public void handleHideShowAddContentLinkClick(@Nonnull final ClickEvent event) {
        _builder._presenter.toggleContentSelectorVisibility();
    }

    @Override
    public void setAddContentSelectorVisible(final boolean visible) {
        _contentSelectionPanel.setVisible(visible);
    }

    @Override
    public void resetAllContentSelectors() {
        for (final CheckBox checkBox : _contentCheckBoxes) {
            checkBox.setValue(false);
        }
    }

    /**
     * Builds one checkbox per label entry, in the map's iteration order, with the map key's
     * toString() as the checkbox name. Each checkbox reports its key and new value to the
     * presenter when toggled. The MULTI_WIKI entry also gets a section hint when multi-wiki
     * selection is allowed; otherwise it is disabled and carries an info tooltip. The checkboxes
     * are kept so that resetAllContentSelectors can clear them.
     */
    @Nonnull
    private FlowPanel initContentSelectorPanel() {

        final FlowPanel resultPanel = new FlowPanel();
        final ImmutableList.Builder<CheckBox> checkBoxes = ImmutableList.builder();

        for (final Map.Entry<EditorComponentOrder, String> entry : _builder._contentSelectorLabels.entrySet()) {
            final CheckBox checkBox = new CheckBox(entry.getValue());
            checkBox.setName(entry.getKey().toString());
            // The lambda captures this loop's entry and checkbox, so each handler reports its own
            // key.
            checkBox.addValueChangeHandler(
                    event -> _builder._presenter.handleContentSelectionChange(entry.getKey(), checkBox.getValue()));

            final FlowPanel flowPanel = new FlowPanel();
            flowPanel.addStyleName("checkbox-inline-label");
            flowPanel.add(checkBox);
            if (entry.getKey() == EditorComponentOrder.MULTI_WIKI) {
                if (_showMultiWikiSelector) {
                    final InlineLabel sectionHintLabel = new InlineLabel(I18nMediator.MULTI_WIKI.firstSection());
                    sectionHintLabel.addStyleName("multi-wiki-section-hint");
                    flowPanel.add(sectionHintLabel);
                } else {
                    checkBox.setEnabled(false);
                    final JucoTooltip tooltip = new JucoTooltip(I18nMediator.MULTI_WIKI.cannotSelectMultiWikiSectionHint());
                    tooltip.add(new Icon(IconType.INFO_SIGN));
                    tooltip.addStyleDependentName("tooltip-icon");
                    flowPanel.add(tooltip);
                }
            }
            checkBoxes.add(checkBox);
            resultPanel.add(flowPanel);
        }

        // The only place the checkbox list is assigned; the constructor calls this method only
        // when content labels were provided.
        _contentCheckBoxes = checkBoxes.build();
        return resultPanel;
    }

    /**
     * Hides the link, the label panel and the checkbox panel together, so no part of the content
     * selector is visible when there are no labels.
     */
    private void hideEditorComponentSelector() {
        _contentSelectionPanel.setVisible(false);
        _hideShowAddContentLink.setVisible(false);
        _contentSelectorLabelPanel.setVisible(false);
    }

    /**
     * The only way to obtain a view, since the constructor is private. Configure the returned
     * builder, then call build().
     */
    @Nonnull
    public static EntityInviteOrRecommendView.Builder builder(@Nonnull final EntityInviteOrRecommendView.Presenter presenter,
            @Nonnull final EntityConstants entityConstants, @Nonnull final InviteOrRecommendI18nConstants processConstants) {
        return new MultiPersonSelectViewBuilderImpl(presenter, entityConstants, processConstants);
    }

    @Override
    public PopupSuggestSelectionType getCurrentSelectionType() {
        // Relies on an entry being selected; the stored string is the constant name written by
        // addSelection.
        final String selectedValueString = _typeSelection.getValue(_typeSelection.getSelectedIndex());
        final Optional<PopupSuggestSelectionType> selectedValue = Enums.getIfPresent(PopupSuggestSelectionType.class, selectedValueString);
        // Guava's Optional.get() throws IllegalStateException when the name matches no constant,
        // so this never returns null.
        return selectedValue.get();
    }
}
