package de.braretix.onx.album.presentation.client;

import com.google.gwt.core.client.GWT;

import de.braretix.gwt.user.client.AsyncProxy;

/**
 * The album functions of the client; {@link #getInstance()} hands out a lazily created async proxy, so the
 * implementation's code is loaded only when it is first used.
 */
public interface AlbumMediator extends AlbumMediatorInterface {

	static AlbumMediator getInstance() {
		return Holder.get();
	}

	/**
	 * Keeps the one proxy.
	 */
	final class Holder {

		private static AlbumMediator _instance;

		private Holder() {
		}

		/**
		 * No lock is needed, as GWT client code runs on one thread, so this null check can't race.
		 */
		static AlbumMediator get() {
			if (_instance == null) {
				_instance = GWT.create(AlbumMediatorProxy.class);
			}
			return _instance;
		}
	}

	/**
	 * AlbumMediatorImpl is the type the proxy loads and forwards the calls to.
	 */
	@AsyncProxy.ConcreteType(AlbumMediatorImpl.class)
	interface AlbumMediatorProxy extends AsyncProxy<AlbumMediatorInterface>, AlbumMediator {
		// nothing to add
	}
}
