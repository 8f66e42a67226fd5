/*
 * Holds typed references to the five child views of the recommend layout under an
 * AutoRelativeLayout root, so callers reach them without doing their own id lookups. The inflate
 * methods build the tree from R.layout.layout_recommend and hand it to bind. bind resolves each
 * child by id in a fixed order and either builds the binding or throws, naming the first id it did
 * not find. Instances come only from bind, so every field is non-null once an object exists.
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

public final class LayoutRecommendBinding implements ViewBinding {
  /**
   * Root of the bound tree: bind casts its argument to AutoRelativeLayout, and getRoot returns
   * this same object.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivDownloadTag;

  @NonNull
  public final ImageView ivRecommendBg;

  @NonNull
  public final ImageView ivVideoRecommendApp;

  @NonNull
  public final ImageView ivVideoRecommendAppTag;

  @NonNull
  public final AutoRelativeLayout relVideoRecommend;

  /**
   * Private, so bind is the only way to get an instance, and every view passed here has already
   * been checked for null.
   */
  private LayoutRecommendBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivDownloadTag, @NonNull ImageView ivRecommendBg,
      @NonNull ImageView ivVideoRecommendApp, @NonNull ImageView ivVideoRecommendAppTag,
      @NonNull AutoRelativeLayout relVideoRecommend) {
    this.rootView = rootView;
    this.ivDownloadTag = ivDownloadTag;
    this.ivRecommendBg = ivRecommendBg;
    this.ivVideoRecommendApp = ivVideoRecommendApp;
    this.ivVideoRecommendAppTag = ivVideoRecommendAppTag;
    this.relVideoRecommend = relVideoRecommend;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params. Attaching is done
    // afterwards by addView, and attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.layout_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRecommendBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.iv_download_tag;
      // findChildViewById searches the views below rootView, skipping rootView itself, and returns
      // null when the id is absent.
      ImageView ivDownloadTag = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadTag == null) {
        break missingId;
      }

      id = R.id.iv_recommend_bg;
      ImageView ivRecommendBg = ViewBindings.findChildViewById(rootView, id);
      if (ivRecommendBg == null) {
        break missingId;
      }

      id = R.id.iv_video_recommend_app;
      ImageView ivVideoRecommendApp = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecommendApp == null) {
        break missingId;
      }

      id = R.id.iv_video_recommend_app_tag;
      ImageView ivVideoRecommendAppTag = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoRecommendAppTag == null) {
        break missingId;
      }

      id = R.id.rel_video_recommend;
      AutoRelativeLayout relVideoRecommend = ViewBindings.findChildViewById(rootView, id);
      if (relVideoRecommend == null) {
        break missingId;
      }

      return new LayoutRecommendBinding((AutoRelativeLayout) rootView, ivDownloadTag,
          ivRecommendBg, ivVideoRecommendApp, ivVideoRecommendAppTag, relVideoRecommend);
    }
    // id still holds the last id tried, which is the one that failed. For example, if
    // iv_download_tag is found but iv_recommend_bg is not, the message ends with the
    // package:id/iv_recommend_bg resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
