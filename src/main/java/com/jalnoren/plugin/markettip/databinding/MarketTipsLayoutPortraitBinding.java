/*
 * Binds the portrait market-tips layout the same way as the landscape binding: six required
 * children are found by id under an AutoRelativeLayout root, and each inflate overload ends in
 * bind. It shares the svga, tvAppName and tvBtn ids with the landscape layout. Its button and mask
 * containers are AutoRelativeLayouts (rlBtn, rlMask), and its maskView field is a plain View found
 * under viewMask, unlike the landscape field of the same name.
 */
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.markettip.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MarketTipsLayoutPortraitBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout buttonLayout;

  @NonNull
  public final AutoRelativeLayout maskLayout;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final AutoTextView appNameText;

  @NonNull
  public final AutoTextView buttonText;

  /**
   * Typed as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View maskView;

  /**
   * Private, so instances come only from bind after all six lookups succeed.
   */
  private MarketTipsLayoutPortraitBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout buttonLayout, @NonNull AutoRelativeLayout maskLayout,
      @NonNull SVGAImageView svgaImage, @NonNull AutoTextView appNameText,
      @NonNull AutoTextView buttonText, @NonNull View maskView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.maskLayout = maskLayout;
    this.svgaImage = svgaImage;
    this.appNameText = appNameText;
    this.buttonText = buttonText;
    this.maskView = maskView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the returned root to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.market_tips_layout_portrait, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsLayoutPortraitBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Checked in this order: rlBtn, rlMask, svga, tvAppName, tvBtn, viewMask. The first missing
      // one is the one reported.
      id = R.id.rlBtn;
      AutoRelativeLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.rlMask;
      AutoRelativeLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.svga;
      SVGAImageView svgaImage = ViewBindings.findChildViewById(rootView, id);
      if (svgaImage == null) {
        break missingId;
      }

      id = R.id.tvAppName;
      AutoTextView appNameText = ViewBindings.findChildViewById(rootView, id);
      if (appNameText == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoTextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.viewMask;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The root cast runs last, after all children are found.
      return new MarketTipsLayoutPortraitBinding((AutoRelativeLayout) rootView, buttonLayout,
          maskLayout, svgaImage, appNameText, buttonText, maskView);
    }
    // getResourceName resolves the id left from the failed lookup into a readable name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
