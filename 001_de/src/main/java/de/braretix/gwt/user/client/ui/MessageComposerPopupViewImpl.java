/*
 * A modal dialog with one textarea and a save button, which shows itself as soon as it is
 * constructed and reports its events to an optional presenter. Editing the text calls onUpdate,
 * the save button hides the dialog and then calls onSubmit, and the dialog's close handler calls
 * onCancel. The setters let the presenter change the button caption, the enabled states and the
 * text.
 */
package de.braretix.gwt.user.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCModalBox;
import de.braretix.onx.common.presentation.client.ui.input.ValueChangeHandler;
import de.braretix.onx.common.presentation.client.ui.input.ValueInputWithInfo;
import de.braretix.onx.common.presentation.client.ui.input.ValueInputs;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MessageComposerPopupViewImpl extends JCModalBox implements MessageComposerPopupView {
    private final JCButton _saveBtn = new JCButton();
    private final ValueInputWithInfo<String> _text;
    /**
     * Stays null until setPresenter is called. Every forwarding handler checks for null, so events
     * that arrive before then are dropped.
     */
    @CheckForNull
    private MessageComposerView.Presenter _presenter;


    public MessageComposerPopupViewImpl(final String title, final String textPlaceholder) {
        super(title);
        // The input is created from the placeholder before it is added to the content, so the
        // content and the change handler both use this single instance.
        _text = ValueInputs.createTextTextarea(textPlaceholder);
        getContent().add(_text);
        _text.addChangeHandler(new ValueChangeHandler<String>() {
            @Override
            public void onSelect(final String value) {
                if (_presenter != null) {
                    _presenter.onUpdate();
                }
            }
        });
        addCancelLink(I18nMediator.BASIC_CONSTANTS.cancel());

        getFooter().add(_saveBtn);
        _saveBtn.addClickHandler(new ClickHandler() {

            @Override
            public void onClick(final ClickEvent event) {
                // The dialog is hidden before onSubmit runs, so the presenter handles the submit
                // with the dialog already closed.
                hide();
                if (_presenter != null) {
                    _presenter.onSubmit();
                }
            }
        });
        addCloseHandler(new JCModalBox.CloseHandler() {

            @Override
            public void onClose() {
                if (_presenter != null) {
                    _presenter.onCancel();
                }
            }
        });
        // Showing happens inside the constructor, so the dialog is visible before any presenter
        // can be attached.
        show();
    }

    @Override
    public void setSubmitButtonText(final String submitButtonText) {
        _saveBtn.setText(submitButtonText);
    }

    @Override
    public void setFocus(final boolean b) {
        _text.setFocus(b);
    }

    @Override
    public String getText() {
        return _text.get();
    }

    @Override
    public void clear() {
        // Clearing writes an empty string rather than null, so a later getText returns "" and not
        // null.
        _text.set("");
    }

    @Override
    public void setCancelVisible(final boolean cancelVisible) {
        // TODO make cancel button visible/invisible
    }

    @Override
    public void setSubmitPanelVisible(final boolean submitPanelVisible) {
        // TODO make the whole button panel visible/invisible
    }

    @Override
    public void setText(final String text) {
        _text.set(text);
    }

    @Override
    public void setSubmitEnabled(final boolean submitEnabled) {
        _saveBtn.setEnabled(submitEnabled);
    }

    @Override
    public void setMessageTextEnabled(final boolean messageTextEnabled) {
        _text.setEnabled(messageTextEnabled);
    }

    @Override
    public void setPresenter(final Presenter presenter) {
        // Replaces any earlier presenter; from then on, only the new one receives update, submit
        // and cancel calls.
        _presenter = presenter;

    }
}
