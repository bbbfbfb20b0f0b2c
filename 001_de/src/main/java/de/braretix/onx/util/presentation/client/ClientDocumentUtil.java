/*
 * Lazily created singleton that formats byte counts as localized text.
 */
package de.braretix.onx.util.presentation.client;

import com.ellebex.toro.client.mediator.I18nMediator;
import com.google.gwt.i18n.client.NumberFormat;

import de.braretix.onx.util.shared.DocumentUtil;

public final class ClientDocumentUtil implements DocumentUtil
{
  /**
   * Created on the first getInstance call and reused afterwards.
   */
  private static ClientDocumentUtil _instance = null;

  private ClientDocumentUtil()
  {
    // just to avoid instantiation;
  }

  public static ClientDocumentUtil getInstance()
  {
    if (_instance == null)
    {
      _instance = new ClientDocumentUtil();
    }
    return _instance;
  }

  @Override
  public String getHumanReadableSize(final long size)
  {
    final String ret;
    final NumberFormat fmt;
    // The thresholds are binary. For example, 2048 gives "2 kB", and 1572864 (1.5 × 1024 × 1024)
    // gives "1.5 MB" before the decimal point is replaced.
    if (size < 1024)
    {
      ret = size + " bytes";
    }
    else if (size < 1024 * 1024)
    {
      fmt = NumberFormat.getFormat("#");
      ret = fmt.format(size / 1024.0) + " kB";
    }
    else
    {
      fmt = NumberFormat.getFormat("#.#");
      ret = fmt.format(size / (1024.0 * 1024.0)) + " MB";
    }
    // Swaps the dot produced by the "#.#" pattern for the locale's decimal character, so "1.5 MB"
    // becomes "1,5 MB" when that character is a comma.
    return ret.replace(".", I18nMediator.BASIC_CONSTANTS.decimalCharacter());
  }
}
