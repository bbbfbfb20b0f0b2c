/*
 * Serves as the base for history handlers whose widget belongs to an entity; each subclass
 * resolves a history entry's parameters to a GlobalId asynchronously through getItemIdOfWidget.
 * onEntityChanged uses that id to make an EntityId the mediator's current entity and to switch the
 * page's entity-type CSS class once its details arrive. getApp uses the same id to ask
 * EntityMediator which CoreApp serves it, and may first swap the history entry for a redirect
 * token. Both flows call into the EntityMediator singleton.
 */
package de.braretix.onx.container.presentation.client.ui;

import com.ellebex.toro.client.mediator.AbstractHistoryItemHandler;
import com.ellebex.toro.util.client.HostPropertiesMediator;
import com.google.common.collect.ImmutableSet;
import com.google.gwt.user.client.History;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;

import de.braretix.onx.appswitcher.shared.model.CoreApp;
import de.braretix.onx.common.presentation.client.ClientFactory;
import de.braretix.onx.common.shared.util.HistoryToken;
import de.braretix.onx.container.presentation.client.EntityMediator;
import de.braretix.onx.container.shared.model.EntityDetails;
import de.braretix.onx.container.shared.model.EntityId;
import de.braretix.onx.container.shared.model.EntityType;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.design.client.util.CssClassUtil;

import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public abstract class WidgetPartOfEntityHistoryItemHandler extends AbstractHistoryItemHandler {
  protected final ClientFactory _clientFactory;

  protected WidgetPartOfEntityHistoryItemHandler(final ClientFactory clientFactory) {
    _clientFactory = clientFactory;
  }

  /**
   * The caller's callback gets success as soon as the id resolves, before the current entity is
   * set or details load. A null or non-EntityId result leaves the mediator untouched, and a failed
   * details lookup leaves the CSS classes as they were.
   */
  public void onEntityChanged(final List<?> params, final AsyncCallback<Void> afterUpdateCallback) {
    getItemIdOfWidget(params, new AsyncCallback<GlobalId>() {

      @Override
      public void onFailure(Throwable caught) {
        afterUpdateCallback.onFailure(caught);
      }

      @Override
      public void onSuccess(GlobalId result) {
        afterUpdateCallback.onSuccess(null);
        if (result instanceof EntityId) {
          final EntityId entityId = (EntityId) result;
          EntityMediator.getInstance().setCurrentEntityId(entityId);
          EntityMediator.getInstance().getDetailsById((EntityId) result, new AsyncCallback<EntityDetails>() {
            @Override
            public void onSuccess(final EntityDetails details) {
              updateEntityTypeCss(details.getType());
            }

            @Override
            public void onFailure(final Throwable cause) {
            }
          });
        }
      }
    });
  }

  /**
   * Each active entity type's class is added to the root panel only when that type equals newType
   * and is removed otherwise. With null, or a type outside the active set, every type class is
   * removed.
   */
  public static void updateEntityTypeCss(@Nullable final EntityType newType) {
    final RootPanel rootPanel = RootPanel.get();
    final ImmutableSet<EntityType> types = HostPropertiesMediator.getHostPropertiesBean().getActiveOrderedEntityTypes();
    for (EntityType type : types) {
      String cssOfType = CssClassUtil.getStyleForEntityType(type);
      rootPanel.setStyleName(cssOfType, type.equals(newType));
    }
  }

  /**
   * Implementations report the resolved id through the callback; getApp maps a null result to the
   * default entity app.
   */
  public abstract void getItemIdOfWidget(List<?> params, AsyncCallback<GlobalId> callback);

  @Override
  public void getApp(HistoryToken token, List<?> params, Consumer<CoreApp> callback) {
    // A null id maps to ENTITY_DEFAULT without a server lookup, and a failure at either step hands
    // null to the callback.
    getItemIdOfWidget(params, new AsyncCallback<GlobalId>() {
      @Override
      public void onSuccess(GlobalId result) {
        if (result == null) {
          callback.accept(CoreApp.ENTITY_DEFAULT);
          return;
        }
        EntityMediator.getInstance().getAppForGlobalId(result, new AsyncCallback<CoreApp>() {
          @Override
          public void onSuccess(CoreApp result2) {
            // When a redirect token exists, the most recent hash is restored before replaceItem
            // swaps the current history entry, so the redirect replaces the entry rather than
            // pushing a new one.
            Optional<String> redirectLink = redirectLink(result2, result);
            if (redirectLink.isPresent()) {
              _clientFactory.historyManager().restoreMostRecentHashForDeprecatedLink();
              History.replaceItem(redirectLink.get());
            }
            callback.accept(result2);
          }

          @Override
          public void onFailure(Throwable caught) {
            callback.accept(null);
          }
        });
      }

      @Override
      public void onFailure(Throwable caught) {
        callback.accept(null);
      }
    });
  }

  /**
   * The default is no redirect; subclasses return a history token for the app and id that should
   * be redirected.
   */
  protected Optional<String> redirectLink(CoreApp app, GlobalId result) {
    return Optional.empty();
  }
}
