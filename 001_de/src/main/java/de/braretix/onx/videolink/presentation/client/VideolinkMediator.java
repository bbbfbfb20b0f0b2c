/*
 * Lazy access point to the video-link mediator. On first use getInstance creates a GWT-generated
 * AsyncProxy whose concrete type is VideolinkMediatorImpl, and later calls return that same proxy.
 */
package de.braretix.onx.videolink.presentation.client;

import com.google.gwt.core.client.GWT;

import de.braretix.gwt.user.client.AsyncProxy;

public class VideolinkMediator
{
	private static VideolinkMediatorInterface _instance;

	public static VideolinkMediatorInterface getInstance()
	{
		if (_instance == null)
		{
			_instance = GWT.create(VideolinkMediatorProxy.class);
		}
		return _instance;
	}

	@AsyncProxy.ConcreteType(VideolinkMediatorImpl.class)
	static interface VideolinkMediatorProxy
			extends AsyncProxy<VideolinkMediatorInterface>, VideolinkMediatorInterface
	{
		// nothing to add
	}

}
