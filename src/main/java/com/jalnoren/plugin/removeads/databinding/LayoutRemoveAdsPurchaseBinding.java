/*
 * Binds the smaller purchase layout, which is an included remove-ads layout plus a close view.
 * inflate builds R.layout.layout_remove_ads_purchase and hands the root to bind. bind binds the
 * include first, then looks up the close view, and throws with the resource name of the first id
 * it cannot find.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.removeads.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsPurchaseBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final View closeView;

  @NonNull
  public final LayoutRemoveAdsBinding removeAdsBinding;

  private LayoutRemoveAdsPurchaseBinding(@NonNull AutoRelativeLayout rootView, @NonNull View closeView,
      @NonNull LayoutRemoveAdsBinding removeAdsBinding) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.removeAdsBinding = removeAdsBinding;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_remove_ads_purchase, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.layout_remove_ads;
      View removeAdsBinding = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsBinding == null) {
        break missingId;
      }
      // The nested bind checks every view of the included layout here, so a missing inner view
      // throws from that bind before v_close is looked up.
      LayoutRemoveAdsBinding binding_removeAdsBinding = LayoutRemoveAdsBinding.bind(removeAdsBinding);

      id = R.id.v_close;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      // rootView must be an AutoRelativeLayout; otherwise this cast throws ClassCastException
      // instead of the missing-view error.
      return new LayoutRemoveAdsPurchaseBinding((AutoRelativeLayout) rootView, closeView,
          binding_removeAdsBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
