package de.braretix.onx.container.presentation.client;

/**
 * Creates the one {@link EntityMemberClientService} of the client on first use.
 */
public class EntityMemberClientFactoryImpl implements EntityMemberClientFactory {

	/**
	 * Created on the first call to clientService.
	 */
	private EntityMemberClientService _clientService = null;

	@Override
	public EntityMemberClientService clientService() {
		// Made once and then handed out to every later call.
		if (_clientService == null) {
			_clientService = new EntityMemberClientServiceImpl();
		}
		return _clientService;
	}
}
