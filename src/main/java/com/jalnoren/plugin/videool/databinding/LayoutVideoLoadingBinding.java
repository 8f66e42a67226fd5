/*
 * Binds the loading layout: an ImageView icon and an AutoTextView text inside an
 * AutoRelativeLayout root, with the root also exposed as container. Besides the inflate methods,
 * the window binding calls bind directly on the loading child it finds. That means bind here can
 * receive a subtree that was inflated as part of a larger layout.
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
 * 加载界面
 *
 */
public final class LayoutVideoLoadingBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView loadingIcon;

  /**
   * Same object as rootView, typed as AutoRelativeLayout in the same way as getRoot().
   */
  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final AutoTextView loadingText;

  private LayoutVideoLoadingBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView loadingIcon, @NonNull AutoRelativeLayout container,
      @NonNull AutoTextView loadingText) {
    this.rootView = rootView;
    this.loadingIcon = loadingIcon;
    this.container = container;
    this.loadingText = loadingText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoLoadingBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      // Must match the id declared in the layout exactly; renaming it in either place makes bind
      // throw at this step.
      id = R.id.ivLoding;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      // Set between the two lookups without changing id, so a failure at tvLoading still reports
      // tvLoading.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      id = R.id.tvLoading;
      AutoTextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new LayoutVideoLoadingBinding((AutoRelativeLayout) rootView, loadingIcon, container,
          loadingText);
    }
    // When this binding is built through the window binding, this message names the loading
    // child's missing id, not one of the window's ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
