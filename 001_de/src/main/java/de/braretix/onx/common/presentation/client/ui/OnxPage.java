/*
 * A page layout with five regions bound from a UiBinder template, exposed as one HasWidgets
 * container. Widgets are placed either by an explicit ComponentPosition or by the plain add, which
 * fills the regions one after another using the counter _addPos. Iteration, removal and clearing
 * cover all five regions in that same order, and clear also restarts the counter.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.google.common.collect.Iterables;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.shared.model.ComponentPosition;

import java.util.Iterator;

import javax.annotation.Nonnull;

public class OnxPage extends Composite implements HasWidgets {
	@UiTemplate("templates/OnxPage.ui.xml")
	interface OnxPageUIBinder extends UiBinder<HTMLPanel, OnxPage> {
		// No Code
	}

	private static final OnxPageUIBinder UI_BINDER = GWT.create(OnxPageUIBinder.class);
	@UiField
	Panel _center;
	@UiField
	Panel _topLeft;
	@UiField
	Panel _topRight;
	@UiField
	Panel _bottomLeft;
	@UiField
	Panel _bottomRight;
	
	/**
	 * Next region for the plain add: 1 top left, 2 top right, 3 center, 4 bottom left, 5 bottom
	 * right.
	 */
	private int _addPos = 1;
	
	public OnxPage() {
		initWidget(UI_BINDER.createAndBindUi(this));
	}
	
	@Nonnull
	public Panel getCenter() {
		return _center;
	}
	
	@Nonnull
	public Panel getBottomLeft() {
		return _bottomLeft;
	}
	
	@Nonnull
	public Panel getBottomRight() {
		return _bottomRight;
	}
	
	@Nonnull
	public Panel getTopLeft() {
		return _topLeft;
	}
	
	@Nonnull
	public Panel getTopRight() {
		return _topRight;
	}
	
	@Override
	public void add(Widget w) {
		switch (_addPos) {
		case 1:
			_topLeft.add(w);
			break;
		case 2:
			_topRight.add(w);
			break;
		case 3:
			_center.add(w);
			break;
		case 4:
			_bottomLeft.add(w);
			break;
		case 5:
			_bottomRight.add(w);
			break;
		default:
			// ignore
			break;
		}
		// The counter grows even past 5, so the sixth and later calls fall to default and their
		// widgets are not added.
		_addPos++;

	}
	
	/**
	 * Does not move _addPos; after add(CENTER, x), a plain add still goes to the region the
	 * counter points at.
	 */
	public void add(final ComponentPosition pos, final IsWidget w) {
		switch (pos) {
		case TOP_LEFT:
			_topLeft.add(w);
			break;
		case TOP_RIGHT:
			_topRight.add(w);
			break;
		case CENTER:
			_center.add(w);
			break;
		case BOTTOM_LEFT:
			_bottomLeft.add(w);
			break;
		case BOTTOM_RIGHT:
			_bottomRight.add(w);
			break;
		default:
			// ignore
			break;
		}
	}
	
	@Override
	public void clear() {
		// Resetting the counter lets sequential adds start again at top left.
		_addPos = 1;
		_topLeft.clear();
		_topRight.clear();
		_center.clear();
		_bottomLeft.clear();
		_bottomRight.clear();
	}

	@Override
	public Iterator<Widget> iterator() {
		return Iterables.concat(_topLeft, _topRight, _center, _bottomLeft,
				_bottomRight).iterator();
	}

	@Override
	public boolean remove(Widget w) {
		// Short-circuits at the first region that held the widget.
		return _topLeft.remove(w) || _topRight.remove(w)
				|| _center.remove(w) || _bottomLeft.remove(w)
				|| _bottomRight.remove(w);
	}
}
