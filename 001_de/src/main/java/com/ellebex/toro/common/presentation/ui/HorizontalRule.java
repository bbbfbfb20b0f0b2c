/*
 * Renders a div with class trennlinie holding a non-breaking space; the second constructor inserts
 * the given string verbatim as the inline style.
 */
package com.ellebex.toro.common.presentation.ui;

import com.google.gwt.user.client.ui.HTML;

public class HorizontalRule extends HTML {

    public HorizontalRule() {
        super("<div class=\"trennlinie\">&nbsp;</div>");
    }

    public HorizontalRule(final String style) {
        super("<div class=\"trennlinie\" style=\"" + style + "\">&nbsp;</div>");
    }

}
