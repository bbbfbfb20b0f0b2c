package com.ellebex.toro.common.presentation.ui;

import com.google.gwt.dom.client.Element;
import com.google.gwt.event.dom.client.ClickHandler;

import de.braretix.onx.components.presentation.client.ui.HoverLink;

/**
 * Like GWT default Hyperlink, but does not add to history.
 * 
 */
public class NoHistoryHyperlink extends HoverLink {
    /**
     * Creates an empty NoHistoryHyperlink.
     */
    public NoHistoryHyperlink() {
        addStyleName("gwt-Hyperlink");
    }

    /**
     * This constructor is used by sub classes that wraps an existing DOM
     * structure.
     * 
     * @param element the element to be wrapped.
     */
    protected NoHistoryHyperlink(final Element element) {
        super(element);
        addStyleName("gwt-Hyperlink");
    }

    /**
     * Creates a NoHistoryHyperlink with the specified text.
     * 
     * @param text the hyperlink's text
     */
    public NoHistoryHyperlink(final String text) {
        this();
        setText(text);
    }

    /**
     * Creates a NoHistoryHyperlink with the specified text. The ClickHandler
     * will be notified of clicks when it's added.
     * 
     * @param text the hyperlink's text
     * @param clickHandler when the hyperlink is clicked the ClickHandler gets
     *            notified
     */
    public NoHistoryHyperlink(final String text, final ClickHandler clickHandler) {
        this(text);
        // The handler is added after the text is set; a null handler is passed on to
        // addClickHandler as is.
        this.addClickHandler(clickHandler);
    }

}
