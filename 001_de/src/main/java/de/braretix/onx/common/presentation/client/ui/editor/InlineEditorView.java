/*
 * Contract between an inline editor view and its presenter. The view, also a ConfigurableEditor,
 * holds the content, buttons, wait indicator and dirty flag, and the presenter gets the edit,
 * save, cancel, change and unload calls.
 */
package de.braretix.onx.common.presentation.client.ui.editor;

import com.google.gwt.user.client.ui.IsWidget;

import com.google.gwt.event.logical.shared.AttachEvent;
import com.google.gwt.user.client.ui.Widget;

/**
 * InlineEditorView, with the methods its implementations and callers use.
 */
public interface InlineEditorView extends IsWidget, de.braretix.gwt.ckeditor.ConfigurableEditor {

	void showButtons(boolean show);

	Widget asWidget();

	void setContent(final String content);

	String getContent();

	void setWaitIndicatorVisibility(final boolean visible);

	/**
	 * The callback is handed over as it is; when it runs is up to the implementation.
	 */
	void startInlineEditing(final Runnable callback);

	void stopInlineEditing(final String newContent);

	void setSaveButtonEnabled(boolean enabled);

	void onAttachOrDetach(final AttachEvent event);

	void setDirty(final boolean dirty);

	boolean checkDirty();

	void setEditable(final boolean editable);

	void focus();

	/**
	 * Presenter, with the methods its implementations and callers use.
	 */
	interface Presenter {

		void onEdit(boolean respectLock);

		void onContentClick(boolean respectLock);

		void onSave(boolean sendNotificationToSubscribers);

		void onCancel();

		void onChange(boolean dirty);

		void onUnload();

		/**
		 * The interface gives no default, so each presenter supplies both of these flags itself.
		 */
		boolean clearOnUnload();

		boolean resetOnLoad();
	}
}
