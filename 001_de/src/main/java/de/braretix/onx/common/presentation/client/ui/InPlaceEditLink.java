/*
 * Edits a Link in place on top of AbstractInPlaceEdit. Edit mode is a panel with a title text area
 * and an href box. View mode is a Label when the href is blank and an Anchor otherwise.
 * setEditValue fills the boxes, getEditValue builds a new Link with the href normalized by
 * ClientStringUtil.toURL, and setShowValue swaps in a fresh view widget each time. Validation
 * accepts every value, and nothing is shown while waiting.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.user.client.ui.Anchor;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.model.Link;
import de.braretix.onx.common.shared.util.StringUtil;

public class InPlaceEditLink extends AbstractInPlaceEdit<Link> {

	private final static BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

	/**
	 * Not final, because setShowValue replaces it; setTarget looks at whichever widget is current.
	 */
	private Widget _show = new Anchor("", false);
	private final Panel _edit = new FlowPanel();
	private final GrowingTextArea _title = new GrowingTextArea();
	private final TextBoxWithDescription _href = new TextBoxWithDescription();
	/**
	 * The target given to every Anchor that setShowValue creates.
	 */
	private String _target = ""; // open links in this window

	public InPlaceEditLink() {
		super(new Link("", ""));

		_edit.addStyleName("inlinePanel");
		_edit.add(_title);
		_edit.add(_href);

		_title.setDescriptionText(BASIC.linkTitle());
		_href.setDescriptionText(BASIC.linkHref());

		_title.addKeyDownHandler(getKeyDownHandler(true));
		_href.addKeyDownHandler(getKeyDownHandler(true));

		setShowWidget(_show);
		setEditWidget(_edit);
	}

	@Override
	protected Link getEditValue() {
		return new Link(_title.getText(), ClientStringUtil.toURL(_href.getText()));
	}

	@Override
	protected void setEditValue(Link value) {
		if (value == null) {
			_title.setText("");
			_href.setText("");
		} else {
			_title.setText(value.getText());
			_href.setText(value.getHrefOrEmpty());
		}
		// Focus goes to the title box, so typing starts there when editing begins.
		_title.setFocus(true);
	}

	@Override
	protected void setShowValue(Link value) {
		if (value == null) {
			// A null value is treated as an empty link and shows an empty Label.
			setShowValue(new Link("", ""));// go recursive
			return;
		}
		// When the title has no text, the anchor shows the href instead. For example, title "" and
		// href "x" shows "x".
		final String text = ClientStringUtil.hasText(value.getText()) ? value
				.getText() : value.getHref();
		// A blank href gives a plain Label that shows only the title text.
		_show = StringUtil.isBlank(value.getHref()) ? new Label(value.getText())
				: new Anchor(text, false, ClientStringUtil.toURL(value.getHref()),
				_target);
		setShowWidget(_show);
	}

	@Override
	protected void setWaitValue(Link value) {
		// nothing to do here

	}

	@Override
	protected String validate(Link value) {
		return null;
	}

	public void setTitleMaxLength(int len) {
		_title.setMaxLength(len);
	}

	public void setHrefMaxLength(int len) {
		_href.setMaxLength(len);
	}

	/**
	 * Which target should be used for links when shown?
	 *
	 * @param target none refers to this frame used for embedded links, _blank
	 *   for new window.
	 */
	public void setTarget(String target) {
		_target = target;
		// Updates an anchor that is already on screen. Anchors created later take their target
		// from _target.
		if (_show instanceof Anchor) {
			( (Anchor)_show ).setTarget(target);
		}
	}

  public void setEditWidth(String width) {
		_title.setWidth(width);
		_href.setWidth(width);
	}

}
