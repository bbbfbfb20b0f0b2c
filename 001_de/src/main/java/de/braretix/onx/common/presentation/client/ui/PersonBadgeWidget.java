/*
 * Builds a badge for a person on top of BadgeWidget: the constructor first installs a small user
 * image that links to the person's profile, then fills the details area with the type-and-name
 * header and one row per visible profile field. Each field name is run through a translator before
 * display. Blank content entries are dropped, so a field whose content is all blank produces no
 * row at all.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ImageUrlUtil;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Image;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.common.shared.util.CollectionUtil;
import de.braretix.onx.common.shared.util.StringUtil;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.container.presentation.client.ui.ReactProfileComponent;
import de.braretix.onx.person.presentation.client.ProfileFieldNameTranslator;
import de.braretix.onx.person.shared.model.PersonBadgeModel;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class PersonBadgeWidget<T extends PersonBadgeModel> extends BadgeWidget<T> {
	public PersonBadgeWidget(T person, boolean first, boolean last) {
		super(person, first, last);
		addPicture();
		addDetails();
	}
	
	private void addDetails() {
		addTypeAndName();
		addVisibleProfileFields(_badge.getVisibleFields(), ":");
	}

	@Override
	protected final String getNameByType(Type type) {
		// Ignores the type argument, so every person badge reports the profile label.
		return BASIC_CONSTANTS.profile();
	}

	@Override
	protected final Widget getLinkOrLabelWidget() {
		// The name is rendered as a profile link that opens a popup, built with the shared client
		// factory.
		return PersonUtil.profileLink(_badge, ClientFactoryImpl.INSTANCE, PersonUtil.PopupOption.WITH_POPUP);
	}
	
	protected final void addPicture() {
		AnchorPanel ap = new AnchorPanel();
		Image  icon = new Image( ImageUrlUtil.getFullSmallUserImageUrl(_badge.getLogo()));
		icon.addStyleName("userimage");
		ap.add(icon);
		// Clicking the image navigates to the profile history token built from the badge id.
		ap.setTargetHistoryToken(ReactProfileComponent.token(_badge.getId()));
		
		setImage(ap);
		
	}
	
	/**
	 * A null or empty field list adds nothing. The separator is appended to the translated field
	 * name, so a name "Phone" with ":" gives the label "Phone:".
	 */
	protected final void addVisibleProfileFields(@Nullable List<BadgeField> visibleFields, @Nonnull String separator) {
		if (CollectionUtil.isEmpty(visibleFields)) {
			return;
		}
		for (BadgeField field : visibleFields) {
			BadgeField translatedField = ProfileFieldNameTranslator.INSTANCE.translate(field);
			FlowPanel contentPanel = new FlowPanel();
			for (String content : translatedField.getContentList()) {
				if (StringUtil.isBlank(content)) {
					continue;
				}
				contentPanel.add(new Label(content));
			}
			// A row is added only if at least one content entry survived the blank check; for
			// example, content ["", "x"] yields one row holding a single label "x".
			if (contentPanel.getWidgetCount() > 0) {
				addDetailsRow(translatedField.getName() + separator, contentPanel);
			}
		}
		
	}
}
