/*
 * Lays out a styled badge as a one-row table with three cells: an image column holding an image
 * and an optional subtitle, a details table that grows by one row per call, and a vertical panel
 * of actions. The constructor places the three parts and styles their cells. clear() empties the
 * details and actions and puts the same parts back, while the image table keeps its content.
 * Subclasses fill the badge through the add and set methods.
 */
package com.ellebex.toro.client.ui;

import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.VerticalPanel;
import com.google.gwt.user.client.ui.Widget;

/**
 * kleines widget, welches optional ein Bild, Beschreibungstext und kleine Aktionen rendert
 */
public abstract class BadgeWidget extends Composite {

	private final FlexTable _badgeContainer = new FlexTable();
	private final FlexTable _imageTable = new FlexTable();
	private final FlexTable _details = new FlexTable();
	private final VerticalPanel _actions = new VerticalPanel();

	public BadgeWidget() {
		_badgeContainer.setStyleName("Badge");
		_badgeContainer.setWidget(0, 0, _imageTable);
		_badgeContainer.setWidget(0, 1, _details);
		_badgeContainer.setWidget(0, 2, _actions);
		final FlexTable.FlexCellFormatter cellFormatter = _badgeContainer.getFlexCellFormatter();
		cellFormatter.addStyleName(0, 0, "image");
		cellFormatter.addStyleName(0, 1, "description");
		cellFormatter.addStyleName(0, 2, "action");
		cellFormatter.setAlignment(0, 2, HasHorizontalAlignment.ALIGN_RIGHT,
				HasVerticalAlignment.ALIGN_TOP);

		initWidget(_badgeContainer);
	}

	public void clear() {
		// Clearing the outer table detaches all three parts, so they are set again below; the
		// image table itself is not cleared, so a set image and subtitle survive.
		_badgeContainer.clear();
		_details.clear();
		_actions.clear();
		_badgeContainer.setWidget(0, 0, _imageTable);
		_badgeContainer.setWidget(0, 1, _details);
		_badgeContainer.setWidget(0, 2, _actions);
	}

	public void setImage(final Widget w) {
		_imageTable.setWidget(0, 0, w);
	}


	public void addDetailsRow(final String label, final Widget widget) {
		addDetailsRow(label, widget, true);
	}

	public void addDetails(final Widget w) {
		// Replaces the whole details cell with the given widget; the details table stays detached
		// until clear() puts it back.
		_badgeContainer.setWidget(0, 1, w);
	}

	public void addDetailsRow(final String key, final String value) {
		addDetailsRow(key, new Label(value));
	}

	/**
	 * Appends at the current row count, so the first row is 0 and each call adds one: the key
	 * label goes in column 0, top-aligned and styled as a field description, and the value goes in
	 * column 1, optionally marked overflowHidden.
	 */
	public void addDetailsRow(final String key, final Widget value, boolean addEllipsisStyle) {
		final FlexTable.FlexCellFormatter cellFormat = _details.getFlexCellFormatter();
		int rowNum = _details.getRowCount();
		_details.setWidget(rowNum, 0, new Label(key));
		cellFormat.setVerticalAlignment(rowNum, 0, HasVerticalAlignment.ALIGN_TOP);

		_details.setWidget(rowNum, 1, value);
		cellFormat.addStyleName(rowNum, 0, "fielddescription");
		if (addEllipsisStyle) {
			value.addStyleName("overflowHidden");
		}
	}



	public void addDetailsRow(final String value) {
		final FlexTable.FlexCellFormatter cellFormatter = _details.getFlexCellFormatter();
		int rowNum = _details.getRowCount();
		// Spans the new row over both columns so the text uses the full width of the details
		// table.
		cellFormatter.setColSpan(rowNum, 0, 2);
		_details.setWidget(rowNum, 0, new Label(value));
		cellFormatter.addStyleName(rowNum, 0, "description");

	}

	public void addWidgetOverAction(final Widget w) {
		final FlexTable.FlexCellFormatter cellFormatter = _details.getFlexCellFormatter();
		int rowNum = _details.getRowCount();
		cellFormatter.setColSpan(rowNum, 1, 2);
		_details.setWidget(rowNum, 1, w);
		cellFormatter.addStyleName(rowNum, 0, "description");

	}

	public void addBadgeAction(final Widget w) {
		_actions.add(w);
	}

	/**
	 * Uses row 1 of the image table, below the image in row 0; a second call replaces the previous
	 * subtitle.
	 */
	public void setSubtitle(String label) {
		_imageTable.setWidget(1, 0, new Label(label));
		_imageTable.getFlexCellFormatter().addStyleName(1, 0, "onlineLabelInPersonBadge");

	}

	public void hideActions(boolean hide) {
		_actions.setVisible(hide);
	}

}
