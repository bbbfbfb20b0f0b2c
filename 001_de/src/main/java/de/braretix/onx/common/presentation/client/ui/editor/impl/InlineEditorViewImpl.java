/*
 * Shows user-written HTML that can be switched into an inline CKEditor and back, with save and
 * cancel buttons, an optional notification checkbox and a wait overlay with a spinner. Content
 * lives in the bound HTML widget until startInlineEditing loads the CKEditor script and turns that
 * element into an inline editor. While an editor exists, content reads, writes, dirty checks and
 * focus go to it, otherwise to the widget. stopInlineEditing destroys the editor and hands content
 * back to the widget. The presenter is told about changes, save, cancel, clicks on the empty
 * placeholder and detach.
 */
package de.braretix.onx.common.presentation.client.ui.editor.impl;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.base.InlineLabel;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.DOM;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.gwt.ckeditor.AbstractConfigurableEditor;
import de.braretix.gwt.ckeditor.CKEditor;
import de.braretix.onx.common.presentation.client.events.EventManager;
import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.UserGeneratedHtml;
import de.braretix.onx.common.presentation.client.ui.editor.InlineEditorView;
import de.braretix.onx.common.presentation.client.ui.editor.JustEditorPluginHandler;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class InlineEditorViewImpl extends AbstractConfigurableEditor
    implements InlineEditorView, AttachEvent.Handler {
    /**
     * Built once through GWT.create and shared by every instance; it binds the
     * InlineEditorViewImpl.ui.xml template to a FlowPanel root.
     */
    private static final InlineEditorViewImplUIBinder UIBINDER =
        GWT.create(InlineEditorViewImplUIBinder.class);

    /**
     * provided = true makes UiBinder use the instance this class creates, so the constructor must
     * assign it before createAndBindUi runs.
     */
    @UiField(provided = true)
    final UserGeneratedHtml _content;

    /**
     * Buttons &quot;save&quot;/&quot;cancel&quot;.
     */
    @UiField
    FlowPanel _buttonPanel;

    @UiField
    InlineCheckBox _sendNotificationToSubscribers;

    @UiField
    FlowPanel _waitOverlay;

    @UiField
    Widget _spinner;
    
    @UiField JCButton _saveButton;

    /**
     * Javascript object that positions the spinner.
     */
    JavaScriptObject _spinnerPositioner;

    /**
     * Null while not editing; this null check decides whether setContent, getContent, checkDirty
     * and focus use the CKEditor or the HTML widget.
     */
    private CKEditor _ckEditor = null;

    private final Presenter _presenter;
    private final FlowPanel _rootPanel;
    private final JustEditorPluginHandler _pluginHandler;
    /**
     * Only an editable view shows the click-to-edit placeholder when content is empty.
     */
    private boolean _editable = false;
    /**
     * Created lazily by initEmptyEditorMessage the first time editable content turns out empty.
     */
    private FocusPanel _emptyEditorMessage;

    @SuppressWarnings("squid:S134")
    public InlineEditorViewImpl(
        final EventManager eventManager,
        final JustEditorPluginHandler pluginHandler,
        final Presenter presenter, boolean editable, final boolean notificationsOptionEnabled) {
        super();
        _pluginHandler = pluginHandler;
        _presenter = presenter;
        // Has to come before createAndBindUi because _content is a provided UiField.
        _content = new UserGeneratedHtml(eventManager);
        _rootPanel = UIBINDER.createAndBindUi(this);
        
        setEditable(editable);
        // A unique DOM id is needed because CKEditor.inline later finds the element to edit by
        // this id.
        _content.getElement().setId(DOM.createUniqueId());
        // Content starts read-only; it becomes contentEditable only once the CKEditor script has
        // loaded.
        _content.getElement().setAttribute("contentEditable",
            Boolean.FALSE.toString());
        _content.addStyleName("userGeneratedHTML");
        _content.addStyleName("clearfix");
        _sendNotificationToSubscribers.setVisible(notificationsOptionEnabled);
        _content.sinkEvents(Event.MOUSEEVENTS);
        _content.sinkEvents(Event.ONDBLCLICK);
        _content.registerUserGeneratedHtmlHandler(new UserGeneratedHtml.UserGeneratedHtmlHandler() {

            @Override
            public boolean clearOnUnload() {
                return _presenter.clearOnUnload();
            }

            @Override
            public boolean resetOnLoad() {
                return _presenter.clearOnUnload();
            }
        });
        // On detach the editor and spinner positioner are destroyed and the presenter is notified.
        _rootPanel.addAttachHandler(this);
        // Save and cancel stay hidden until the presenter calls showButtons(true).
        _buttonPanel.setVisible(false);

        // Created once per view; repositionSpinner and destroySpinnerPositioner read this field
        // and do nothing while it is null.
        _spinnerPositioner =
            setUpSpinnerPositioner(_spinner.getElement(), _waitOverlay.getElement());
    }

    /**
     * Builds a positioner from the page-level ONX.SpinnerPositioner constructor for the two
     * elements, runs its setUp and returns it for storage in the field.
     */
    public static native JavaScriptObject setUpSpinnerPositioner(
        Element spinnerElement, Element waitOverlayElement) /*-{
        var positioner = new $wnd.ONX.SpinnerPositioner(spinnerElement, waitOverlayElement);
        positioner.setUp();
        return positioner;
    }-*/;

    public native void destroySpinnerPositioner() /*-{
        var positioner = this.@de.braretix.onx.common.presentation.client.ui.editor.impl.InlineEditorViewImpl::_spinnerPositioner;
        if (positioner) {
            positioner.destroy();
        }
    }-*/;

    /**
     * Called after the overlay and spinner visibility change so the positioner can place the
     * spinner against the overlay's new state.
     */
    public native void repositionSpinner() /*-{
        var positioner = this.@de.braretix.onx.common.presentation.client.ui.editor.impl.InlineEditorViewImpl::_spinnerPositioner;
        if (positioner) {
            positioner.reposition();
        }
    }-*/;

    @Override
    public void showButtons(boolean show) {
        _buttonPanel.setVisible(show);
    }

    @Override
    public Widget asWidget() {
        return _rootPanel;
    }

    @Override
    public void setContent(final String content) {
        if (_ckEditor != null) {
            _ckEditor.setData(content);
        } else {
            markAsEmpty(content.isEmpty());
            _content.setHTML(content);
        }
    }

    @Override
    public String getContent() {
        return _ckEditor != null ? _ckEditor.getData() : _content.getHTML().asString();
    }

    @Override
    public void setWaitIndicatorVisibility(final boolean visible) {
        _waitOverlay.setVisible(visible);
        _spinner.setVisible(visible);
        repositionSpinner();
    }

    @Override
    public void startInlineEditing(final Runnable callback) {
        // Entering edit mode always hides the empty placeholder, even if the content is still
        // empty.
        markAsEmpty(false);
        if (_ckEditor == null) {
            CKEditor.withCkEditor(new CKEditor.CkEditorScriptLoadedCallback() {

                @Override
                public void onScriptLoaded() {
                    _content.getElement().setAttribute("contentEditable",
                            Boolean.TRUE.toString());
                    // Checked again inside the script callback so two calls made before the script
                    // finished loading still create only one editor.
                    if (_ckEditor == null) {
                        _content.switchToOriginalHTML();
                        // The element's width at this moment becomes the editor width passed to
                        // CKEditor.inline.
                        final int editorWidth = _content.getElement().getOffsetWidth();
                        _ckEditor = CKEditor.inline(_content.getElement().getId(), getConfig(), editorWidth);
                        _ckEditor.on("change", new CKEditor.CKEditorListener() {

                            @Override
                            public void handleEvent(final CKEditor editor) {
                                if (_presenter != null) {
                                    // Each change event hands the presenter the editor's current
                                    // dirty state.
                                    _presenter.onChange(editor.checkDirty());
                                }
                            }
                        });
                        _ckEditor.on("instanceReady", new CKEditor.CKEditorListener() {

                            @Override
                            public void handleEvent(final CKEditor editor) {
                                // The root panel's width when the editor is ready becomes the
                                // plugin handler's image width limit, and the caller's callback
                                // runs only after this binding.
                                final int maxImageWidth = _rootPanel.getOffsetWidth();
                                _pluginHandler.bindToEditor(editor, maxImageWidth);
                                if (callback != null) {
                                    callback.run();
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError() {
                }
            });
        } else {
            if (callback != null) {
                callback.run();
            }
        }
    }

    /**
     * The editor is destroyed before setContent, so the new content takes the widget path with
     * _ckEditor already null; a null newContent leaves the HTML as the editor left it.
     */
    @Override
    public void stopInlineEditing(final String newContent) {
        _content.setStyleName("userGeneratedHTML", true);
        _content.getElement().setAttribute("contentEditable", Boolean.FALSE.toString());
        destroyCkeditor();
        if (newContent != null) {
            setContent(newContent);
        }
    }

    @Override
    public void setSaveButtonEnabled(boolean enabled) {
        _saveButton.setEnabled(enabled);
    }

    @UiHandler("_saveButton")
    public void handleSaveClick(final ClickEvent event) {
        if (_presenter != null) {
            // Sends true only when the checkbox is both visible and checked, so a view built
            // without the notifications option always sends false.
            _presenter.onSave(_sendNotificationToSubscribers.isVisible() && _sendNotificationToSubscribers.getValue());
        }
    }

    @UiHandler("_cancelButton")
    public void handleCancelClick(final ClickEvent event) {
        if (_presenter != null) {
            _presenter.onCancel();
        }
    }

    @Override
    public void onAttachOrDetach(final AttachEvent event) {
        // Only detach is handled: the editor is destroyed only if the presenter asks for it, while
        // the spinner positioner is always destroyed and the presenter always gets onUnload.
        if (!event.isAttached()) {
            if (_presenter.clearOnUnload()) {
                destroyCkeditor();
            }
            destroySpinnerPositioner();
            _presenter.onUnload();
        }
    }

    private void destroyCkeditor() {
        if (_ckEditor != null) {
            _ckEditor.destroy();
            // Clearing the field sends later content calls back to the widget and makes a second
            // destroyCkeditor call a no-op.
            _ckEditor = null;
        }
    }

    @Override
    public void setDirty(final boolean dirty) {
        _content.setStyleName("tainted", dirty);

    }

    @Override
    public boolean checkDirty() {
        // Reports false whenever no editor exists, whatever the widget holds.
        return _ckEditor != null && _ckEditor.checkDirty();
    }

    @Override
    public void setEditable(final boolean editable) {
        _editable = editable;
        _content.setStyleName("editable", _editable);
    }

    @Override
    public void focus() {
        if (_ckEditor != null) {
            _ckEditor.focus();
        }
    }

    /**
     * The no-content style follows the flag in every view, but the placeholder panel is only
     * shown, inserted at the top of the root panel, or hidden when the view is editable.
     */
    private void markAsEmpty(final boolean empty) {
        _content.setStyleName("no-content", empty);
        if (_editable) {
            if (empty) {
                initEmptyEditorMessage();
                _emptyEditorMessage.setVisible(true);
                _rootPanel.insert(_emptyEditorMessage, 0);
            } else if (_emptyEditorMessage != null) {
                _emptyEditorMessage.setVisible(false);
            }
        }
    }

    /**
     * Builds the placeholder once; clicking it calls presenter.onContentClick(true).
     */
    private void initEmptyEditorMessage() {
        if (_emptyEditorMessage == null) {
            _emptyEditorMessage = new FocusPanel();
            _emptyEditorMessage.addStyleName("click-to-edit");
            final FlowPanel content = new FlowPanel();
            content.add(new InlineLabel(I18nMediator.BASIC_CONSTANTS
                .clickToEdit()));
            _emptyEditorMessage.add(content);
            _emptyEditorMessage.addClickHandler(e -> _presenter.onContentClick(true));
        }
    }

    @UiTemplate("InlineEditorViewImpl.ui.xml")
    interface InlineEditorViewImplUIBinder extends
        UiBinder<FlowPanel, InlineEditorViewImpl> {
    }
}
