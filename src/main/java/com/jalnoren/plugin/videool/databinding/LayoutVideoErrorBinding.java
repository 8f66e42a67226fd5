/*
 * Binds the error layout: an AutoTextView button and an ImageView icon inside an
 * AutoRelativeLayout root. inflate builds R.layout.layout_video_error and forwards it to bind,
 * which requires btnError and ivError to be present and throws, naming the first one missing. The
 * container field is the root itself, not a separate child.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

/**
 * 错误界面
 *
 */
public final class LayoutVideoErrorBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoTextView errorButton;

  @NonNull
  public final ImageView errorIcon;

  /**
   * Same object as rootView and getRoot(). bind fills it from a cast of the root, not from an id
   * lookup.
   */
  @NonNull
  public final AutoRelativeLayout container;

  private LayoutVideoErrorBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoTextView errorButton, @NonNull ImageView errorIcon,
      @NonNull AutoRelativeLayout container) {
    this.rootView = rootView;
    this.errorButton = errorButton;
    this.errorIcon = errorIcon;
    this.container = container;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoErrorBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      // btnError is checked before ivError, so when both are missing the message names btnError.
      id = R.id.btnError;
      AutoTextView errorButton = ViewBindings.findChildViewById(rootView, id);
      if (errorButton == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      // If rootView is not an AutoRelativeLayout, this cast throws a ClassCastException instead of
      // the missing-view exception below.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      return new LayoutVideoErrorBinding((AutoRelativeLayout) rootView, errorButton, errorIcon,
          container);
    }
    // Only the break statements reach here; when every lookup succeeds, the method returns from
    // inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
