/*
 * Composite that lays out a badge from a UiBinder template, with an image area, a details table
 * and an actions panel. Subclasses add rows to the table through the addDetailsRow overloads. They
 * all end in the three-argument form, which appends one row each time it is called. Constructor
 * flags mark the badge's position in a list with CSS classes, and the overridden addStyleName
 * sends any further styling to the inner badge panel.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.TableCellElement;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;

import javax.annotation.Nonnull;

public abstract class BadgeWidgetBase extends Composite {

  protected static final BasicConstants BASIC_CONSTANTS = I18nMediator.BASIC_CONSTANTS;
  /**
   * Appended to each label so that the label and its value are kept apart by a space that will not
   * break.
   */
  private static final String NBSP = "\u00a0";

  @UiTemplate("templates/BadgeWidget.ui.xml")
  interface BadgeWidgetBaseUIBinder extends UiBinder<HTMLPanel, BadgeWidgetBase> {
    // UiBinder
  }

  private static final BadgeWidgetBaseUIBinder UI_BINDER = GWT.create(BadgeWidgetBaseUIBinder.class);

  @UiField
  TableCellElement _imageColumn;
  @UiField
  Panel _badgePanel;
  @UiField
  Panel _imagePanel;
  @UiField
  FlexTable _infoTable;
  @UiField
  Panel _actionsPanel;

  /**
   * A lone badge (first and last both true) gets all three classes: "first", "last" and "only".
   */
  public BadgeWidgetBase(final boolean first, final boolean last) {
    initWidget(UI_BINDER.createAndBindUi(this));

    if (first) {
      _badgePanel.addStyleName("first");
    }
    if (last) {
      _badgePanel.addStyleName("last");
    }
    if (first && last) {
      _badgePanel.addStyleName("only");
    }
  }

  /**
   * Each call writes to a new row at the index given by getRowCount. With a label, the label goes
   * in column 0 and the widget in column 1. Without one, the widget sits in column 0. For an empty
   * table and label "Name:", row 0 gets "Name:" plus the non-breaking space and then the widget. A
   * null widgetStyle adds no extra class.
   */
  @SuppressWarnings("boxing")
  protected void addDetailsRow(final String label, final Widget widget, final String widgetStyle) {
    final int rows = _infoTable.getRowCount();
    int col = 0;

    if (label != null) {
      _infoTable.setText(rows, col, label + NBSP);
      _infoTable.getCellFormatter().addStyleName(rows, col, "fielddescription");
      _infoTable.getCellFormatter().addStyleName(rows, col, "badgeFielddescription");
      col++;
    }
    _infoTable.setWidget(rows, col, widget);
    _infoTable.getCellFormatter().addStyleName(rows, col, "badgeField");
    if (widgetStyle != null) {
      _infoTable.getCellFormatter().addStyleName(rows, col, widgetStyle);
    }
  }

  protected void addDetailsRow(final String label, final Widget widget) {
    addDetailsRow(label, widget, null);
  }

  protected void addDetailsRow(final String label, final String text) {
    addDetailsRow(label, new Label(text));
  }

  protected void addDetailsRow(final Widget widget) {
    addDetailsRow(null, widget, null);
  }

  protected void addDetailsRow(final String text) {
    addDetailsRow(new Label(text));
  }

  /**
   * The panel is cleared first, so each call replaces the image instead of adding another one.
   */
  protected void setImage(final Widget image) {
    _imagePanel.clear();
    _imagePanel.add(image);
  }

  /**
   * This is overridden so that callers style the inner badge panel, which carries the first, last
   * and only classes, instead of the composite's root element.
   */
  @Override
  public void addStyleName(final String style) {
    _badgePanel.addStyleName(style);
  }

  public void addAction(final @Nonnull Widget widget) {
    _actionsPanel.add(widget);
  }

}
