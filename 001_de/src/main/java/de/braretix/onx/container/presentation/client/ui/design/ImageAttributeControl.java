/*
 * Provides the theme-editor control for an image-valued attribute: a thumbnail preview plus delete
 * and reset icons, with an upload dialog that opens when the picker panel or the name label is
 * clicked. Each click first POSTs to the CSRF token endpoint, adding the cookie token as a header
 * when one exists, and shows the dialog only once a response arrives. Upload, delete and reset all
 * report to the optional presenter, and delete and reset then redraw through setValue. Without a
 * presenter, delete and reset do nothing and uploads go unreported.
 */
package de.braretix.onx.container.presentation.client.ui.design;

import com.ellebex.toro.account.presentation.ui.SuperAdminFunctionsWidget;
import com.ellebex.toro.common.presentation.ui.ImageUploadDialog;
import com.ellebex.toro.util.client.LoggingUtil;
import com.ellebex.toro.util.client.WidgetUtil;
import com.github.gwtbootstrap.client.ui.base.IconAnchor;
import com.google.common.base.Strings;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.http.client.Request;
import com.google.gwt.http.client.RequestBuilder;
import com.google.gwt.http.client.RequestCallback;
import com.google.gwt.http.client.RequestException;
import com.google.gwt.http.client.Response;
import com.google.gwt.http.client.URL;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiHandler;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.FocusPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ui.UIHtmlPanel;
import de.braretix.onx.common.presentation.client.ui.upload.AbstractOnUploadHandler;
import de.braretix.onx.design.shared.ImageAttributeToStorageServerUrlVisitor;
import de.braretix.onx.design.shared.model.ThemeAttributeType;
import de.braretix.onx.design.shared.model.ThemeAttributeVisitor;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class ImageAttributeControl implements ThemeAttributeControl {

	@UiTemplate("templates/ImageAttributeControl.ui.xml")
	interface ImageAttributeControlUIBinder extends UiBinder<UIHtmlPanel, ImageAttributeControl> {
	}

	@UiField
	FocusPanel _imagePickerPanel;
	@UiField
	HTMLPanel _thumbnail;
	@UiField
	InlineLabel _name;
	@UiField
	IconAnchor _deleteIcon;
	@UiField
	IconAnchor _resetIcon;

	private static final ImageAttributeControlUIBinder UI_BINDER = GWT.create(ImageAttributeControlUIBinder.class);

	/**
	 * The thumbnail currently attached to _thumbnail, kept so setValue can detach it before adding
	 * a new one; null while no value is shown.
	 */
	private Image _preview = null;
	/**
	 * Stays null until setPresenter is called, so every callback checks it before use.
	 */
	private Presenter _presenter = null;

	private final UIHtmlPanel _container = UI_BINDER.createAndBindUi(this);
	private final ImageUploadDialog _dialog;
	private final ThemeAttributeType _type;
	private final String _defaultValue;

	public ImageAttributeControl(@Nonnull final ImageUploadDialog dialog, @Nonnull final ThemeAttributeType type,
			@Nullable final String defaultValue) {
		_defaultValue = defaultValue;
		_dialog = dialog;
		_type = type;
		// The same handler goes on both the picker panel and the name label, so a click on either
		// opens the upload flow.
		addClickHandler(event -> {
			// request a fresh csrf token before opening the upload dialog
			RequestBuilder rb = new RequestBuilder(RequestBuilder.POST, URL.encode("/toro/upload/csrftoken"));
			final String token = getJustToken();
			if (!Strings.isNullOrEmpty(token)) {
				rb.setHeader("just-token", token);
			}
			try {
				// The request has no body. Any response, whatever its status code, opens the
				// dialog.
				rb.sendRequest(null, new RequestCallback() {
					@Override
					public void onResponseReceived(final Request request, final Response response) {
						_dialog.show();
					}
		
					@Override
					public void onError(final Request request, final Throwable exception) {
						LoggingUtil.error(SuperAdminFunctionsWidget.class, exception.getMessage(), exception);
						WidgetUtil.showPopUp(1, exception.getMessage());
					}
				});
			} catch (RequestException e) {
				WidgetUtil.showPopUp(1, e.getMessage());
			}
		});
		// The success flag and server data are ignored here; the presenter is only told that an
		// upload happened.
		dialog.setOnUploadHandler(new AbstractOnUploadHandler() {
			@Override
			public void onUpload(final boolean success, final List<JSONObject> serverData) {
				if (_presenter != null) {
					_presenter.handleImageUploaded();
				}
			}
		});
	}

	/**
	 * JSNI call that reads the named cookie through the $.cookie function on the host page window.
	 * It may yield null or an empty string, and the caller checks for both.
	 */
	@CheckForNull
	public static native String getJustToken() /*-{
		return $wnd.$.cookie("brareTixCsrfToken");
	}-*/;

	private void addClickHandler(@Nonnull final ClickHandler handler) {
		_imagePickerPanel.addClickHandler(handler);
		_name.addClickHandler(handler);
	}

	@Override
	public void setValue(final String value) {
		// The delete icon shows for any non-null value. The reset icon shows only when a default
		// exists and differs from the value. For example, with default "a.png", passing null shows
		// reset and hides delete, while passing "a.png" hides reset and shows delete.
		_deleteIcon.setVisible(value != null);
		_resetIcon.setVisible(_defaultValue != null && !_defaultValue.equals(value));
		// Detaching the old preview first keeps at most one image inside _thumbnail.
		if (_preview != null) {
			_preview.removeFromParent();
			_preview = null;
		}
		if (value != null) {
			// The attribute type converts the stored value into a storage server URL. The dialog
			// receives the same URL so that it opens on the current image.
			final String imagePath = _type.accept(new ImageAttributeToStorageServerUrlVisitor(value));
			_preview = new Image(imagePath);
			_thumbnail.add(_preview);
			_dialog.setImageUrl(imagePath);
		} else {
			_dialog.setImageUrl(null);
		}
	}

	@UiHandler("_deleteIcon")
	public void handleDeleteClick(@Nonnull final ClickEvent event) {
		// The presenter hears about the change before the view redraws. With no presenter set, the
		// click has no effect.
		if (_presenter != null) {
			_presenter.handleAttributeChanged(null);
			setValue(null);
		}
	}

	@UiHandler("_resetIcon")
	public void handleResetClick(@Nonnull final ClickEvent event) {
		if (_presenter != null) {
			_presenter.handleAttributeChanged(_defaultValue);
			setValue(_defaultValue);
		}
	}

	@Override
	public String getValue() {
		return null;
	}

	@Override
	public void setPresenter(final Presenter presenter) {
		_presenter = presenter;
	}

	@Override
	public Widget asWidget() {
		return _container;
	}

	@Override
	public void setName(final String name) {
		// Setting the title to the same text makes the full name appear as a tooltip.
		_name.setText(name);
		_name.setTitle(name);
	}


}
