/*
 * Declares the GWT RPC service served under "/host" that returns the host properties bean and the
 * server's current date.
 */
package com.ellebex.toro.util.client;

import com.google.gwt.user.client.rpc.RemoteService;

import de.braretix.onx.common.shared.model.HostPropertiesBean;

import java.util.Date;

import org.gwtwidgets.server.spring.GWTRequestMapping;

@GWTRequestMapping("/host")
public interface HostPropertiesController extends RemoteService {

   /**
    * HostPropertiesMediator points its generated proxy at this path.
    */
   public static final String URL = "/host";

   HostPropertiesBean getHostPropertiesBean();
   Date getServerDate();
}
