/*
 * Edits how an image is shown: its width and height, spacing, border, alignment and alt text. The
 * constructor parses the incoming pixel strings into the boxes and loads the URL into a hidden
 * measuring image on a shared panel. When that image loads, gotImageSize records the natural size,
 * scales the preview and fills width and height if the caller gave no usable size. The width and
 * height handlers, fit-width and original-size links use the natural size to keep the aspect ratio
 * while the lock is on. Save validates every integer box and passes all values as strings to the
 * callback, and close hides the dialog and reports a cancel.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.Toro;
import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.NoHistoryHyperlink;
import com.ellebex.toro.common.shared.i18n.AlbumConstants;
import com.ellebex.toro.common.shared.model.ValidationException;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.MoreObjects;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.event.dom.client.LoadEvent;
import com.google.gwt.event.dom.client.LoadHandler;
import com.google.gwt.event.logical.shared.ValueChangeEvent;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.ListBox;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RadioButton;
import com.google.gwt.user.client.ui.TextBox;

import de.braretix.onx.common.presentation.client.ui.IntegerTextBox;
import de.braretix.onx.common.presentation.client.ui.JCButton;
import de.braretix.onx.common.presentation.client.ui.JCDialogBox;
import de.braretix.onx.common.presentation.client.ui.ValidatorPanel;
import de.braretix.onx.common.shared.i18n.BasicConstants;
import de.braretix.onx.common.shared.util.StringUtil;

import javax.annotation.Nonnull;

public class ImageEditPopup extends JCDialogBox {
	/**
	 * Receives the dialog's outcome; on save every number arrives as String.valueOf of its box,
	 * and autoSize arrives as "true" or "false".
	 */
	public interface ImageEditCallback {
		/**
		 * callback called with the chosen settings when the popup is saved.
		 */
		void imageEditCallback(String width, String height, String hspace, String vspace, String border, String align,
				String alt, String autoSize);

		/**
		 * callback called when the popup is canceled.
		 */
		void cancelCallback();
	}

	private final static AlbumConstants ALBUM = I18nMediator.ALBUM;

	private final static BasicConstants BASIC = I18nMediator.BASIC_CONSTANTS;
	/**
	 * The preview is scaled to fit inside this 150 by 150 pixel box, keeping its ratio.
	 */
	private final static int DISPLAY_WIDTH = 150;
	private final static int DISPLAY_HEIGHT = 150;

	@UiTemplate("templates/ImageEditPopup.ui.xml")
	interface ImageEditPopupUIBinder extends UiBinder<HTMLPanel, ImageEditPopup> {
	}

	private static final ImageEditPopupUIBinder UI_BINDER = GWT.create(ImageEditPopupUIBinder.class);

	@UiField
	Image _image;

	@UiField
	RadioButton _radioAutomaticSize;

	@UiField
	RadioButton _radioManualSize;

	@UiField
	IconAnchor _fitWidthImage;

	@UiField
	IconAnchor _orgSizeImage;

	@UiField
	IconAnchor _lockAspectImage;

	@UiField
	IntegerTextBox _width;

	@UiField
	IntegerTextBox _height;

	@UiField
	IntegerTextBox _hspace;

	@UiField
	IntegerTextBox _vspace;

	@UiField
	IntegerTextBox _border;

	@UiField
	TextBox _alt;

	@UiField
	ListBox _align;

	@UiField
	Panel _additionalSettingsPanel;

	@UiField
	Panel _manualSizePanel;

	@UiField
	NoHistoryHyperlink _additionalSettingsLabel;

	private final JCButton _close = new JCButton(BASIC.close());
	private final JCButton _save = new JCButton(BASIC.save());

	private final String _url;

	/**
	 * Target width for the fit-width link.
	 */
	private final int _editorWidth;

	private int _orgWidth;

	private int _orgHeight;

	/**
	 * Stays false until the measuring image has loaded, so every aspect-ratio step and both size
	 * links do nothing before the natural size exists.
	 */
	private boolean _orgSizeKnown = false;

	private int _currentWidth;

	private int _currentHeight;

	/**
	 * True only when both incoming width and height parsed; it decides whether gotImageSize may
	 * overwrite the size boxes.
	 */
	private boolean _currentSizeKnown;

	private final ImageEditCallback _imageEditCallback;

	private boolean _lockAspect = true;

	private boolean _autoSize = true;

	/**
	 * Holds the five integer boxes; validate() throws ValidationException when one of them fails,
	 * which the save handler relies on.
	 */
	private final ValidatorPanel.ValidatorPanelUtils _validatorPanelUtils = new ValidatorPanel.ValidatorPanelUtils();

	public ImageEditPopup(final int editorWidth, final String url, final String width, final String height, final String hspace, final String vspace,
			final String border, final String align, final String alt, @Nonnull final ImageEditCallback imageEditCallback) {
		super(false, true, ALBUM.imageSettings());
		_editorWidth = editorWidth;
		_url = url;
		_imageEditCallback = imageEditCallback;
		setContent(UI_BINDER.createAndBindUi(this));

		setUpAlignList();

		_hspace.setIntValue(StringUtil.parsePixels(hspace, 0));
		_vspace.setIntValue(StringUtil.parsePixels(vspace, 0));
		_border.setIntValue(StringUtil.parsePixels(border, 0));

		setAlign(align);
		_alt.setText(MoreObjects.firstNonNull(alt, ""));

		// Height is parsed first, so if width then fails a stale _currentHeight remains, but it is
		// ignored because _currentSizeKnown is false.
		try {
			_currentHeight = StringUtil.parsePixels(height);
			_currentWidth = StringUtil.parsePixels(width);
			_currentSizeKnown = true;
		} catch (final NumberFormatException e) {
			_currentSizeKnown = false;
		}

		if (_currentSizeKnown) {
			_width.setText("" + _currentWidth);
			_height.setText("" + _currentHeight);
		}

		// A separate image is used for measuring because its natural size can be read on load; the
		// load handler is attached before setUrl and removes the image once its size is taken.
		final Image measureSizeImage = new Image();
		measureSizeImage.setStyleName("measureSizeImage");
		measureSizeImage.addLoadHandler(new LoadHandler() {

			@Override
			public void onLoad(final LoadEvent event) {
				gotImageSize(measureSizeImage.getWidth(), measureSizeImage.getHeight());
				measureSizeImage.removeFromParent();
			}
		});
		measureSizeImage.setUrl(_url);

		Toro.MEASURE_IMAGE_SIZE_PANEL.add(measureSizeImage);

		addHandlers();

		addButton(_save);
		addButton(_close);

		initValidation();
	}

	private void addHandlers() {
		// Rewriting the parsed value normalizes the text; with the lock on, height follows by
		// integer division, e.g. natural 800x600 and width 333 gives 333*600/800 = 249. Text that
		// is not an integer leaves both boxes unchanged.
		_width.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				final Integer widthValue = _width.getIntegerValue();
				if (widthValue != null) {
					final int intWidth = widthValue.intValue();
					_width.setIntValue(intWidth);
					if (_lockAspect && _orgSizeKnown) {
						_height.setIntValue(intWidth * _orgHeight / _orgWidth);
					}
				}
			}
		});

		// Mirrors the width handler, e.g. natural 800x600 and height 300 gives width 300*800/600 =
		// 400.
		_height.addChangeHandler(new ChangeHandler() {

			@Override
			public void onChange(final ChangeEvent event) {
				final Integer heightValue = _height.getIntegerValue();
				if (heightValue != null) {
					final int intHeight = heightValue.intValue();
					_height.setIntValue(intHeight);
					if (_lockAspect && _orgSizeKnown) {
						_width.setIntValue(intHeight * _orgWidth / _orgHeight);
					}
				}
			}
		});

		_save.addClickHandler(new ClickHandler() {

			@Override
			public void onClick(final ClickEvent event) {
				// Old errors are cleared first; the callback runs and the dialog hides only when
				// validation passes, otherwise it stays open showing the error.
				_validatorPanelUtils.clearError();
				try {
					_validatorPanelUtils.validate();
					_imageEditCallback.imageEditCallback(String.valueOf(_width.getIntegerValue()), String.valueOf(_height.getIntegerValue()),
							String.valueOf(_hspace.getIntegerValue()), String.valueOf(_vspace.getIntegerValue()),
							String.valueOf(_border.getIntegerValue()), getAlign(), _alt.getText(), String.valueOf(_autoSize));
					hide();
				} catch (final ValidationException e) {
					// error was displayed
				}
			}

		});

		// Hides before reporting the cancel to the caller.
		_close.addClickHandler(new ClickHandler() {
			@Override
			public void onClick(final ClickEvent event) {
				hide();
				_imageEditCallback.cancelCallback();
			}
		});
	}

	/**
	 * Width and height must be at least 1, the spacing and border boxes at least 0, and all five
	 * are mandatory.
	 */
	private void initValidation() {
		_width.setMandatory(true);
		_width.setMinValue(1);
		_width.setMaxValue(Integer.MAX_VALUE);
		_width.setFieldName(ALBUM.width());
		_validatorPanelUtils.addWrappedValidatable(_width);
		
		_height.setMandatory(true);
		_height.setMinValue(1);
		_height.setMaxValue(Integer.MAX_VALUE);
		_height.setFieldName(ALBUM.height());
		_validatorPanelUtils.addWrappedValidatable(_height);
		
		_hspace.setMandatory(true);
		_hspace.setMinValue(0);
		_hspace.setMaxValue(Integer.MAX_VALUE);
		_hspace.setFieldName(ALBUM.horizontalSpace());
		_validatorPanelUtils.addWrappedValidatable(_hspace);
		
		_vspace.setMandatory(true);
		_vspace.setMinValue(0);
		_vspace.setMaxValue(Integer.MAX_VALUE);
		_vspace.setFieldName(ALBUM.horizontalSpace());
		_validatorPanelUtils.addWrappedValidatable(_vspace);
		
		_border.setMandatory(true);
		_border.setMinValue(0);
		_border.setMaxValue(Integer.MAX_VALUE);
		_border.setFieldName(ALBUM.horizontalSpace());
		_validatorPanelUtils.addWrappedValidatable(_border);
	}

	/**
	 * The first entry is the one setAlign falls back to.
	 */
	private void setUpAlignList() {
		_align.addItem(ALBUM.alignTopBottom(), "");
		_align.addItem(ALBUM.alignLeft(), "left");
		_align.addItem(ALBUM.alignRight(), "right");
	}

	/**
	 * Selects the entry whose stored value equals align exactly; a null or unknown value selects
	 * index 0.
	 */
	private void setAlign(final String align) {
		for (int i = 0; i < _align.getItemCount(); ++i) {
			if (_align.getValue(i).equals(align)) {
				_align.setSelectedIndex(i);
				return;
			}
		}
		_align.setSelectedIndex(0);
	}

	/**
	 * The manual size boxes are shown only while automatic size is off.
	 */
	private void setAutoSize(final boolean autoSize) {
		_manualSizePanel.setVisible(!autoSize);
		_autoSize = autoSize;
	}

	private String getAlign() {
		return _align.getValue(_align.getSelectedIndex());
	}

	/**
	 * The preview scale is the smaller of the two ratios, e.g. a 600x300 image gives 0.25 and 0.5,
	 * so 0.25 and a 150x75 preview. The preview URL is set only here, so the preview appears after
	 * measuring.
	 */
	private void gotImageSize(final int width, final int height) {
		_orgWidth = width;
		_orgHeight = height;
		_orgSizeKnown = true;
		final float scaleX = DISPLAY_WIDTH / ((float) width);
		final float scaleY = DISPLAY_HEIGHT / ((float) height);
		final float scale = Math.min(scaleX, scaleY);
		_image.setWidth(scale * width + "px");
		_image.setHeight(scale * height + "px");
		_image.setUrl(_url);
		if (!_currentSizeKnown) {
			_width.setIntValue(_orgWidth);
			_height.setIntValue(_orgHeight);
		}
	}

	/**
	 * Both radios drive the same flag; each event carries that radio's own checked state, so the
	 * manual one is inverted.
	 */
	@UiHandler("_radioAutomaticSize")
	void onSetAutomaticSize(final ValueChangeEvent<Boolean> e) {
		setAutoSize(e.getValue());
	}

	@UiHandler("_radioManualSize")
	void onSetManualSize(final ValueChangeEvent<Boolean> e) {
		setAutoSize(!e.getValue());
	}

	/**
	 * With the lock on, height is scaled to match, e.g. editor width 600 and natural 1200x800 give
	 * height 600*800/1200 = 400.
	 */
	@UiHandler("_fitWidthImage")
	void onFitWidth(final ClickEvent e) {
		if (_orgSizeKnown) {
			_width.setIntValue(_editorWidth);
			if (_lockAspect) {
				_height.setIntValue(_editorWidth * _orgHeight / _orgWidth);
			}
		}
	}

	/**
	 * Restores the natural size regardless of the lock, since that size already has the natural
	 * ratio.
	 */
	@UiHandler("_orgSizeImage")
	void onOrgSize(final ClickEvent e) {
		if (_orgSizeKnown) {
			_width.setIntValue(_orgWidth);
			_height.setIntValue(_orgHeight);
		}
	}

	/**
	 * Only flips the flag and its icon and tooltip; the current boxes are not recomputed.
	 */
	@UiHandler("_lockAspectImage")
	void onToggleLockAspect(final ClickEvent e) {
		_lockAspect = !_lockAspect;
		if (_lockAspect) {
			_lockAspectImage.setIcon(IconType.LOCK);
			_lockAspectImage.setTitle(ALBUM.lockAspectRatio());
		} else {
			_lockAspectImage.setIcon(IconType.UNLOCK);
			_lockAspectImage.setTitle(ALBUM.unlockAspectRatio());
		}
	}

	/**
	 * The link text always names the action that the next click will perform.
	 */
	@UiHandler("_additionalSettingsLabel")
	void onToggleAdittionalSettings(final ClickEvent e) {
		_additionalSettingsPanel.setVisible(!_additionalSettingsPanel.isVisible());
		_additionalSettingsLabel.setText(_additionalSettingsPanel.isVisible() ? ALBUM.hideAdditionalSettings()
				: ALBUM.showAdditionalSettings());
	}
}
