/*
 * Base for badges built from a teaser model, which subclasses turn into rows of the details table
 * that BadgeWidgetBase provides. The subclass supplies the type's display name and the name
 * widget, and helper methods wrap entity lists or a person profile into link containers.
 */
package de.braretix.onx.common.presentation.client.ui;

import com.ellebex.toro.common.presentation.ui.PersonUtil;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.IsWidget;
import com.google.gwt.user.client.ui.Widget;

import de.braretix.onx.common.presentation.client.ClientFactoryImpl;
import de.braretix.onx.common.shared.model.LongId;
import de.braretix.onx.common.shared.model.Teaser;
import de.braretix.onx.common.shared.model.Type;
import de.braretix.onx.container.presentation.client.EntityUtils;
import de.braretix.onx.container.shared.model.EntityInfo;
import de.braretix.onx.person.shared.model.PersonTeaserModel;

import java.util.List;

import javax.annotation.CheckForNull;
import javax.annotation.Nullable;

public abstract class BadgeWidget<B extends Teaser<? extends LongId, ? extends Type>> extends BadgeWidgetBase {

  protected final B _badge;

  public BadgeWidget(final B badge, final boolean first, final boolean last) {
    super(first, last);
    _badge = badge;
  }

  /**
   * Adds one row whose label is the type name followed by a colon. If getNameByType returns "X",
   * the label cell reads "X:" plus the non-breaking space that addDetailsRow appends.
   */
  protected final void addTypeAndName() {
    addDetailsRow(getNameByType(_badge.getType()) + ":", getLinkOrLabelWidget(), null);
  }

  protected abstract String getNameByType(final Type type);

  protected abstract Widget getLinkOrLabelWidget();

  /**
   * A null list gives null, so the caller can skip the row. An empty list still gives an empty
   * container.
   */
  protected @CheckForNull IsWidget getLinksOrLabelsWidget(final @Nullable List<EntityInfo> teasers) {
    if (teasers != null) {
      final FlowPanel container = new FlowPanel();
      EntityUtils.addEntityNameLinksOrLabels(container, teasers);
      return container;
    } else {
      return null;
    }
  }

  /**
   * Wraps the profile link in a container, with its popup enabled. A null profile gives null.
   */
  protected @CheckForNull IsWidget getLinksOrLabelsWidget(final @Nullable PersonTeaserModel profile) {
    if (profile != null) {
      final FlowPanel container = new FlowPanel();
      container.add(PersonUtil.profileLink(profile, ClientFactoryImpl.INSTANCE, PersonUtil.PopupOption.WITH_POPUP));
      return container;
    } else {
      return null;
    }
  }

}
