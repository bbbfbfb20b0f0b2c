/*
 * Shows license problems as a banner at the top of the page. Each show call binds a new copy of
 * the template, inserts it as the first child of the root panel and marks the root with a CSS
 * class. It then adds one localized label per problem, sorted by the enum's natural order and
 * worded by the MessageForProblem visitor.
 */
package de.braretix.onx.license.presentation.client.ui;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.common.collect.Ordering;
import com.google.gwt.core.client.GWT;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.HTMLPanel;
import com.google.gwt.user.client.ui.InlineLabel;
import com.google.gwt.user.client.ui.Panel;
import com.google.gwt.user.client.ui.RootPanel;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.license.shared.model.LicenseProblem;

import java.util.Set;

public class LicenseWarningViewImpl implements LicenseWarningView {

  private static final LicenseWarningViewUIBinder UI_BINDER = GWT.create(LicenseWarningViewUIBinder.class);

  @UiTemplate("templates/LicenseWarningView.ui.xml")
  interface LicenseWarningViewUIBinder extends UiBinder<HTMLPanel, LicenseWarningViewImpl> {
  }

  @UiField
  Panel _problems;

  @Override
  public void show(Set<LicenseProblem> problems) {
    Widget warning = UI_BINDER.createAndBindUi(this);
    // Index 0 places the banner before all existing root content.
    RootPanel.get().insert(warning, 0);
    // A style hook for page CSS while the warning is visible; this class never removes it.
    RootPanel.get().addStyleName("license-warning-visible");

    // Natural order for an enum is declaration order, so the labels appear in the same order
    // regardless of how the set iterates.
    for (LicenseProblem p : Ordering.natural().immutableSortedCopy(problems)) {
      _problems.add(new InlineLabel(p.accept(MessageForProblem.INSTANCE)));
    }
  }

  /**
   * A stateless singleton visitor that maps each problem to its localized message from
   * I18nMediator.LICENSE.
   */
  private static enum MessageForProblem implements LicenseProblem.Visitor<String> {
    INSTANCE;

    @Override
    public String visitCouldNotLoadOrVertify(LicenseProblem licenseProblem) {
      return I18nMediator.LICENSE.couldNotLoadOrVerify();
    }

    @Override
    public String visitExpired(LicenseProblem licenseProblem) {
      return I18nMediator.LICENSE.expired();
    }

    @Override
    public String visitNoDomainMatch(LicenseProblem licenseProblem) {
      return I18nMediator.LICENSE.noDomainMatch();
    }

    @Override
    public String visitTooManyUsers(LicenseProblem licenseProblem) {
      return I18nMediator.LICENSE.tooManyUsers();
    }
  }
}
