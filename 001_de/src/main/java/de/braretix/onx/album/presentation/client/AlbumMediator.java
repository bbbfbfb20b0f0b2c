package de.braretix.onx.album.presentation.client;

import com.google.gwt.core.client.GWT;

import de.braretix.gwt.user.client.AsyncProxy;

/**
 * Hands out a lazily created async proxy of the album functions, so the implementation's code is loaded only when it is first
 * used.
 */
public final class AlbumMediator {

	private static AlbumMediatorInterface _instance;

	private AlbumMediator() {
	}

	public static AlbumMediatorInterface getInstance() {
		if (_instance == null) {
			_instance = GWT.create(AlbumMediatorProxy.class);
		}
		return _instance;
	}

	@AsyncProxy.ConcreteType(AlbumMediatorImpl.class)
	interface AlbumMediatorProxy extends AsyncProxy<AlbumMediatorInterface>, AlbumMediatorInterface {
		// nothing to add
	}
}
