package de.braretix.onx.person.presentation.client.ui.presenter;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.github.gwtbootstrap.client.ui.constants.IconType;
import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableList;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.Panel;

import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.presentation.client.ui.BoxedInfoWidget;
import de.braretix.onx.common.presentation.client.ui.OnxPage;
import de.braretix.onx.common.presentation.client.ui.PlaceHolderPanel;
import de.braretix.onx.common.shared.model.ComponentModel;
import de.braretix.onx.person.shared.i18n.ProfileConstants;
import de.braretix.onx.person.shared.model.PersonDetailsModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public class ProfileOverviewPresenter {

   private static final ProfileConstants PROFILE = I18nMediator.PROFILE;

   private final ClientFactory _clientFactory;

   private final OnxPage _view = new OnxPage();
   private final PersonDetailsModel _person;
   private final Predicate<ComponentModel> _componentFilter;

   public ProfileOverviewPresenter(final PersonDetailsModel person, final ClientFactory clientFactory) {
      this(person, clientFactory, Predicates.<ComponentModel> alwaysTrue());
   }

   /**
    * The filter decides which of the person's components are placed at all; the two-argument
    * constructor passes a filter that keeps every component.
    */
   public ProfileOverviewPresenter(final PersonDetailsModel person, final ClientFactory clientFactory, final Predicate<ComponentModel> componentFilter) {
      _clientFactory = clientFactory;
      _componentFilter = componentFilter;
      _person = person;

      // The blocked and deactivated notices are added to the bottom-left panel before any
      // components, so they always appear above the bottom-left components; a person who is both
      // blocked and inactive gets both notices.
      if (_person.isBlocked()) {
         _view.getBottomLeft().add(createBoxedInfoPanel(PROFILE.profileHasBeenBlocked(), ""));
      }
      if (!_person.isActive()) {
         _view.getBottomLeft().add(createBoxedInfoPanel(PROFILE.profileDeactived(), ""));
      }
      addComponents();
   }

   @Nonnull
   private FlowPanel createBoxedInfoPanel(final String closeTitle, final String closeText) {
      final FlowPanel result = new FlowPanel();
      result.addStyleName("component");
      result.add(new BoxedInfoWidget(closeTitle, closeText, IconType.LOCK));
      return result;
   }

   private void addComponents() {
      final List<ComponentModel> topLeft = new ArrayList<>();
      final List<ComponentModel> topRight = new ArrayList<>();
      final List<ComponentModel> center = new ArrayList<>();
      final List<ComponentModel> bottomLeft = new ArrayList<>();
      final List<ComponentModel> bottomRight = new ArrayList<>();

      final ImmutableList<ComponentModel> filteredComponents = FluentIterable.from(_person.getComponents())
            .filter(_componentFilter).toList();
      for (final ComponentModel c : filteredComponents) {
         // Components whose position matches none of the five cases are dropped silently and never
         // rendered.
         switch (c.getPositionConfig().getPosition()) {
            case BOTTOM_LEFT:
               bottomLeft.add(c);
               break;
            case BOTTOM_RIGHT:
               bottomRight.add(c);
               break;
            case CENTER:
               center.add(c);
               break;
            case TOP_LEFT:
               topLeft.add(c);
               break;
            case TOP_RIGHT:
               topRight.add(c);
               break;
            default:
               break;
         }
      }

      addSortedToPanel(_view.getTopLeft(), topLeft);
      addSortedToPanel(_view.getTopRight(), topRight);
      addSortedToPanel(_view.getCenter(), center);
      addSortedToPanel(_view.getBottomLeft(), bottomLeft);
      addSortedToPanel(_view.getBottomRight(), bottomRight);
   }

   private void addSortedToPanel(final Panel panel, final List<ComponentModel> components) {
      Collections.sort(components, new Comparator<ComponentModel>() {
         @Override
         public int compare(final ComponentModel o1, final ComponentModel o2) {
            // Orders are compared by subtraction, so components with equal order keep their
            // relative position from the person's component list, since the sort is stable.
            return o1.getPositionConfig().getOrder() - o2.getPositionConfig().getOrder();
         }
      });

      // Invisible components still take part in sorting but get no placeholder, so they leave no
      // gap in the panel.
      for (final ComponentModel c : components) {
         if (c.getPositionConfig().isVisible()) {
            final PlaceHolderPanel placeholder = new PlaceHolderPanel();
            // The placeholder is added to the panel before it is handed to the component factory,
            // which keeps the panel order fixed even if the replacement widget is filled in later.
            panel.add(placeholder);
            _clientFactory.componentFactory().replacePlaceHolderWithProfileComponentWidget(placeholder, c, _person);
         }
      }
   }

   @Nonnull
   public OnxPage getView() {
      return _view;
   }
}
