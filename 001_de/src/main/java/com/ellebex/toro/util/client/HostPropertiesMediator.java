/*
 * Loads and holds the host properties bean for the client through a single shared instance.
 * loadHostPropertyBean must succeed before getHostPropertiesBean returns anything but null, and
 * getClientEntityConfig dereferences that bean, so calling it earlier throws a
 * NullPointerException. A missing per-type config is answered with FallbackClientEntityConfig.
 */
package com.ellebex.toro.util.client;

import com.ellebex.toro.client.mediator.Callback;
import com.ellebex.toro.common.shared.util.UrlUtil;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.rpc.StatusCodeException;

import de.braretix.onx.common.shared.model.ClientEntityConfig;
import de.braretix.onx.common.shared.model.HostPropertiesBean;
import de.braretix.onx.container.shared.model.EntityType;

import javax.annotation.Nonnull;

public final class HostPropertiesMediator {

   public static final HostPropertiesMediator INSTANCE = new HostPropertiesMediator();

   private final HostPropertiesControllerAsync _hostPropertiesProxy;

   /**
    * Set only by a successful load and never reset; a later successful load replaces it.
    */
   private HostPropertiesBean _hostPropertiesBean = null;

   /**
    * The private constructor runs once, for INSTANCE, creating the RPC proxy and binding it to the
    * "/host" URL.
    */
   private HostPropertiesMediator() {
      this._hostPropertiesProxy = GWT.create(HostPropertiesController.class);
      UrlUtil.setRemoteServiceUrl(this._hostPropertiesProxy, HostPropertiesController.URL);
   }

   @Nonnull
   public static ClientEntityConfig getClientEntityConfig(@Nonnull final EntityType type) {
      final ClientEntityConfig result = getHostPropertiesBean().getClientEntityConfig(type);
      return result != null ? result : FallbackClientEntityConfig.INSTANCE;
   }

   public static HostPropertiesBean getHostPropertiesBean() {
      return INSTANCE._hostPropertiesBean;
   }

   public void loadHostPropertyBean(final Callback callback) {

      _hostPropertiesProxy.getHostPropertiesBean(new AsyncCallback<HostPropertiesBean>() {
         // Lives in the anonymous callback, and because retries pass this same object back, the
         // count carries across attempts: up to three retries, so four requests in all.
         private int _try = 0;

         @Override
         public void onSuccess(final HostPropertiesBean result) {
            _hostPropertiesBean = result;
            // The caller's callback runs only after the bean is stored; if loading finally fails
            // it is never called.
            callback.call();
         }

         @Override
         public void onFailure(final Throwable cause) {
            if (cause instanceof StatusCodeException && ((StatusCodeException)cause).getStatusCode() == 500 && _try < 3){
               // retry on server errors, at most three times
               _try++;   
               _hostPropertiesProxy.getHostPropertiesBean(this);
            } else {
               // Any failure other than HTTP 500, or a fourth 500, ends up here, and the bean
               // stays as it was.
               LoggingUtil.error(this, "error when loading host properties", cause);
            }
         }
      });
   }

}
