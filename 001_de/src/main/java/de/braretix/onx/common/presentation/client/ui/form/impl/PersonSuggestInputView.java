/*
 * Row for choosing a person through a suggest widget. The string value is the person's numeric id.
 * setValue looks the person up asynchronously through PersonMediator and fills the widget once the
 * answer arrives, while getValue reads the id from the currently selected suggestion. Width
 * classes are applied both to the input and to its suggest popup.
 */
package de.braretix.onx.common.presentation.client.ui.form.impl;

import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;

import de.braretix.onx.common.shared.model.PersonId;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.container.presentation.client.ui.PersonSelectWidget;
import de.braretix.onx.person.presentation.client.PersonMediator;
import de.braretix.onx.person.shared.model.PersonTeaserModel;
import de.braretix.onx.searchnew.shared.model.PersonSuggest;

import javax.annotation.Nullable;

public class PersonSuggestInputView extends AbstractInputView<PersonSelectWidget, String> {

    public PersonSuggestInputView(@Nullable Presenter<String> presenter) {
        this(presenter, null);
    }

    public PersonSuggestInputView(@Nullable Presenter<String> presenter, @Nullable final String suggestPopupStyle) {
        // The widget gets the popup style only when the style has text; otherwise the no-argument
        // widget is used.
        super(presenter, ClientStringUtil.hasText(suggestPopupStyle) ? new PersonSelectWidget(suggestPopupStyle) : new PersonSelectWidget());
        _inputWidget.addStyleName("inline");
        _inputWidget.addValueChangeHandler(new ValueChangeHandler<PersonSuggest>() {
            @Override
            public void onValueChange(ValueChangeEvent<PersonSuggest> event) {
                // The presenter may be null here, so user changes are only reported when one was
                // given.
                if (presenter != null) {
                    presenter.valueChanged();
                }
            }
        });
    }

    @Override
    public void setValue(String value) {
        // A blank value, or one PersonId.parse cannot read, clears the widget at once without any
        // lookup.
        if (StringUtil.isBlank(value)) {
            _inputWidget.setValue(null);
            return;
        }
        final PersonId personId = PersonId.parse(value);
        if (personId == null) {
            _inputWidget.setValue(null);
            return;
        }

        // The widget is filled only when the callback runs. Until then, getValue still returns the
        // previous selection, and a null result clears the widget.
        PersonMediator.getInstance().getPersonTeaserModelById(personId,
                new ErrorHandlingAsyncCallback<PersonTeaserModel>() {
                    @Override
                    public void handleSuccess(final PersonTeaserModel result) {
                        if (result != null) {
                            _inputWidget.initValue(result);
                        } else {
                            _inputWidget.setValue(null);
                        }
                    }
                });
    }

    @Override
    public String getValue() {
        final PersonSuggest personSuggest = _inputWidget.getValue();
        if (personSuggest == null) {
            return null;
        } else {
            // Gives the id as a decimal string, the same form setValue passes to PersonId.parse.
            return Long.toString(personSuggest.getId().getId());
        }
    }

    @Override
    protected void setInputStyleName(String styleName, boolean add) {
        super.setInputStyleName(styleName, add);
        _inputWidget.setSuggestPopupStyle(styleName, add);
    }
}
