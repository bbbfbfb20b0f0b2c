/*
 * Implements the recommend-as-a-task dialog as one modal box. Callers add inputs one at a time,
 * and each is appended to the modal content in call order, so the order of the add calls sets the
 * layout. Each add method returns a handle that the presenter uses to read or control the input.
 * The entity and person search fields are suggest boxes wrapped by private classes that act both
 * as selection listener and as ValueInput: choosing a matching suggestion records its id, notifies
 * registered change handlers and clears the box text. The footer wires a submit button to the
 * caller's SubmitHandler next to a cancel link.
 */
package de.braretix.onx.container.presentation.client.ui.recommendastask;

import com.google.common.collect.ImmutableSet;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.logical.shared.SelectionEvent;
import com.google.gwt.event.logical.shared.SelectionHandler;
import com.google.gwt.event.shared.HandlerRegistration;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SuggestOracle;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.DataSuggestion;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCModalBox;
import de.braretix.onx.common.presentation.client.ui.JCSuggestBox;
import de.braretix.onx.common.presentation.client.ui.input.ValueChangeHandler;
import de.braretix.onx.common.presentation.client.ui.input.ValueInput;
import de.braretix.onx.common.presentation.client.ui.input.ValueInputs;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.container.shared.i18n.EntityConstants;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.searchnew.presentation.client.EntitySolrSuggestOracle;
import de.braretix.onx.searchnew.presentation.client.PersonSolrSuggestOracle;
import de.braretix.onx.searchnew.shared.model.EntitySuggest;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * The implementation of the recommend-as-a-task view, showing a JCModalBox.
 *
 */
@ParametersAreNonnullByDefault
public class RecommendEntityAsTaskViewImpl implements RecommendEntityAsTaskView
{

  /**
   * Maximum number of suggestions shown in each of the two search boxes.
   */
  private static final int SUGGESTION_LIMIT = 8;

  /**
   * Titled with the recommend text; every add method appends to its content, and the footer
   * methods use its footer.
   */
  private final JCModalBox _modalBox;
  private final EntityConstants _i18n;
  private final BasicConstants _basicI18n;

  public RecommendEntityAsTaskViewImpl(EntityConstants i18n, BasicConstants basicI18n)
  {
    _i18n = i18n;
    _basicI18n = basicI18n;
    _modalBox = new JCModalBox(_i18n.recommend());
  }

  @Nonnull
  private Label errorLabel()
  {
    final Label error = new Label();
    error.setVisible(false);
    error.addStyleName("error-message");
    return error;
  }

  @Override
  public ValueInput<String> addInputField(final String placeholder, final String prefill)
  {
    // The prefill may be null, as the view interface allows.
    final ValueInput<String> valueInput = ValueInputs.createTextBox(placeholder, prefill);
    _modalBox.getContent().add(valueInput);
    return valueInput;
  }

  @Override
  public ValueInput<String> addTextarea(final String placeholder)
  {
    final ValueInput<String> textarea = ValueInputs.createTextTextarea(placeholder);
    _modalBox.getContent().add(textarea);
    return textarea;
  }

  @Override
  public ValueInput<Integer> addDropdown(String... texts)
  {
    final ValueInput<Integer> dropdown = ValueInputs.createDropdown(texts);
    _modalBox.getContent().add(dropdown);
    return dropdown;
  }

  @Override
  public <T> EditablePager addPager(final EditablePager.PagerDataProvider<T> pagerDataProvider)
  {
    // Returned as an EditablePager so the caller can force a page refresh later; the data provider
    // supplies the chunks, labels and removal handling.
    SimpleEditablePager<T> pager = new SimpleEditablePager<>(pagerDataProvider, _basicI18n);
    _modalBox.getContent().add(pager);
    return pager;
  }

  @Override
  public void addFooter(final String buttonText, final SubmitHandler submitHandler)
  {
    final JCButton btn = new JCButton(buttonText);
    // Every click calls the submit handler; progress display and errors are left to the caller
    // through the other methods of this view.
    btn.addClickHandler(new ClickHandler() {
      public void onClick(ClickEvent event)
      {
        submitHandler.onSubmit();
      }
    });

    // The cancel link is added to the modal box before the submit button is placed in its footer.
    _modalBox.addCancelLink(_i18n.cancel());
    _modalBox.getFooter().add(btn);
  }

  @Override
  public void show()
  {
    _modalBox.show();
  }

  @Override
  public void hide()
  {
    _modalBox.hide();
  }

  @Override
  public void showProgressIndicator()
  {
    // Progress is shown and hidden through one modal-box method with true or false.
    _modalBox.showProgressIndicator(true);
  }

  @Override
  public void hideProgressIndicator()
  {
    _modalBox.showProgressIndicator(false);
  }

  @Override
  public void error(final String message)
  {
    _modalBox.error(message);
  }

  @Override
  public void clearErrors()
  {
    _modalBox.clearErrors();
  }

  /**
   * get() returns null until the first matching selection. It then keeps the last selected id even
   * though the box text is cleared.
   */
  @ParametersAreNonnullByDefault
  private static final class EntitySelectionHandler implements SelectionHandler<SuggestOracle.Suggestion>,
                                                              ValueInput<EntityId>
  {

    private EntityId _selectedEntityId;
    private final JCSuggestBox _searchBox;
    private final ArrayList<ValueChangeHandler<EntityId>> _valueChangeHandlers = new ArrayList<>();

    public EntitySelectionHandler(final JCSuggestBox searchBox)
    {
      _searchBox = searchBox;
    }

    @Override
    public void onSelection(SelectionEvent<SuggestOracle.Suggestion> event)
    {
      SuggestOracle.Suggestion selectedItem = event.getSelectedItem();
      // Suggestions that are not DataSuggestion, or whose data is not an EntitySuggest, are
      // ignored and leave the previous selection and text untouched.
      if (selectedItem instanceof DataSuggestion)
      {
        final DataSuggestion dataSuggestion = (DataSuggestion) selectedItem;
        final Object suggestionData = dataSuggestion.getData();
        if (suggestionData instanceof EntitySuggest)
        {
          final EntitySuggest entitySuggestion = (EntitySuggest) suggestionData;
          _selectedEntityId = entitySuggestion.getId();
          // Handlers are called in registration order with the new id; a handler registered twice
          // is called twice.
          for (ValueChangeHandler<EntityId> handler : _valueChangeHandlers)
          {
            handler.onSelect(_selectedEntityId);
          }
          // The text is cleared only after notification, so the box is empty for the next search
          // while get() still returns the selected id.
          _searchBox.setText("");
        }
      }
    }

    @Override
    public EntityId get()
    {
      return _selectedEntityId;
    }

    @Override
    public void set(EntityId value)
    {
      // The value can only come from a suggestion selection, so setting it directly throws.
      throw new IllegalStateException("set() is not implemented for EntitySelectionHandler");
    }

    @Override
    public HandlerRegistration addChangeHandler(final ValueChangeHandler<EntityId> handler)
    {
      _valueChangeHandlers.add(handler);
      return new HandlerRegistration()
      {
        @Override
        public void removeHandler()
        {
          // Removes one occurrence of this handler from the list.
          _valueChangeHandlers.remove(handler);
        }
      };
    }

    @Override
    public void setFocus(boolean focused)
    {
      _searchBox.setFocus(focused);
    }

    @Override
    public void error(String msg)
    {
      // Errors are not possible on the SuggestBox
    }

    @Override
    public void clearErrors()
    {
      // Errors are not possible on the SuggestBox
    }

    @Override
    public void setVisible(boolean visible)
    {
      _searchBox.setVisible(visible);
    }

    @Override
    public Widget asWidget()
    {
      return _searchBox.asWidget();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
      _searchBox.setEnabled(enabled);
    }
  }

  /**
   * Mirrors the entity handler but accepts only suggestions whose data is a PersonSuggest and
   * records a PersonId.
   */
  @ParametersAreNonnullByDefault
  private static final class PersonSelectionHandler implements SelectionHandler<SuggestOracle.Suggestion>,
                                                               ValueInput<PersonId>
  {

    private PersonId _selectedPersonId;
    private final JCSuggestBox _searchBox;
    private final ArrayList<ValueChangeHandler<PersonId>> _valueChangeHandlers = new ArrayList<>();

    public PersonSelectionHandler(final JCSuggestBox searchBox)
    {
      _searchBox = searchBox;
    }

    @Override
    public void onSelection(SelectionEvent<SuggestOracle.Suggestion> event)
    {
      SuggestOracle.Suggestion selectedItem = event.getSelectedItem();
      if (selectedItem instanceof DataSuggestion)
      {
        final DataSuggestion dataSuggestion = (DataSuggestion) selectedItem;
        final Object suggestionData = dataSuggestion.getData();
        if (suggestionData instanceof PersonSuggest)
        {
          final PersonSuggest personSuggestion = (PersonSuggest) suggestionData;
          _selectedPersonId = personSuggestion.getId();
          for (ValueChangeHandler<PersonId> handler : _valueChangeHandlers)
          {
            handler.onSelect(_selectedPersonId);
          }
          _searchBox.setText("");
        }
      }
    }

    @Override
    public PersonId get()
    {
      return _selectedPersonId;
    }

    @Override
    public void set(PersonId value)
    {
      throw new IllegalStateException("set() is not implemented for PersonSelectionHandler");
    }

    @Override
    public HandlerRegistration addChangeHandler(final ValueChangeHandler<PersonId> handler)
    {
      _valueChangeHandlers.add(handler);
      return new HandlerRegistration()
      {
        @Override
        public void removeHandler()
        {
          _valueChangeHandlers.remove(handler);
        }
      };
    }

    @Override
    public void setFocus(boolean focused)
    {
      _searchBox.setFocus(focused);
    }

    @Override
    public void error(String msg)
    {
      // Errors are not possible on the SuggestBox
    }

    @Override
    public void clearErrors()
    {
      // Errors are not possible on the SuggestBox
    }

    @Override
    public void setVisible(boolean visible)
    {
      _searchBox.setVisible(visible);
    }

    @Override
    public Widget asWidget()
    {
      return _searchBox.asWidget();
    }

    @Override
    public void setEnabled(boolean enabled)
    {
      _searchBox.setEnabled(enabled);
    }
  }

  @Override
  public ValueInput<EntityId> addEntitySearchField(final ImmutableSet<EntityType> entityTypes)
  {
    // The suggest oracle is configured with the entity types the caller passes in.
    SuggestOracle oracle = new EntitySolrSuggestOracle(entityTypes, null);
    final JCSuggestBox searchBox = new JCSuggestBox(oracle);
    // The suggestion popup gets the jc-modal-box style name.
    searchBox.setSuggestPopupStyleName("jc-modal-box", true);
    searchBox.setLimit(SUGGESTION_LIMIT);
    searchBox.setPlaceholder(_i18n.recommendationSearchForEntityLabel());
    searchBox.addStyleName("input");
    // The same handler object is registered as the box's selection listener and returned as its
    // ValueInput. Callers therefore read the selected id rather than the typed text.
    final EntitySelectionHandler entitySelectionHandler = new EntitySelectionHandler(searchBox);
    searchBox.addSelectionHandler(entitySelectionHandler);
    _modalBox.getContent().add(searchBox);
    return entitySelectionHandler;
  }

  @Override
  public ValueInput<PersonId> addPersonSearchField()
  {
    // Same setup as the entity search field, but with a person oracle and the user-search
    // placeholder.
    SuggestOracle oracle = new PersonSolrSuggestOracle();
    final JCSuggestBox searchBox = new JCSuggestBox(oracle);
    searchBox.setSuggestPopupStyleName("jc-modal-box", true);
    searchBox.setLimit(SUGGESTION_LIMIT);
    searchBox.setPlaceholder(_i18n.recommendationSearchForUserLabel());
    searchBox.addStyleName("input");
    final PersonSelectionHandler personSelectionHandler = new PersonSelectionHandler(searchBox);
    searchBox.addSelectionHandler(personSelectionHandler);
    _modalBox.getContent().add(searchBox);
    return personSelectionHandler;
  }
}
