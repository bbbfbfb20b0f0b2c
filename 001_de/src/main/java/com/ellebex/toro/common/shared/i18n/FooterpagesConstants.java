package com.ellebex.toro.common.shared.i18n;

import com.google.gwt.i18n.client.Constants;

/**
 * Texts of the footerpages area; the annotations give the default (English)
 * text, a properties file of the same name may translate them.
 */
public interface FooterpagesConstants extends Constants {

	@DefaultStringValue("Terms of use")
	String agb();

	@DefaultStringValue("Agb text part1")
	String agbTextPart1();

	@DefaultStringValue("Agb text part2")
	String agbTextPart2();

	@DefaultStringValue("Agb text part3")
	String agbTextPart3();

	@DefaultStringValue("Agb text part4")
	String agbTextPart4();

	@DefaultStringValue("Agb text part5")
	String agbTextPart5();

	@DefaultStringValue("Agb text part6")
	String agbTextPart6();

	@DefaultStringValue("Agb text part7")
	String agbTextPart7();

	@DefaultStringValue("Articles of association")
	String articlesOfAssociation();

	@DefaultStringValue("Articles of association text")
	String articlesOfAssociationText();

	@DefaultStringValue("Privacy")
	String datenschutz();

	@DefaultStringValue("Datenschutz text part1")
	String datenschutzTextPart1();

	@DefaultStringValue("Datenschutz text part2")
	String datenschutzTextPart2();

	@DefaultStringValue("Datenschutz text part3")
	String datenschutzTextPart3();

	@DefaultStringValue("Datenschutz text part4")
	String datenschutzTextPart4();

	@DefaultStringValue("Help")
	String hilfe();

	@DefaultStringValue("Hilfe text")
	String hilfeText();

	@DefaultStringValue("Imprint")
	String impressum();

	@DefaultStringValue("Impressum text")
	String impressumText();

	@DefaultStringValue("Press")
	String presse();

	@DefaultStringValue("Presse text")
	String presseText();

	@DefaultStringValue("About")
	String uebertoro();

	@DefaultStringValue("Uebertoro text")
	String uebertoroText();

	@DefaultStringValue("Uebertoro text part2")
	String uebertoroTextPart2();

	@DefaultStringValue("Uebertoro text part3")
	String uebertoroTextPart3();
}
