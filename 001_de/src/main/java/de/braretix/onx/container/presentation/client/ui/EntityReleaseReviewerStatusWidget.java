/*
 * Renders one reviewer row for an entity version release. The row shows a numbered reviewer label,
 * an icon for the review status and a link to the reviewer's profile. Clicking that link asks the
 * reviews presenter to hide without taking any action.
 */
package de.braretix.onx.container.presentation.client.ui;

import static com.ellebex.toro.client.mediator.I18nMediator.LOCALIZED_MESSAGES;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.github.gwtbootstrap.client.ui.Controls;
import com.github.gwtbootstrap.client.ui.FormLabel;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.core.client.GWT;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.resources.client.CssResource;
import com.google.gwt.uibinder.client.UiBinder;
import com.google.gwt.uibinder.client.UiField;
import com.google.gwt.uibinder.client.UiTemplate;
import com.google.gwt.user.client.ui.Composite;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.container.shared.i18n.EntityVersionConstants;
import de.braretix.onx.person.presentation.client.ui.ReviewsView;
import de.braretix.onx.person.shared.model.PersonTeaserWithEntityVersionReviewStatusModel;

import javax.annotation.Nonnull;

public class EntityReleaseReviewerStatusWidget extends Composite
{
    /**
     * nr feeds the localized reviewer label. NEW and IN_REVIEW share the empty checkbox, ACCEPTED
     * shows a check and DECLINED a ban circle. A status not listed here leaves the icon with no
     * type set.
     */
    public EntityReleaseReviewerStatusWidget(@Nonnull final ReviewsView.Presenter presenter, final int nr,
        @Nonnull final PersonTeaserWithEntityVersionReviewStatusModel reviewer)
    {
        initWidget(BINDER.createAndBindUi(this));
        _controlText.add(new Label(_versionMessages.reviewer(nr)));
        final Icon icon = new Icon();
        switch(reviewer.getReviewStatus())
        {
            case NEW:
            case IN_REVIEW:
                icon.setType(IconType.CHECK_EMPTY);
                break;
            case ACCEPTED:
                icon.setType(IconType.CHECK);
                break;
            case DECLINED:
                icon.setType(IconType.BAN_CIRCLE);
                break;
        }
        // The template's appendWithSpace class goes on the icon, which is added before the profile
        // link in the same label.
        icon.addStyleName(_style.appendWithSpace());
        _reviewerLink.add(icon);
        _reviewerLink.add(PersonUtil.profileLink(reviewer.getPersonTeaser(), new ClickHandler()
        {
            @Override
            public void onClick(final ClickEvent event)
            {
                presenter.hideWithoutAction();
            }
        }));
    }

    /**
     * Field initializers run before the constructor body, so this is already set when the label is
     * built.
     */
    private final EntityVersionConstants _versionMessages = LOCALIZED_MESSAGES.entityVersionConstants();
    private static final EntityReleaseReviewerStatusWidgetUiBinder BINDER = GWT.create(
        EntityReleaseReviewerStatusWidgetUiBinder.class);

    @UiField
    WidgetStyle _style;
    @UiField
    FormLabel _controlText;
    @UiField
    Controls _reviewerPanel;
    @UiField
    FormLabel _reviewerLink;

    @UiTemplate(value = "templates/EntityReleaseReviewerStatusWidget.ui.xml")
    interface EntityReleaseReviewerStatusWidgetUiBinder extends UiBinder<Widget, EntityReleaseReviewerStatusWidget>
    {
    }

    interface WidgetStyle extends CssResource
    {
        @Nonnull
        String appendWithSpace();
    }
}
