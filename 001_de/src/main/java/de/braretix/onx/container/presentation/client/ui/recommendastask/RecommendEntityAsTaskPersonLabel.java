package de.braretix.onx.container.presentation.client.ui.recommendastask;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.ellebex.toro.common.presentation.ui.SpanPanel;
import com.github.gwtbootstrap.client.ui.Icon;
import com.github.gwtbootstrap.client.ui.base.InlineLabel;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.gwt.user.client.ui.Composite;

import de.braretix.onx.container.presentation.shared.model.EntityRecommendationPersonModel;
import de.braretix.onx.container.shared.i18n.EntityConstants;

import javax.annotation.ParametersAreNonnullByDefault;

/**
 * This is a label which shows the name of a person for the entity recommendation dialog.
 * There are two cases when it comes to displaying a person inside the recommend-as-a-task dialog:
 *   If the entity is visible to the person, the item shows
 *   nothing but the person's name.
 *   If the entity is not visible to the person, a small warning icon is
 *   attached after the person's name.
 *
 */
@ParametersAreNonnullByDefault
public class RecommendEntityAsTaskPersonLabel extends Composite
{

  /**
   * Shows the plain name when the entity is visible to the person; otherwise adds a warning icon
   * whose tooltip explains the missing visibility rights.
   */
  public RecommendEntityAsTaskPersonLabel(EntityRecommendationPersonModel item, EntityConstants entityConstants)
  {
    final String fullName = PersonUtil.fullName(item.getPersonTeaserModel());
    if (item.isEntityVisible())
    {
      initWidget(new InlineLabel(fullName));
    }
    else
    {
      SpanPanel panel = new SpanPanel();
      // The trailing space separates the name from the icon.
      panel.add(new InlineLabel(fullName + " "));
      Icon icon = new Icon(IconType.EXCLAMATION_SIGN);
      icon.setTitle(entityConstants.noVisibilityRightsOnRecommendedPage());
      panel.add(icon);
      initWidget(panel);
    }
  }
}
