/*
 * Binds the third ad layout: a RelativeLayout group plus tip and time AutoTextViews under an
 * AutoRelativeLayout root. It looks up its texts with the pre ad ids tv_ad_pre_adtip and
 * tv_ad_pre_time and adds lay_pre_ad for the group. bind checks these three ids in order and
 * throws, naming the first one missing.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoThirdAdBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Declared as a plain RelativeLayout, so any view at lay_pre_ad of that class or a subclass
   * passes the assignment in bind.
   */
  @NonNull
  public final RelativeLayout preAdLayout;

  @NonNull
  public final AutoTextView adTipText;

  @NonNull
  public final AutoTextView adTimeText;

  private LayoutVideoThirdAdBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull RelativeLayout preAdLayout, @NonNull AutoTextView adTipText,
      @NonNull AutoTextView adTimeText) {
    this.rootView = rootView;
    this.preAdLayout = preAdLayout;
    this.adTipText = adTipText;
    this.adTimeText = adTimeText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoThirdAdBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached: the caller must add getRoot() to a view hierarchy for it to show.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoThirdAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_third_ad, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true. parent must then be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoThirdAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.lay_pre_ad;
      RelativeLayout preAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (preAdLayout == null) {
        break missingId;
      }

      id = R.id.tv_ad_pre_adtip;
      AutoTextView adTipText = ViewBindings.findChildViewById(rootView, id);
      if (adTipText == null) {
        break missingId;
      }

      id = R.id.tv_ad_pre_time;
      AutoTextView adTimeText = ViewBindings.findChildViewById(rootView, id);
      if (adTimeText == null) {
        break missingId;
      }

      // The root cast is the last step, so a root of another type fails only after all three
      // lookups have succeeded.
      return new LayoutVideoThirdAdBinding((AutoRelativeLayout) rootView, preAdLayout, adTipText,
          adTimeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
