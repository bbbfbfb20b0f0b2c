/*
 * Asynchronous twin of HostPropertiesController; each call returns at once and passes the result
 * or failure to the callback.
 */
package com.ellebex.toro.util.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import de.braretix.onx.common.shared.model.HostPropertiesBean;

import java.util.Date;

import javax.annotation.Nonnull;

public interface HostPropertiesControllerAsync {

   void getHostPropertiesBean(@Nonnull AsyncCallback<HostPropertiesBean> callback);

   void getServerDate(AsyncCallback<Date> callback);

}
