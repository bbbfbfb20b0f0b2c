/*
 * Converts request values given as text into typed id objects for the controllers in the
 * controller package. Spring runs the @InitBinder method for each binder and registers one
 * PropertyEditorSupport per id type. When binding needs one of these types, the binder calls
 * setAsText and reads the parsed object back through getValue.
 */
package de.braretix.mobile.api.common;

import de.braretix.onx.comments.shared.model.CommentId;
import de.braretix.onx.common.shared.model.ProfileId;
import de.braretix.onx.container.shared.model.GlobalId;
import de.braretix.onx.container.shared.model.ItemId;
import de.braretix.onx.usergroup.model.UserGroupId;
import de.braretix.onx.workstream.shared.model.WorkstreamMessageId;

import java.beans.PropertyEditorSupport;

import javax.annotation.Nonnull;

import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.InitBinder;

/**
 * This advice applies only to controllers in this package, so controllers elsewhere do not get
 * these editors from here.
 */
@ControllerAdvice(basePackages = {"de.braretix.mobile.api.controller"})
public class JustMobileApiIdCustomEditors {

  @InitBinder
  public void initBinder(@Nonnull final WebDataBinder dataBinder) {
    // Each editor hands all parsing, and any rejection of malformed text, to the id type's own
    // factory method; an exception thrown there comes out of the binding step.
    dataBinder.registerCustomEditor(GlobalId.class, new PropertyEditorSupport() {
      @Override
      public void setAsText(final String text) throws IllegalArgumentException {
        setValue(GlobalId.parse(text));
      }
    });
    dataBinder.registerCustomEditor(ItemId.class, new PropertyEditorSupport() {
      @Override
      public void setAsText(final String text) {
        setValue(ItemId.parse(text));
      }
    });
    dataBinder.registerCustomEditor(UserGroupId.class, new PropertyEditorSupport() {
      @Override
      public void setAsText(final String text) {
        setValue(UserGroupId.parseOrThrow(text));
      }
    });
    dataBinder.registerCustomEditor(ProfileId.class, new PropertyEditorSupport() {
      @Override
      public void setAsText(final String text) {
        setValue(ProfileId.parseNonnull(text));
      }
    });
    dataBinder.registerCustomEditor(WorkstreamMessageId.class, new PropertyEditorSupport() {
      @Override
      public void setAsText(final String text) {
        setValue(WorkstreamMessageId.parse(text));
      }
    });
    dataBinder.registerCustomEditor(CommentId.class, new PropertyEditorSupport() {
      @Override
      public void setAsText(final String text) {
        setValue(CommentId.parse(text));
      }
    });
  }
}
