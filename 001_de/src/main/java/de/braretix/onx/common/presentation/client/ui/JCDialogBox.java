package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.account.presentation.ui.LoginManagerImpl;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.client.model.DeactivatableDialogBoxType;
import com.ellebex.toro.common.shared.util.ClientStringUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.dom.client.Element;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.event.logical.shared.ValueChangeHandler;
import com.google.gwt.safehtml.shared.SafeHtml;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.Event;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.DialogBox;
import com.google.gwt.user.client.ui.FlexTable;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.Grid;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.PopupPanel;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.components.presentation.client.ui.ShowPopupUtils;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * Custom dialog box.
 */
public class JCDialogBox extends DialogBox implements NoActionCloseCallback, DialogBoxView {

	/**
	 * DEFAULT has an empty CSS class, so applySize adds no class for it; only UNRESTRICTED adds
	 * one.
	 */
	public enum Size {
		DEFAULT(""),
		UNRESTRICTED("unrestricted");
		
		private final String _cssClass;
		private Size(@Nonnull final String cssClass) {
			this._cssClass = cssClass;
		}
		@Nonnull
		public String getCssClass(){
			return _cssClass;
		}
		
	}
	/**
	 * Binds the caption template; shared by all captions because the binder holds no per-instance
	 * state.
	 */
	private static final JCDialogBoxCaptionUiBinder UI_BINDER = GWT.create(JCDialogBoxCaptionUiBinder.class);

	private static final String DIALOGBOXSTYLE_DEFAULT = "jc-dialogbox";

	private static final BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;

	private static final int MIN_POPUP_POSITION_IN_PX = 20;

	protected final SimplePanel _contentPanel;

	protected FlowPanel _buttonPanel;

	@UiTemplate("templates/JCDialogBoxCaption.ui.xml")
	interface JCDialogBoxCaptionUiBinder extends UiBinder<HTMLPanel, JCDialogBoxCaption> {
	}

	@ParametersAreNonnullByDefault
	public static class JCDialogBoxCaption extends FocusPanel implements DialogBox.Caption {

		@UiField
		HTML _text;
		@UiField
		FlowPanel _actions;

		public JCDialogBoxCaption() {
			add(UI_BINDER.createAndBindUi(this));
		}

		/**
		 * Replaces every current action; a null action just leaves the actions area empty.
		 */
		private void setAction(@Nullable final Widget action) {
			_actions.clear();
			if (action != null) {
				_actions.add(action);
			}
		}

		/**
		 * Used to add more actions e.g. additional deactivate checkbox
		 *
		 * @param action action to add
		 */
		public void addAction(final Widget action) {
			_actions.add(action);
		}

		public void clearActions(){
			_actions.clear();
		}

		@Override
		public String getHTML() {
			return _text.getHTML();
		}

		@Override
		public void setHTML(final String html) {
			_text.setHTML(html);
		}

		@Override
		public String getText() {
			return _text.getText();
		}

		@Override
		public void setText(final String text) {
			_text.setText(text);
		}

		@Override
		public void setHTML(final SafeHtml html) {
			_text.setHTML(html);
		}
	}

	protected final InlineCheckBox _deactivateDialogBoxCheckBox;

	protected final JCClosePopupIcon _closeIcon;

	protected Widget _content = null;

	protected final FlexTable _container;

	protected DeactivatableDialogBoxType _deactivatableDialogBoxType;
	protected final Size _size;

	/**
	 * Create a new JCDialogBox.
	 *
	 * @param autoHide whether the dialog box should be hidden when the user clicks outside of it, see {@link PopupPanel#PopupPanel(boolean)}
	 * @param modal whether the dialog box is modal - users should be able to interact only with the dialog box
	 * @param headingText the label of the dialog box (can be null, see {@link DialogBox#setHTML(String)})
	 * @param size the size of the dialog box (see {@link Size})
	 */
	public JCDialogBox(final boolean autoHide, final boolean modal, @Nullable final String headingText, @Nonnull final Size size) {
		// The caption must be passed to the super constructor; getCaption casts to
		// JCDialogBoxCaption and relies on it.
		super(autoHide, modal, new JCDialogBoxCaption());
		this._contentPanel = new SimplePanel();
		this._container = new FlexTable();
		this._size = size;

		this._closeIcon = new JCClosePopupIcon(this);
		getCaption().setAction(_closeIcon);

		this._deactivateDialogBoxCheckBox = new InlineCheckBox(BASIC.doNotShowThisMessageAgain());
		// Each change of the checkbox is stored for the current type; with no type set the change
		// is ignored. A null value is stored as false.
		_deactivateDialogBoxCheckBox.addValueChangeHandler(new ValueChangeHandler<Boolean>() {
			@Override
			public void onValueChange(final ValueChangeEvent<Boolean> event) {
				if (_deactivatableDialogBoxType != null) {
					LoginManagerImpl.getInstance().setDialogBoxTypeDeactivated(
							_deactivatableDialogBoxType, event.getValue() != null ? event.getValue() : false);
				}
			}
		});
		// Set after the handler is registered; setValue without the fire flag sends no event, so
		// nothing is stored here.
		_deactivateDialogBoxCheckBox.setValue(false);

		if (headingText != null) {
			this.setText(headingText);
		}

		_container.setStyleName(DIALOGBOXSTYLE_DEFAULT);
		this.setWidget(_container);
		// Glass is enabled only for modal boxes, so non-modal boxes leave the page usable.
		if (modal) {
			setGlassEnabled(true);
		}
		applySize();
		_contentPanel.setStyleName("db_content");
		// Content always sits in row 1; addButton uses row 2 and setFooter appends below the last
		// row.
		this._container.setWidget(1, 0, _contentPanel);

	}

	/**
	 * Create a new JCDialogBox with {@link Size#DEFAULT}.
	 *
	 * @param autoHide whether the dialog box should be hidden when the user clicks outside of it, see {@link PopupPanel#PopupPanel(boolean)}
	 * @param modal whether the dialog box is modal - users should be able to interact only with the dialog box
	 * @param headingText the label of the dialog box (can be null, see {@link DialogBox#setHTML(String)})
	 */
	public JCDialogBox(final boolean autoHide, final boolean modal, @Nullable final String headingText) {
		this(autoHide, modal, headingText, Size.DEFAULT);
	}


	/**
	 * Create a new JCDialogBox with the given size.
	 *
	 * The dialogbox has no headingText. <br>
	 * (See {@link #JCDialogBox(boolean, boolean, String)})
	 *
	 * @param autoHide whether the dialog box should be hidden when the user clicks outside of it (see {@link PopupPanel#PopupPanel(boolean)})
	 * @param modal whether the dialog box is modal - users should be able to interact only with the dialog box
	 * @param size the size of the dialog box
	 */
	public JCDialogBox(final boolean autoHide, final boolean modal, @Nonnull final Size size) {
		this(autoHide, modal, null, size);
	}

	/**
	 * Create a new JCDialogBox with {@link Size#DEFAULT}.
	 *
	 * @param autoHide whether the dialog box should be hidden when the user clicks outside of it (see {@link PopupPanel#PopupPanel(boolean)})
	 * @param modal whether the dialog box is modal - users should be able to interact only with the dialog box
	 */
	public JCDialogBox(final boolean autoHide, final boolean modal) {
		this(autoHide, modal, null, Size.DEFAULT);
	}
	/**
	 * Create a new JCDialogBox with {@link Size#DEFAULT}.
	 *
	 * The dialogbox will be modal and has no headingText. <br>
	 * (See {@link #JCDialogBox(boolean, boolean, String)})
	 *
	 * @param autoHide whether the dialog box should be hidden when the user clicks outside of it (see {@link PopupPanel#PopupPanel(boolean)})
	 */
	public JCDialogBox(final boolean autoHide) {
		this(autoHide, true);
	}

	/**
	 * Create a new JCDialogBox with {@link Size#DEFAULT}.
	 *
	 * The dialogbox will be modal, with an empty headline and not auto-hide. (See {@link #JCDialogBox(boolean)})
	 */
	public JCDialogBox() {
		this(false);
	}

	/**
	 * Create a new JCDialogBox with {@link Size#DEFAULT}.
	 *
	 * The dialogbox will not auto-hide and modal. (See {@link #JCDialogBox(boolean)})
	 *
	 * @param headingLabel the headline of the dialog box (can be null - see {@link DialogBox#setText(String)} and {@link DialogBox#setHTML(String)})
	 */
	public JCDialogBox(@Nullable final String headingLabel) {
		this(false, true, headingLabel);
	}

	@Override
	public JCDialogBoxCaption getCaption() {
		return (JCDialogBoxCaption) super.getCaption();
	}

	@Override
	public void hideWithoutAction() {
		this.hide();
	}

	@Override
	public void setContent(final IsWidget newcontent) {
		if (_content != null) {
			_content.removeFromParent();
			_content = null;
		}

		if (newcontent != null) {
			if (_deactivatableDialogBoxType != null) {
				final Grid contentGrid = new Grid(2, 1);
				contentGrid.setWidget(0, 0, newcontent);
				contentGrid.setWidget(1, 0, this._deactivateDialogBoxCheckBox);
				// Syncs the checkbox to the stored setting each time content is set, so it
				// reflects the current type.
				this._deactivateDialogBoxCheckBox.setValue(LoginManagerImpl.getInstance().isDialogBoxTypeDeactivated(_deactivatableDialogBoxType));
				_content = contentGrid;
			}
			else {
				_content = newcontent.asWidget();
			}
			addContentStyle("content");
			this._contentPanel.setWidget(_content);
		}
	}

	/**
	 * Adds a style to dialog box content.
	 *
	 * @param styleName style name
	 */
	public void addContentStyle(final String styleName) {
		if (_content != null) {
			_content.addStyleName(styleName);
		}
	}

	/**
	 * @deprecated Just don't
	 */
	@Deprecated
	@Override
	public void addStyleName(final String style) {
		super.addStyleName(style);
	}

	/**
	 * Each call appends a new row, so footers stack in call order below the buttons row if it
	 * exists.
	 */
	public void setFooter(final Widget newcontent) {
		this._container.setWidget(this._container.getRowCount(), 0, newcontent);
	}

	/**
	 * The panel is created lazily in row 2. Only the newest button keeps the "last" dependent
	 * style; a null button only removes that style from the previous one.
	 */
	public void addButton(final JCButton button) {
		if (_buttonPanel == null) {
			_buttonPanel = new FlowPanel();
			_buttonPanel.addStyleName("buttonPanel");
			if (_container.getRowCount() > 2) {
				_container.insertRow(2);
			}
			_container.setWidget(2, 0, _buttonPanel);
		}
		if (_buttonPanel.getWidgetCount() > 0) {
			final Widget previous = _buttonPanel.getWidget(_buttonPanel.getWidgetCount() - 1);
			previous.removeStyleDependentName("last");
		}
		if (button != null) {
			_buttonPanel.add(button);
			button.addStyleDependentName("last");
		}
	}

	private boolean _shown = false;

	@Override
	public void hide() {
		_shown = false;
		super.hide();
	}

	@Override
	public void hide(final boolean autoClosed) {
		_shown = false;
		super.hide(autoClosed);
	}

	@Override
	public void show() {
		// Shown before measuring, because offset sizes are only meaningful once attached.
		superShow();

		_shown = true;
		// Centers in the visible viewport. Example: scroll 0, client width 1000, box 400 gives
		// left 300. If the box is wider than the window the result is not positive and 20 px is
		// used instead.
		int left = Window.getScrollLeft() + (Window.getClientWidth() - this.getOffsetWidth()) / 2;
		int top = Window.getScrollTop() + (Window.getClientHeight() - this.getOffsetHeight()) / 2;
		setPopupPosition(left > 0 ? left : MIN_POPUP_POSITION_IN_PX, top > 0 ? top : MIN_POPUP_POSITION_IN_PX);
	}

	private void superShow() {
		ShowPopupUtils.showPopupAction(this, this._container, new ShowPopupUtils.ShowPopupCallback() {
			@Override
			public void action() {
				JCDialogBox.super.show();
			}
		});
	}

	/**
	 * Unlike show(), the position is set before showing and is not clamped or centered.
	 */
	public void show(final int left, final int top) {
		setPopupPosition(left, top);
		superShow();
		_shown = true;
	}

	@Override
	public void center() {
		final int clientHeight = Window.getClientHeight();
		final int clientWidth = Window.getClientWidth();
		final int offsetWidth = this.getOffsetWidth();
		final int offsetHeight = this.getOffsetHeight();
		// Centers when not yet showing, or when the box fits the window in both directions; a
		// showing box larger than the window keeps its position so it is not moved off screen.
		if(!isShowing() || clientHeight > offsetHeight && clientWidth > offsetWidth) {
			ShowPopupUtils.showPopupAction(this, this._container, new ShowPopupUtils.ShowPopupCallback() {
				@Override
				public void action() {
					JCDialogBox.super.center();
				}
			});
		}
	}

	/**
	 * Shows the dialogbox if the dialog is not deactivated
	 * @return true if the dialogbox was show or false if it wasn't because it's deactivated
	 */
	public boolean showIfNotDeactivated() {
		if (_deactivatableDialogBoxType == null) {
			show();
			return true;
		}
		if (LoginManagerImpl.getInstance().isDialogBoxTypeDeactivated(_deactivatableDialogBoxType)) {
			return false;
		}
		show();
		return true;
	}

	@Override
	public void setPopupPositionAndShow(final PopupPanel.PositionCallback callback) {
		ShowPopupUtils.showPopupAction(this, this._container, new ShowPopupUtils.ShowPopupCallback() {
			@Override
			public void action() {
				JCDialogBox.super.setPopupPositionAndShow(callback);
			}
		});
	}

	public boolean isShown() {
		return _shown;
	}

	/**
	 * Rebuilds the current content so the checkbox wrapper is added or removed for the new type.
	 */
	public void setDeactivatableDialogBoxType(final DeactivatableDialogBoxType deactivatableDialogBoxType) {
		this._deactivatableDialogBoxType = deactivatableDialogBoxType;
		setContent(_content);
	}

	public DeactivatableDialogBoxType getDeactivatableDialogBoxType() {
		return _deactivatableDialogBoxType;
	}

	public void setCloseIconVisible(final boolean visible) {
		_closeIcon.setVisible(visible);
	}
	
	@Override
	public void setHeadline(final String headline) {
		this.setText(headline);
	}
	
	@Override
	protected void onPreviewNativeEvent(final Event.NativePreviewEvent previewEvent) {
		// Canceled events or events without a native event are passed on unchanged.
		if (previewEvent.isCanceled() || previewEvent.getNativeEvent() == null) {
			super.onPreviewNativeEvent(previewEvent);
			return;
		}
		
		final Event event = Event.as(previewEvent.getNativeEvent());
		
		// Mouse wheel events and clicks on the page scrollbar are consumed so a modal box does not
		// treat them as outside clicks.
		if (event.getTypeInt() == Event.ONMOUSEWHEEL || isScrollbarClickEvent(event)) {
			previewEvent.consume();
		}
		super.onPreviewNativeEvent(previewEvent);
	}
	
	/**
	 * Scrollbar clicks are taken to be mouse down, click or touch start events whose target is the
	 * HTML element itself.
	 */
	private boolean isScrollbarClickEvent(@Nonnull final Event event) {
		if(event.getTypeInt() != Event.ONMOUSEDOWN && event.getTypeInt() != Event.ONCLICK && event.getTypeInt() != Event.ONTOUCHSTART){
			return false;
		}
		if(!Element.is(event.getEventTarget())){
			return false;
		}
		final Element element = Element.as(event.getEventTarget());

		return "HTML".equals(element.getTagName());
	}

	/**
	 * Called from the constructor, so subclasses overriding getSize must not depend on their own
	 * fields.
	 */
	private void applySize() {
		final String cssClassString = getSize().getCssClass();
		if(ClientStringUtil.hasText(cssClassString)){
			getElement().addClassName(cssClassString);
		}
	}

	@Nonnull
	protected Size getSize() {
		return _size;
	}
}
