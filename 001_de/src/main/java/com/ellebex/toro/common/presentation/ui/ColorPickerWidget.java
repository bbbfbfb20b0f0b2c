/*
 * Wraps a hand-written HTML color picker whose mouse and key events call page-level JavaScript
 * functions (HSVslide, HSVup). The template is built once into a static HTML widget and shared by
 * every instance. Each new widget places that shared widget in itself, and GWT then detaches it
 * from any earlier parent. After placing it, the constructor calls the global getColorPickerSV
 * function with the starting color, so the template must already be in this panel before that
 * call.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.common.shared.model.Color;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.SimplePanel;

/**
 * 
 * Widget for Color Picker.
 * 
 */
public class ColorPickerWidget extends SimplePanel {

	/**
	 * Shared and lazily created; element ids inside it are fixed, which is why only one copy is
	 * ever built.
	 */
	private static HTML _htmlTemplate = null;
	private final Color _color;

	public ColorPickerWidget(final Color color) {
		_color = color;
		initHtmlTemplate();
		clear();
		setWidget(_htmlTemplate);
		// Passes the color's style string without its first character to the JavaScript picker.
		loadSV(_color.getStyleString().substring(1));
	}

	private void initHtmlTemplate() {
		if (_htmlTemplate == null) {
			_htmlTemplate = new HTML("<div id=\"colorPickerPlugin\" onmousedown=\"HSVslide('drag','colorPickerPlugin',event)\">"
				+ "<table><tr><td>"
				+ "<div id=\"colorPickerPlugCur\"></div>"
				+ "</td><td>"
				+ "<input maxlength=\"6\" id=\"colorPickerPlugHex\" "
				+ "onmousedown=\"stop=0; setTimeout('stop=1',100);\" "
				+ "onkeyup=\"HSVup(this.value)\" value=\"FFFFFF\"/>"
				+ "</td></tr><tr><td colspan=\"2\">"
				+ "<div id=\"colorPickerOffset\">"
				+ "<table><tr><td>"
				+ "<div id=\"colorPickerSV\""
				+ " onmousedown=\"HSVslide('colorPickerSVslide','colorPickerPlugin',event)\" title=\"Saturation + Value\">"
				+ "<div id=\"colorPickerSVslide\">"
				+ "</div>"
				+ "</div>"
				+ "</td><td>"
				+ "<div id=\"colorPickerH\""
				+ " onmousedown=\"HSVslide('colorPickerHslide','colorPickerPlugin',event)\" title=\"Hue\">"
				+ "<div id=\"colorPickerHslide\"><br /></div>"
				+ "<div id=\"colorPickerHmodel\"></div>"
				+ "</div>"
				+ "</td></tr></table>"
				+ "</div>"
				+ "</td></tr></table>"
				+ "</div>"
				+ "<div id=\"colorPickerT\"></div>");
			_htmlTemplate.addStyleName("colorPicker");
		}
	}

	/**
	 * calls the colorPicker for the selected color
	 */
	private native void loadSV(String hexColor) /*-{
	  getColorPickerSV(hexColor);
	}-*/;

	/**
	 * default visible, just to fulfil dummy requirements
	 */
	public void show() {
		setVisible(true);
	}

	/**
	 * default visible, just to fulfil dummy requirements
	 */
	public void hide() {
		setVisible(false);
	}
}
