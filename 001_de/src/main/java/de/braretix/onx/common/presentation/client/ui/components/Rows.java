package de.braretix.onx.common.presentation.client.ui.components;

import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HasVisibility;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Label;

import javax.annotation.Nonnull;

/**
 * Rows
 *
 */
public final class Rows implements HasRows {

	private final HasWidgets.ForIsWidget _container;

	/**
	 * Creates an instance of this class adding its rows to the given container.
	 *
	 * @param container {@link HasWidgets.ForIsWidget}
	 */
	public Rows(@Nonnull HasWidgets.ForIsWidget container) {
		_container = container;
	}

	/**
	 * Inserts a new label (with ':' suffix) according to given name and the value widgets (within flow panel).
	 *
	 * @param name   {@link String}
	 * @param values {@link IsWidget...}
	 * @return the added row {@link HasVisibility}
	 */
	@Override
	public HasVisibility addLabeledRow(String name, IsWidget... values) {
		// A name of "Owner" shows as "Owner: ", while the title keeps the bare name.
		Label nameLabel = new Label(name + ": ");
		nameLabel.setTitle(name);
		nameLabel.addStyleName("name");

		FlowPanel valuePanel = new FlowPanel();
		valuePanel.addStyleName("value");
		for (final IsWidget value : values) {
			valuePanel.add(value);
		}

		// A row always has two cells: name, then a panel holding all values.
		return addRow(ImmutableList.<IsWidget>of(nameLabel, valuePanel));
	}

	/**
	 * Inserts a new row with the given widgets.
	 *
	 * @param widgets {@link IsWidget}
	 * @return the added row {@link HasVisibility}
	 */
	@Override
	public HasVisibility addRow(Iterable<? extends IsWidget> widgets) {
		final FlowPanel row = new FlowPanel();
		row.addStyleName("data-row");
		for (final IsWidget w : widgets) {
			row.add(w);
		}
		// Rows are appended in call order, so the first row added is shown first.
		_container.add(row);
		return row;
	}
}
