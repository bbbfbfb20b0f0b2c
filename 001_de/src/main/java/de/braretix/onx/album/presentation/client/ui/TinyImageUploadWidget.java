/*
 * An upload widget whose HTML part is built by a function handed to the UploadWidget constructor.
 * That function creates a notify-other-users checkbox and registers it with the
 * ConstructionHelper. It then builds a TinyImageUploadHtmlWidget from the upload URL and a
 * post-parameter supplier that combines the checkbox with the given parameters. Finally it adds an
 * allowed-picture-type label and the checkbox to the widget's additional panel.
 */
package de.braretix.onx.album.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.ellebex.toro.common.presentation.ui.AbstractImageUploadHtmlWidget;
import com.ellebex.toro.common.presentation.ui.TinyImageUploadHtmlWidget;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.common.presentation.client.ui.InlineCheckBox;
import de.braretix.onx.common.presentation.client.ui.upload.UploadWidget;
import de.braretix.onx.util.shared.NullPermeableFunction;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class TinyImageUploadWidget extends UploadWidget<TinyImageUploadHtmlWidget> {
	public TinyImageUploadWidget(final String uploadUrl, final boolean multiUpload, final Map<String, String> postParams) {
		super(new NullPermeableFunction<UploadWidget<TinyImageUploadHtmlWidget>.ConstructionHelper, TinyImageUploadHtmlWidget>() {

			@Override
			protected TinyImageUploadHtmlWidget applySafe(UploadWidget<TinyImageUploadHtmlWidget>.ConstructionHelper arg) {
				// One checkbox instance is shared by the post-parameter supplier and the visible
				// panel, so the value that is posted matches what the user sees.
				InlineCheckBox notifyOthersCheckbox = createNotifyOtherUsersCheckbox(arg);
				TinyImageUploadHtmlWidget html = new TinyImageUploadHtmlWidget(uploadUrl, postParamsSupplier(notifyOthersCheckbox,
						postParams));
				Panel hp = html.getAdditionalWidgetsPanel();
				hp.add(new Label(AbstractImageUploadHtmlWidget.getYouCanUploadPictureType()));
				hp.add(notifyOthersCheckbox);
				return html;
			}
		});
	}

	@Nonnull
	private static InlineCheckBox createNotifyOtherUsersCheckbox(UploadWidget<TinyImageUploadHtmlWidget>.ConstructionHelper input) {
		InlineCheckBox result = new InlineCheckBox(I18nMediator.ALBUM.notifyOtherUsers());
		result.setName("notifyOthers");
		return input.registerNotifyOthersCheckbox(result);
	}
}
