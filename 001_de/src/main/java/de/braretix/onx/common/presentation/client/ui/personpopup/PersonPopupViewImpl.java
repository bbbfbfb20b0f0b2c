/*
 * Builds the body of a person popup from a UiBinder template, which fills the fields marked
 * @UiField when the constructor runs. Its setters put a profile link into the title slot and a
 * small image into the image panel. Each badge field adds a label and value pair. The actions
 * panel is handed to callers as a HasWidgets to fill, and it can be shown or detached from the
 * layout.
 */
package de.braretix.onx.common.presentation.client.ui.personpopup;

import com.ellebex.toro.client.Toro;
import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.shared.util.ImageSize;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.HasWidgets;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.SimplePanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.BadgeField;
import de.braretix.onx.common.shared.util.UrlDetector;
import de.braretix.onx.components.presentation.client.ui.AnchorPanel;
import de.braretix.onx.design.client.util.CssClassUtil;
import de.braretix.onx.person.presentation.client.ProfileFieldNameTranslator;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class PersonPopupViewImpl extends Composite implements PersonPopupView {

  /**
   * GWT.create generates the binder implementation; it is static, so every instance shares one
   * binder.
   */
  private static final PersonPopupViewUIBinder UI_BINDER =
      GWT.create(PersonPopupViewUIBinder.class);

  @UiField
  AnchorPanel _imagePanel;
  @UiField
  SimplePanel _title;

  @UiField
  FlowPanel _dynamicAttributes;


  @UiField
  FlowPanel _actions;

  public PersonPopupViewImpl() {
    // initWidget must run before the composite is used; createAndBindUi builds the widget tree and
    // fills every @UiField as it does so.
    initWidget(UI_BINDER.createAndBindUi(this));
  }

  @Override
  public void setName(final PersonTeaserModel person) {
    // PopupOption.WITHOUT_POPUP is passed so the title link is built without the popup option.
    _title.setWidget(PersonUtil.profileLink(person, ClientFactoryImpl.INSTANCE, PersonUtil.PopupOption.WITHOUT_POPUP));
  }

  @Override
  public void setImage(final PersonTeaserModel person) {
    PersonUtil.addImage(_imagePanel, person, ImageSize.SMALL);
  }

  @Override
  public void addDynamicAttribute(final BadgeField attribute) {
    // Translation happens first, so the label shows the translated field name and the value is
    // read from the translated field as well.
    final BadgeField translatedAttribute = ProfileFieldNameTranslator.INSTANCE.translate(attribute);
    final Label title = new Label(translatedAttribute.getName());
    title.setStyleName(CssClassUtil.asWellFormedAndNamespaced("label"));
    _dynamicAttributes.add(title);

    // The content is rendered as HTML so that any URLs in it can become anchor tags.
    final HTMLPanel value = addLinking(translatedAttribute);
    value.addStyleName(CssClassUtil.asWellFormedAndNamespaced("value"));
    _dynamicAttributes.add(value);
  }

  @Nonnull
  private HTMLPanel addLinking(final BadgeField attribute) {
    // ONLY_ON_FOREIGN_DOMAIN is checked against the current domain, so a link opens a new window
    // only when it points to another domain.
    return new HTMLPanel(UrlDetector.addAnchorTags(attribute.getContent(), null,
        UrlDetector.LinkToNewWindow.ONLY_ON_FOREIGN_DOMAIN, Toro.getCurrentDomain(), null, false));
  }

  @Override
  public HasWidgets getActionsPanel() {
    return _actions;
  }

  @Override
  public void removeActionsPanel() {
    // This detaches the panel rather than hiding it, so a later showActionsPanel only changes the
    // visibility of a widget that is no longer in the layout.
    _actions.removeFromParent();
  }


  @Override
  public void showActionsPanel() {
    _actions.setVisible(true);
  }

  @UiTemplate("templates/PersonPopupViewImpl.ui.xml")
  interface PersonPopupViewUIBinder extends UiBinder<Widget, PersonPopupViewImpl> {
  }

}
