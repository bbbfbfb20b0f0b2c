package de.braretix.onx.common.presentation.client.ui.components;

import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import javax.annotation.Nonnull;

/**
 * The mediaCaption.
 *
 */
public class MediaCaption extends Composite {

	@UiTemplate("templates/MediaCaption.ui.xml")
	interface MediaCaptionUiBinder extends UiBinder<HTMLPanel, MediaCaption> {
	}

	/**
	 * Binds the fields below from templates/MediaCaption.ui.xml; field names must match the
	 * template.
	 */
	private static final MediaCaptionUiBinder UIBINDER = GWT.create(MediaCaptionUiBinder.class);
	@UiField
	FlowPanel _icon;
	@UiField
	FlowPanel _caption;
	@UiField
	FlowPanel _subCaption;
	@UiField
	FlowPanel _body;

	/**
	 * Constructor.
	 */
	public MediaCaption() {
		initWidget(UIBINDER.createAndBindUi(this));
	}

	/**
	 * Sets the icon of the media caption
	 */
	public void setIcon(@Nonnull final Widget icon) {
		_icon.clear();
		_icon.add(icon);
	}

	/**
	 * Sets the caption of the media caption
	 */
	public void setCaption(@Nonnull final Widget caption) {
		_caption.clear();
		_caption.add(caption);
	}

	/**
	 * Sets a caption label on the media caption
	 */
	public void setCaption(@Nonnull final String caption) {
		final Label captionLabel = new Label(caption);
		// The title repeats the caption so that text cut off by the layout can still be read as a
		// tooltip.
		captionLabel.setTitle(caption);
		setCaption(captionLabel);
	}

	/**
	 * Sets the subcaption of the media caption
	 */
	public void setSubcaption(@Nonnull final Widget subcaption) {
		// Replaces all subcaptions, including those added by addSubcaption.
		_subCaption.clear();
		_subCaption.add(subcaption);
	}

	/**
	 * Adds element to list of subcaptions
	 *
	 * @param subcaption
	 */
	public void addSubcaption(@Nonnull final Widget subcaption) {
		// Appends without clearing, unlike the setters.
		_subCaption.add(subcaption);
	}
}
