/*
 * Binds the pau ad layout: a close ImageView, a RoundImageView ad image, an inner
 * AutoRelativeLayout frame and a tip AutoTextView under an AutoRelativeLayout root. The root is
 * also exposed as container. inflate builds R.layout.layout_video_pau_ad and hands it to bind,
 * which checks four ids in order (close, image, frame, tip). It either returns a binding or
 * throws, naming the first id not found.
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
import com.jalnoren.widgets.RoundImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoPauAdBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * Typed as RoundImageView, so the view at iv_ad_pau_img must be of that class or bind fails with
   * a ClassCastException.
   */
  @NonNull
  public final RoundImageView adImage;

  /**
   * container is the root itself, while adFrame is a separate child found by rl_ad_pau_frame; the
   * two are different views.
   */
  @NonNull
  public final AutoRelativeLayout container;

  @NonNull
  public final AutoRelativeLayout adFrame;

  @NonNull
  public final AutoTextView adTipText;

  private LayoutVideoPauAdBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull RoundImageView adImage,
      @NonNull AutoRelativeLayout container, @NonNull AutoRelativeLayout adFrame,
      @NonNull AutoTextView adTipText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.adImage = adImage;
    this.container = container;
    this.adFrame = adFrame;
    this.adTipText = adTipText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoPauAdBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes produce no LayoutParams until the root is
    // added to some container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoPauAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_pau_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoPauAdBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.iv_ad_pau_close;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.iv_ad_pau_img;
      RoundImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      // Taking the root as container needs no lookup, so id stays R.id.iv_ad_pau_img until the
      // frame lookup sets it.
      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      id = R.id.rl_ad_pau_frame;
      AutoRelativeLayout adFrame = ViewBindings.findChildViewById(rootView, id);
      if (adFrame == null) {
        break missingId;
      }

      id = R.id.tv_ad_pau_adtip;
      AutoTextView adTipText = ViewBindings.findChildViewById(rootView, id);
      if (adTipText == null) {
        break missingId;
      }

      return new LayoutVideoPauAdBinding((AutoRelativeLayout) rootView, closeButton, adImage,
          container, adFrame, adTipText);
    }
    // For example, if close and image are found but the frame is missing, id is
    // R.id.rl_ad_pau_frame and the message ends with id/rl_ad_pau_frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
