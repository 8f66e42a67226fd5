/*
 * Binds the landscape market-tips layout. bind finds six required children by id under an
 * AutoRelativeLayout root and keeps them in public final fields; either inflate overload inflates
 * the layout and passes its root to bind. Field names do not follow the ids (llBtn becomes
 * buttonLayout, vLine becomes divider), so an id renamed in the layout must also be changed here.
 * A missing child stops the lookup and throws a NullPointerException naming that id.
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
import com.jalnoren.plugin.markettip.ui.LandscapeCoverView;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MarketTipsLayoutLandscapeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoLinearLayout buttonLayout;

  /**
   * Typed as LandscapeCoverView, so bind fails with a ClassCastException if the view under id
   * maskView is of another class.
   */
  @NonNull
  public final LandscapeCoverView maskView;

  @NonNull
  public final SVGAImageView svgaImage;

  @NonNull
  public final AutoTextView appNameText;

  @NonNull
  public final AutoTextView buttonText;

  @NonNull
  public final View divider;

  /**
   * Private, so a binding only exists once all six children were found.
   */
  private MarketTipsLayoutLandscapeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoLinearLayout buttonLayout, @NonNull LandscapeCoverView maskView,
      @NonNull SVGAImageView svgaImage, @NonNull AutoTextView appNameText,
      @NonNull AutoTextView buttonText, @NonNull View divider) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.maskView = maskView;
    this.svgaImage = svgaImage;
    this.appNameText = appNameText;
    this.buttonText = buttonText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is done by the explicit addView below, so
    // the root is never added twice.
    View root = inflater.inflate(R.layout.market_tips_layout_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsLayoutLandscapeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Checked in this order: llBtn, maskView, svga, tvAppName, tvBtn, vLine. If several are
      // missing, only the first appears in the error.
      id = R.id.llBtn;
      AutoLinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.maskView;
      LandscapeCoverView maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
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

      id = R.id.vLine;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root of the wrong type fails with a
      // ClassCastException rather than the missing-view error.
      return new MarketTipsLayoutLandscapeBinding((AutoRelativeLayout) rootView, buttonLayout,
          maskView, svgaImage, appNameText, buttonText, divider);
    }
    // id still holds the lookup that broke out of the block, and its resource name is appended to
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
