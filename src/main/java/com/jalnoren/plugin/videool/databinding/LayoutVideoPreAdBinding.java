/*
 * Binds the pre ad layout: an ImageView for the ad plus tip and time AutoTextViews under an
 * AutoRelativeLayout root. inflate builds R.layout.layout_video_pre_ad and passes it to bind. bind
 * looks up the three ids in order and throws a NullPointerException naming the first one absent.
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

public final class LayoutVideoPreAdBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Found under R.id.rl_ad_pre_img and bound as an ImageView, so the layout must place an
   * ImageView or a subclass at that id.
   */
  @NonNull
  public final ImageView adImage;

  @NonNull
  public final AutoTextView adTipText;

  /**
   * Looked up under tv_ad_pre_time, an id the third ad binding also uses for its own time text.
   */
  @NonNull
  public final AutoTextView adTimeText;

  private LayoutVideoPreAdBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView adImage,
      @NonNull AutoTextView adTipText, @NonNull AutoTextView adTimeText) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adTipText = adTipText;
    this.adTimeText = adTimeText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPreAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPreAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it shapes the root's LayoutParams even though the view is not
    // attached until addView.
    View root = inflater.inflate(R.layout.layout_video_pre_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPreAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.rl_ad_pre_img;
      ImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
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

      return new LayoutVideoPreAdBinding((AutoRelativeLayout) rootView, adImage, adTipText,
          adTimeText);
    }
    // For example, if adImage and adTipText are found but the time text is missing, id holds
    // R.id.tv_ad_pre_time and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
