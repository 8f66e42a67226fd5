/*
 * Binds the views of the activity_box_web_view_lan layout into typed final fields. inflate loads
 * the layout and hands its root to bind. bind looks up three required children by ID and builds
 * the binding, or throws if any of them is absent. The constructor is private, so every instance
 * comes from bind and every field is non-null.
 */
package com.jalnoren.plugin.googlewebview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.googlewebview.R;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityBoxWebViewLanBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final FrameLayout flWebview;

  public final AutoRelativeLayout imgBack;

  public final AutoLinearLayout relError;

  /**
   * Same object as rootView, since bind casts the one root view twice, but this field is public
   * where rootView is private.
   */
  public final AutoRelativeLayout rootView_;

  private ActivityBoxWebViewLanBinding(AutoRelativeLayout rootView,
      FrameLayout flWebview, AutoRelativeLayout imgBack,
      AutoLinearLayout relError, AutoRelativeLayout rootView_) {
    this.rootView = rootView;
    this.flWebview = flWebview;
    this.imgBack = imgBack;
    this.relError = relError;
    this.rootView_ = rootView_;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityBoxWebViewLanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBoxWebViewLanBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, so parent only supplies layout params and the view is
    // added by hand below; passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_box_web_view_lan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBoxWebViewLanBinding bind(View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so leaving this block keeps id on the
    // first missing view. For example, if gp_box_img_back is absent, gp_box_rel_error is never
    // looked up and the message carries the full resource name of gp_box_img_back.
    missingId: {
      id = R.id.gp_box_fl_webview;
      FrameLayout flWebview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (flWebview == null) {
        break missingId;
      }

      id = R.id.gp_box_img_back;
      AutoRelativeLayout imgBack = (AutoRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.gp_box_rel_error;
      AutoLinearLayout relError = (AutoLinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (relError == null) {
        break missingId;
      }

      AutoRelativeLayout rootView_ = (AutoRelativeLayout) rootView;

      return new ActivityBoxWebViewLanBinding((AutoRelativeLayout) rootView, flWebview, imgBack,
          relError, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
