/*
 * Links a message-composer view to a parent presenter that performs the actual submit. A submit
 * locks the view and passes the text, with a callback, to the parent; on success the view is
 * cleared and unlocked, and on failure it is unlocked and the parent is told. The submit button is
 * enabled unless the trimmed text is one of the forbidden texts. While auto-hide is on, focus
 * shows the submit panel and blur hides it if the text is blank. While the view is attached,
 * navigation asks for confirmation whenever the text differs from the last text set.
 */
package de.braretix.gwt.user.client.ui;

import com.ellebex.toro.client.mediator.HistoryManager;
import com.ellebex.toro.common.presentation.client.ErrorHandlingAsyncCallback;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.web.bindery.event.shared.HandlerRegistration;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.StringUtil;

import java.util.Objects;

import javax.annotation.OverridingMethodsMustInvokeSuper;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class MessageComposerPresenter<T> implements MessageComposerView.Presenter {
    protected final MessageComposerView _view;
    private final ClientFactory _clientfactory;
    private final ParentPresenter<T> _parent;
    /**
     * With the default false, the submit panel is shown whatever the value of _submitPanelVisible.
     */
    private boolean _autoHideSubmitPanel = false;
    private boolean _submitPanelVisible = false;
    private ImmutableSet<String> _forbiddenTexts = ImmutableSet.of();
    /**
     * The baseline that confirmNeeded compares against. It is taken from the view at construction
     * and replaced by setText.
     */
    private String _originalText;
    /**
     * Kept so that the previous confirmation registration can be removed before a new one replaces
     * it.
     */
    private HandlerRegistration _confirmEventRegistration;

    /**
     * Creates a default {@link MessageComposerView}
     *
     * @param clientfactory The client-factory
     * @param parent        The parent presenter
     * @param textPlaceHolder The placeholder of the text-area
     */
    public MessageComposerPresenter(final ClientFactory clientfactory, final ParentPresenter<T> parent, String textPlaceHolder) {
        this(clientfactory, parent, clientfactory.commonClientFactory().messageComposerView(textPlaceHolder));
    }

    public MessageComposerPresenter(final ClientFactory clientfactory, final ParentPresenter<T> parent, final MessageComposerView view) {
        _clientfactory = clientfactory;
        _parent = parent;
        _view = view;
        // The presenter is registered before the initial text is read, so view callbacks can
        // already reach this instance.
        _view.setPresenter(this);
        _originalText = _view.getText();
    }

    public void setFocus(final boolean b) {
        _view.setFocus(b);
    }

    @Override
    public void onCancel() {
        _parent.onCancel();

    }

    @Override
    public void onSubmit() {
        // Disabling the button and the text together blocks a second submit or an edit until the
        // callback answers.
        _view.setSubmitEnabled(false);
        _view.setMessageTextEnabled(false);
        _parent.onSubmit(_view.getText(), new ErrorHandlingAsyncCallback<T>(_clientfactory) {

            @Override
            public void handleSuccess(final T result) {
                setSubmitPanelVisible(false);
                _view.clear();
                // Runs after clear, so the enabled state is computed for the empty text; if "" is
                // forbidden, the button stays disabled.
                updateSubmitEnabled();
                _view.setMessageTextEnabled(true);
                _parent.onSubmitSuccess(result);
            }

            @Override
            public void handleFailure(final Throwable caught) {
                _view.setMessageTextEnabled(true);
                updateSubmitEnabled();
                _parent.onSubmitFailure();
                // The parent is notified first, and then the inherited failure handling runs.
                super.handleFailure(caught);
            }
        });
    }

    @Override
    public void onUpdate() {
        updateSubmitEnabled();
    }

    @Override
    public void onFocus() {
        setSubmitPanelVisible(true);
    }

    @Override
    public void onBlur() {
        // Blur hides the panel only for blank text, so typed text keeps the submit button
        // reachable.
        if (StringUtil.isBlank(_view.getText())) {
            setSubmitPanelVisible(false);
        }
    }

    private void setSubmitPanelVisible(final boolean submitPanelVisible) {
        _submitPanelVisible = submitPanelVisible;
        updateSubmitPanelVisible();
    }

    public void setAutoHideSubmitPanel(final boolean autoHideSubmitPanel) {
        _autoHideSubmitPanel = autoHideSubmitPanel;
        updateSubmitPanelVisible();
    }

    private void updateSubmitPanelVisible() {
        // Example: with auto-hide off, the result is true whatever the focus state; with auto-hide
        // on and _submitPanelVisible false, it is false and the panel is hidden.
        _view.setSubmitPanelVisible(!_autoHideSubmitPanel || _submitPanelVisible);
    }

    public void setText(final String text) {
        _originalText = text;
        _view.setText(text);
        // Re-evaluates the submit button against the new text.
        onUpdate();
    }


    public void setForbiddenTexts(final ImmutableSet<String> forbiddenTexts) {
        // Each entry is trimmed, and entries that become equal collapse into one. For example, {"
        // ok ", "ok"} becomes {"ok"}.
        _forbiddenTexts = FluentIterable.from(forbiddenTexts).transform(String::trim).toSet();
        updateSubmitEnabled();
    }

    private void updateSubmitEnabled() {
        // Both sides are trimmed. For example, with forbidden {"ok"}, the text "ok  " disables the
        // button. The default empty set leaves the button enabled for any text.
        _view.setSubmitEnabled(!_forbiddenTexts.contains(_view.getText().trim()));
    }

    public void setSubmitButtonText(final String submitButtonText) {
        _view.setSubmitButtonText(submitButtonText);
    }

    public void setCancelVisible(final boolean cancelVisible) {
        _view.setCancelVisible(cancelVisible);
    }

    @ParametersAreNonnullByDefault
    public static interface ParentPresenter<TT> {
        void onSubmit(final String text, final AsyncCallback<TT> resultCallback);

        void onCancel();

        void onSubmitFailure();

        /**
         * @param result the result passed to onSubmitSuccess
         */
        void onSubmitSuccess(final TT result) ;
    }

    private final class MessageComposerConfirmHistoryChangeCallback implements HistoryManager.ConfirmHistoryChangeCallback {


        @Override
        public boolean confirmNeeded() {
            // Objects.equals also covers a null baseline, so confirmation is needed exactly when
            // the current text differs from the baseline.
            return !Objects.equals(_originalText, _view.getText());
        }
    }

    @Override
    @OverridingMethodsMustInvokeSuper
    public void onAttachOrDetach(final boolean attached) {
        // Removing the old registration first keeps at most one confirmation active; on detach the
        // field is reset to null.
        if (_confirmEventRegistration != null) {
            _confirmEventRegistration.removeHandler();
        }
        _confirmEventRegistration = attached ? _clientfactory.historyManager().confirmNextHistoryChange(new MessageComposerConfirmHistoryChangeCallback()) : null;
    }
}
