/*
 * Text area that enforces a maximum length by truncating its content. Key-up and change events, as
 * well as native paste, drop and input events, all lead to onChange. onChange rewrites the text
 * through setText when it is too long, and setText clamps the cursor and restores the scroll
 * position. The native listener is removed again when the widget is unloaded.
 */
package com.ellebex.toro.client.ui;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.KeyUpEvent;
import com.google.gwt.event.dom.client.KeyUpHandler;
import com.google.gwt.user.client.ui.TextArea;

public class TextAreaWidget extends TextArea implements KeyUpHandler, ChangeHandler {

	/**
	 * Integer.MAX_VALUE means no limit until setMaxLength is called.
	 */
	private int _maxLength = Integer.MAX_VALUE;
	
	public TextAreaWidget() {
		addListeners();
	}
	
	public TextAreaWidget(final int maxLength) {
		addListeners();
		setMaxLength(maxLength);
	}

	public TextAreaWidget(final int w, final int h) {
		addListeners();
		setVisibleLines(h);
		setCharacterWidth(w);
	}

	public TextAreaWidget(final int w, final int h, final int maxLength) {
		this(w, h);
		setMaxLength(maxLength);
	}

	public int getMaxLength() {
		return this._maxLength;
	}
	
	public void setMaxLength(int maxLength) {
		this._maxLength = maxLength;
	}
	
	private void addListeners() {
		// Uses the base setText so the clamping, the focusing and any subclass override of setText
		// do not run during construction.
		super.setText("");
		addChangeHandler(this);
		addKeyUpHandler(this);
		addPasteListener(this, getElement());
	}
	
	// Bind the native paste event to a Java method so we can filter clipboard content...
	private static native void addPasteListener (TextAreaWidget list, JavaScriptObject element) /*-{
		dPasteListener = function(event) {
			list.@com.ellebex.toro.client.ui.TextAreaWidget::onChange()();
		}
		if (element.addEventListener) {
			element.addEventListener('paste', dPasteListener, false);
			element.addEventListener('drop', dPasteListener, false);
			element.addEventListener('input', dPasteListener, false);
		}
		else element.attachEvent("onpaste", dPasteListener);
	}-*/;
	
	private static native void removePasteListener (final Element element) /*-{
		if (element.removeEventListener) {
			element.removeEventListener ('paste',dPasteListener);
			element.removeEventListener ('drop', dPasteListener);
			element.removeEventListener ('input', dPasteListener);
		} else element.detachEvent("onpaste", dPasteListener);
	}-*/;
	
	@Override
	protected void onUnload () {
		removePasteListener (getElement());
		super.onUnload();
	}
	
	@Override
	public void setText(String text) {
		final int cursorPos = getCursorPos();
		final int scrollLeft = getElement().getPropertyInt("scrollLeft");
		final int scrollTop = getElement().getPropertyInt("scrollTop");
		final String nonNull = ClientStringUtil.nullToEmpty(text);
		// For example, with a maximum of 5, "abcdefg" becomes "abcde" and a cursor at 7 is moved
		// to 5; a null text becomes empty.
		final String truncated = nonNull.length() < this._maxLength ? nonNull : nonNull.substring(0, this._maxLength);
		super.setText(truncated);
		if (cursorPos > 0 && truncated.length() > 0) {
			setCursorPos(cursorPos < truncated.length() ? cursorPos : truncated.length());
		}
		setFocus(true);
		// The scroll offsets were captured before the text was replaced and are restored here so
		// the view does not jump.
		getElement().setPropertyInt("scrollLeft", scrollLeft);
		getElement().setPropertyInt("scrollTop", scrollTop);
	}

	protected void onChange() {
		final String text = getText();
		// Text at or below the limit is left alone, so ordinary typing does not reset the cursor,
		// focus or scroll position.
		if (text.length() > this._maxLength) {
			setText(text);
		}
	}

	@Override
	public void onChange(ChangeEvent event) {
		onChange();
	}
	
	@Override
	public void onKeyUp(KeyUpEvent event) {
		onChange();
	}
}
