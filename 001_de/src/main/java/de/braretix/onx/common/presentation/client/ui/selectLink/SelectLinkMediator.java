package de.braretix.onx.common.presentation.client.ui.selectLink;

import com.google.gwt.core.client.GWT;

import de.braretix.gwt.user.client.AsyncProxy;

/**
 * Hands out a lazily created async proxy of the link selection, so the implementation's code is loaded only when it is first
 * used.
 */
public final class SelectLinkMediator {

	private static SelectLinkInterface _instance;

	private SelectLinkMediator() {
	}

	public static SelectLinkInterface getInstance() {
		// Created on the first call and reused afterwards, so all callers share one proxy.
		if (_instance == null) {
			_instance = GWT.create(SelectLinkMediatorProxy.class);
		}
		return _instance;
	}

	/**
	 * The generated proxy hands each call on to SelectLinkImpl once that class's code has loaded.
	 */
	@AsyncProxy.ConcreteType(SelectLinkImpl.class)
	interface SelectLinkMediatorProxy extends AsyncProxy<SelectLinkInterface>, SelectLinkInterface {
		// nothing to add
	}
}
