/*
 * Binds the pc_main_menu_button layout to typed references for its six required child views.
 * inflate creates the tree from the layout resource, attaches it to the parent only when asked,
 * and passes it to bind, which finds each child by ID and builds the binding around the root cast
 * to AutoRelativeLayout. A missing child stops the lookup and raises a NullPointerException
 * carrying that view's resource name.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcMainMenuButtonBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  /**
   * Typed as plain View, so callers get no icon-specific methods here; the same holds for
   * imgMessage.
   */
  public final View imgIcon;

  public final View imgMessage;

  public final AutoRelativeLayout layoutContent;

  public final AutoRelativeLayout layoutCustomViewRoot;

  public final RadioButton radioButton;

  public final AutoTextView tvTitle;

  private PcMainMenuButtonBinding(AutoRelativeLayout rootView, View imgIcon,
      View imgMessage, AutoRelativeLayout layoutContent,
      AutoRelativeLayout layoutCustomViewRoot, RadioButton radioButton,
      AutoTextView tvTitle) {
    this.rootView = rootView;
    this.imgIcon = imgIcon;
    this.imgMessage = imgMessage;
    this.layoutContent = layoutContent;
    this.layoutCustomViewRoot = layoutCustomViewRoot;
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PcMainMenuButtonBinding inflate(LayoutInflater inflater) {
    // No parent and no attaching, so the root is built without parent layout params.
    return inflate(inflater, null, false);
  }

  public static PcMainMenuButtonBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by inflate; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.pc_main_menu_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PcMainMenuButtonBinding bind(View rootView) {
    int id;
    // A failed lookup breaks to the error path; the binding is built only after all six views are
    // found.
    missingId: {
      id = R.id.imgIcon;
      View imgIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgIcon == null) {
        break missingId;
      }

      id = R.id.imgMessage;
      View imgMessage = ViewBindings.findChildViewById(rootView, id);
      if (imgMessage == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      AutoRelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutCustomViewRoot;
      AutoRelativeLayout layoutCustomViewRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutCustomViewRoot == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not an AutoRelativeLayout.
      return new PcMainMenuButtonBinding((AutoRelativeLayout) rootView, imgIcon, imgMessage,
          layoutContent, layoutCustomViewRoot, radioButton, tvTitle);
    }
    // Turns the failing numeric ID into its qualified resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
