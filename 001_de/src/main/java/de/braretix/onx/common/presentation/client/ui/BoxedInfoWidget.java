/*
 * Builds a styled info box: a bold title followed by an icon, then the description, which is
 * rendered as HTML.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.InlineLabel;

import javax.annotation.Nonnull;

public class BoxedInfoWidget extends FlowPanel {
  public BoxedInfoWidget(final @Nonnull String titleText, final @Nonnull String descriptionText, final @Nonnull IconType iconType) {
    super();
    final FlowPanel titlePanel = new FlowPanel();
    // The trailing space keeps the icon, added right after this label, apart from the title text.
    final InlineLabel title = new InlineLabel(titleText + " ");
    title.setStyleName("bold");
    titlePanel.add(title);
    titlePanel.add(new Icon(iconType));
    this.add(titlePanel);
    this.add(new HTML(descriptionText));
    this.setStyleName("colorSubBox");
    this.addStyleName("paddingFivePx");
    this.addStyleName("colorBox");
  }
}
