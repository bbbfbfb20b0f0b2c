/*
 * Keeps the current page title, reports each title that is set to a page-level JavaScript function
 * and writes the browser title, adding a suffix when one is set. A temporary title only changes
 * the window title, and resetTitle restores the stored one.
 */
package de.braretix.onx.common.presentation.client;

import com.google.common.base.Strings;
import com.google.gwt.user.client.Window;

import de.braretix.onx.common.presentation.shared.util.PageTitleUtil;

import javax.annotation.Nonnull;

public class PageTitleServiceImpl implements PageTitleService {

   private String _currentTitle = "";
   private String _pageTitleSuffix = "";

   @Override
   public void setPageTitle(final String title) {
      _currentTitle = title;
      publishPageTitle(title);
      // The suffix is skipped when it is empty or equal to the title, e.g. the title 'Home' with
      // the suffix 'Home' shows just 'Home'.
      if (!Strings.isNullOrEmpty(_pageTitleSuffix) && !_pageTitleSuffix.equals(title)) {
         Window.setTitle(PageTitleUtil.appendPageTitleSuffix(_currentTitle, _pageTitleSuffix));
      } else {
         Window.setTitle(_currentTitle);
      }
   }

   /**
    * Needs the page to define window.sendPageTitleChange; it receives the title without the
    * suffix.
    */
   private native void publishPageTitle(@Nonnull final String title)/*-{
      $wnd.sendPageTitleChange(title);
   }-*/;

   @Override
   public void setPageTitleSuffix(final String suffix) {
      _pageTitleSuffix = suffix;
   }

   @Override
   public String getPageTitle() {
      return _currentTitle;
   }

   @Override
   public void setTemporaryTitle(final String tempTitle) {
      Window.setTitle(tempTitle);
   }

   @Override
   public void resetTitle() {
      // Going through setPageTitle publishes the stored title to the page again as well as
      // restoring the window title.
      setPageTitle(_currentTitle);
   }

   public interface PageTitleResetCallback {

      void reset();
   }
}
