/*
 * Wraps a script editor that $wnd.editor.mount places into this widget's element while it is
 * attached. Content, placeholder and read-only state live in Java fields and are pushed to the
 * editor as one options object on mount and after each later change. The editor reports edits,
 * blur and focus back through callbacks in that object, which update _content and notify the
 * current presenter. Before attach and after detach, setters only change the fields.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Editor wrapper.
 */
@ParametersAreNonnullByDefault
public class JustEditor extends Composite implements TextAreaView {

	/**
	 * Defaults: empty content and placeholder, editable, no focus requested.
	 */
	private String _content = "";
	private String _placeholder = "";
	private boolean _focus = false;
	private boolean _readOnly = false;

	/**
	 * Non-null only between onLoad and onUnload.
	 */
	private JavaScriptObject _editorInstance = null;
	private final HTMLPanel _container;
	/**
	 * Callbacks always use the presenter current at the time they fire, so setPresenter takes
	 * effect immediately.
	 */
	private Presenter _presenter;

	/**
	 * empty constructor.
	 */
	public JustEditor() {
		this(TextAreaView.Presenter.NOP);
	}

	/**
	 * constructor with a presenter.
	 */
	public JustEditor(TextAreaView.Presenter presenter) {
		this._presenter = presenter;
		_container = new HTMLPanel("");
		this.initWidget(_container);
	}

	/**
	 * set the current presenter.
	 */
	public void setPresenter(TextAreaView.Presenter presenter) {
		this._presenter = presenter;
	}

	/*
	 * register widget-js-events
	 */

	/**
	 * on change.
	 */
	@SuppressWarnings("unused")
	private void onChange(String content) {
		// Stored before notifying so the presenter's getContent already sees the new text.
		_content = content;
		_presenter.onUpdate();
	}

	/**
	 * on blur.
	 */
	@SuppressWarnings("unused")
	private void onBlur(String content) {
		// Same order as onChange: the final text is stored before the presenter hears of the blur.
		_content = content;
		_presenter.onBlur();
	}

	/**
	 * on focus.
	 */
	@SuppressWarnings("unused")
	public void onFocus() {
		_presenter.onFocus();
	}

	/**
	 * sets the current focus.
	 */
	public void setFocus(boolean focus) {
		// Remembered so a focus request made before attach is replayed in onLoad; false does not
		// blur the editor.
		_focus = focus;
		if (focus && _editorInstance != null) {
			nativeFocus(_editorInstance);
		}
	}

	/**
	 * Disables the text area if enabled is false.
	 */
	public void setEnabled(boolean enabled) {
		_readOnly = !enabled;
		update();
	}

	/**
	 * calls the native method.
	 */
	private native void nativeFocus(JavaScriptObject editor) /*-{
		editor.focus();
	}-*/;

	@Nonnull
	public String getContent() {
		return this._content;
	}

	public void setContent(String content) {
		// Without a mounted editor update does nothing; the value is sent with the next mount.
		_content = content;
		update();
	}

	public void setPlaceholder(String placeholder) {
		this._placeholder = placeholder;
		update();
	}

	@Override
	protected void onLoad() {
		// getOptions builds a fresh object each call, capturing the field values at this moment.
		_editorInstance = initEditor(this.getElement(), getOptions());
		// Replays a focus request made while detached.
		setFocus(this._focus);
	}

	@Override
	public void onUnload() {
		// Unmounts and drops the reference, so update and setFocus do nothing until the next
		// attach.
		if (_editorInstance != null) {
			removeApp(_editorInstance);
			_editorInstance = null;
		}
	}

	/**
	 * Calls the native update method.
	 */
	private void update() {
		if (_editorInstance != null) {
			// All fields are sent every time, not just the one that changed.
			nativeUpdate(_editorInstance, this.getElement(), getOptions());
		}
	}

	private native void nativeUpdate(JavaScriptObject editor, Element el, JavaScriptObject options) /*-{
		editor.update(el, options);
	}-*/;

	@Nonnull
	private native JavaScriptObject getOptions() /*-{
		var _t = this;

		return {
			readOnly: _t.@de.braretix.onx.common.presentation.client.ui.JustEditor::_readOnly,
			content: _t.@de.braretix.onx.common.presentation.client.ui.JustEditor::_content,
			placeholder: _t.@de.braretix.onx.common.presentation.client.ui.JustEditor::_placeholder,
			onChange: $entry(function(content) {
				_t.@de.braretix.onx.common.presentation.client.ui.JustEditor::onChange(Ljava/lang/String;)(content);
			}),
			onBlur: $entry(function(content) {
				_t.@de.braretix.onx.common.presentation.client.ui.JustEditor::onBlur(Ljava/lang/String;)(content);
			}),
			onFocus: $entry(function() {
				_t.@de.braretix.onx.common.presentation.client.ui.JustEditor::onFocus()();
			})
		};
	}-*/;

	private native void removeApp(JavaScriptObject editor) /*-{
		editor.unmount();
	}-*/;

	@Nonnull
	private native JavaScriptObject initEditor(Element element, @Nullable JavaScriptObject options) /*-{
		var app = $wnd.editor.mount(element, options);

		return app;
	}-*/;

}
