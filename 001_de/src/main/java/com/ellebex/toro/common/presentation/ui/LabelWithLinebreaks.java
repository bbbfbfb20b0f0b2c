package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.user.client.ui.HTML;

/**
 * A Label extended for linebreak support for Texts having '\n' or empty Strings.
 * "<br />" is mimicked via use of html() and replaced to text().
 * 
 */
public class LabelWithLinebreaks extends HTML {

    /**
     * Creates an empty label that wraps the text contained by this label.
     */
    public LabelWithLinebreaks() {
        super();
        setWordWrap(true);
        setStyleName("gwt-Label-with-br");
    }

    /**
     * Creates a label with the specified text and word-wrap state.
     * 
     * @param text the text of the label
     * @param wrap <code>true</code> to wrap the text
     */
    public LabelWithLinebreaks(final String text, final boolean wrap) {
        this();
        setWordWrap(wrap);
        setText(text);
    }

    /**
     * Creates a label with the specified text.
     * 
     * @param text the text of the label
     */
    public LabelWithLinebreaks(final String text) {
        this();
        setText(text);
    }

    @Override
    public void setText(final String text) {
        // Escapes the text first, then turns newlines into <br /> so they survive as line breaks;
        // a null text becomes an empty label.
        setHTML(ClientStringUtil.nullToEmpty(HTMLUtil.htmlEscape(text)).replaceAll("\n", "<br />"));
    }

    @Override
    public String getText() {
        // Reverses setText: <br /> goes back to a newline before unescaping, so escaped text stays
        // literal and round-trips.
        return HTMLUtil.htmlUnescape(ClientStringUtil.nullToEmpty(
                getHTML()).replaceAll("<br />", "\n"));
    }
}
