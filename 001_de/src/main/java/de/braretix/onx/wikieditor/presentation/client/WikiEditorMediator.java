package de.braretix.onx.wikieditor.presentation.client;

import com.google.gwt.core.client.GWT;

import de.braretix.gwt.user.client.AsyncProxy;

/**
 * Hands out a lazily created async proxy of the wiki editor functions, so the implementation's code is loaded only when it is first
 * used.
 */
public final class WikiEditorMediator {

	private static WikiEditorMediatorInterface _instance;

	private WikiEditorMediator() {
	}

	public static WikiEditorMediatorInterface getInstance() {
		// Made on first use; client code runs on the browser's single thread, so this check needs
		// no lock.
		if (_instance == null) {
			_instance = GWT.create(WikiEditorMediatorProxy.class);
		}
		return _instance;
	}

	/**
	 * The class the proxy loads and forwards calls to.
	 */
	@AsyncProxy.ConcreteType(WikiEditorMediatorImpl.class)
	interface WikiEditorMediatorProxy extends AsyncProxy<WikiEditorMediatorInterface>, WikiEditorMediatorInterface {
		// nothing to add
	}
}
