package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Constants of the FooterpagesConstants texts; the default texts are in {@code FooterpagesConstants.properties} beside it, and the dynamic i18n
 * runtime may replace them at run time with the dictionary the server sends.
 */
public interface FooterpagesConstants extends Constants {

	String agb();

	String agbTextPart1();

	String agbTextPart2();

	String agbTextPart3();

	String agbTextPart4();

	String agbTextPart5();

	String agbTextPart6();

	String agbTextPart7();

	String articlesOfAssociation();

	String articlesOfAssociationText();

	String datenschutz();

	String datenschutzTextPart1();

	String datenschutzTextPart2();

	String datenschutzTextPart3();

	String datenschutzTextPart4();

	String hilfe();

	String hilfeText();

	String impressum();

	String impressumText();

	String presse();

	String presseText();

	String uebertoro();

	String uebertoroText();

	String uebertoroTextPart2();

	String uebertoroTextPart3();
}
