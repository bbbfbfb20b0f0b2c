/*
 * Lays out child widgets inline inside a single span element instead of a block container; every
 * constructor sets that element first.
 */
package com.ellebex.toro.common.presentation.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.dom.client.Document;
import com.google.gwt.user.client.ui.ComplexPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;

public class SpanPanel extends ComplexPanel {

    protected static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

    public SpanPanel() {
        setElement(Document.get().createSpanElement());
    }

    public SpanPanel(final Widget child) {
        this();
        add(child);
    }

    public SpanPanel(final Widget child, final String style) {
        this(child);
        setStyleName(style);
    }

    public SpanPanel(final String style) {
        this();
        setStyleName(style);
    }

    @Override
    public void add(final Widget child) {
        add(child, getElement());
    }

    public void insert(final Widget child, final int index) {
        // An index past the child count appends: with 2 children, index 5 puts the child at the
        // end; otherwise it is inserted at that position.
        if (getChildren().size() < index) {
            add(child, getElement());
        } else {
            insert(child, getElement(), index, true);
        }
    }
}
