package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the ExceptionConstants texts; the default texts are in {@code ExceptionConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface ExceptionConstants extends Constants {

	String incompatibleRemoteService();

	String objectDoesntExist();

	String runAsyncOnUnavailable();

	String serviceException();

	String stillAdminInEntites();

	String stillAdminInEntitiesHint();

	String valueEmpty();

	String valueTooLarge();

	String wrongPasswordSupplied();
}
