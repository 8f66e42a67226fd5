/*
 * Binds the rate-guide layout's views to typed fields so callers can skip repeated lookups.
 * inflate builds the view tree and passes it to bind. bind looks for the root's nine required
 * descendants: background, close button, holder, five stars and title. It checks one id at a time,
 * stops at the first view that is absent, and reports that view by resource name. getRoot returns
 * the layout root, which bind casts to AutoRelativeLayout, so the layout's top element must be
 * that type.
 */
package com.jalnoren.plugin.rate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.rate.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutMagicViewForeignRateGuideBinding implements ViewBinding {
  /**
   * Layout root handed back by getRoot; every public field below is a descendant of it.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout rateBackground;

  @NonNull
  public final AutoRelativeLayout closeButton;

  @NonNull
  public final AutoRelativeLayout rateHolder;

  /**
   * star0 to star4 are the five star containers in display order, found by the ids rl_rate_star0
   * to rl_rate_star4.
   */
  @NonNull
  public final AutoRelativeLayout star0;

  @NonNull
  public final AutoRelativeLayout star1;

  @NonNull
  public final AutoRelativeLayout star2;

  @NonNull
  public final AutoRelativeLayout star3;

  @NonNull
  public final AutoRelativeLayout star4;

  @NonNull
  public final AutoTextView titleText;

  private LayoutMagicViewForeignRateGuideBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout rateBackground, @NonNull AutoRelativeLayout closeButton,
      @NonNull AutoRelativeLayout rateHolder, @NonNull AutoRelativeLayout star0,
      @NonNull AutoRelativeLayout star1, @NonNull AutoRelativeLayout star2,
      @NonNull AutoRelativeLayout star3, @NonNull AutoRelativeLayout star4,
      @NonNull AutoTextView titleText) {
    this.rootView = rootView;
    this.rateBackground = rateBackground;
    this.closeButton = closeButton;
    this.rateHolder = rateHolder;
    this.star0 = star0;
    this.star1 = star1;
    this.star2 = star2;
    this.star3 = star3;
    this.star4 = star4;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false and adds the root afterwards, so parent only
    // supplies layout params during inflation; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_magic_view_foreign_rate_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMagicViewForeignRateGuideBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the missing one can be reported.
    int id;
    // The labelled block ends early on any null lookup, leaving id holding the failing id for the
    // throw below; falling through to the return means all nine views were found.
    missingId: {
      id = R.id.rl_rate_bg;
      AutoRelativeLayout rateBackground = ViewBindings.findChildViewById(rootView, id);
      if (rateBackground == null) {
        break missingId;
      }

      id = R.id.rl_rate_btn_close;
      AutoRelativeLayout closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.rl_rate_holder;
      AutoRelativeLayout rateHolder = ViewBindings.findChildViewById(rootView, id);
      if (rateHolder == null) {
        break missingId;
      }

      id = R.id.rl_rate_star0;
      AutoRelativeLayout star0 = ViewBindings.findChildViewById(rootView, id);
      if (star0 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star1;
      AutoRelativeLayout star1 = ViewBindings.findChildViewById(rootView, id);
      if (star1 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star2;
      AutoRelativeLayout star2 = ViewBindings.findChildViewById(rootView, id);
      if (star2 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star3;
      AutoRelativeLayout star3 = ViewBindings.findChildViewById(rootView, id);
      if (star3 == null) {
        break missingId;
      }

      id = R.id.rl_rate_star4;
      AutoRelativeLayout star4 = ViewBindings.findChildViewById(rootView, id);
      if (star4 == null) {
        break missingId;
      }

      id = R.id.tv_rate_title;
      AutoTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be an AutoRelativeLayout; any other type
      // throws ClassCastException here.
      return new LayoutMagicViewForeignRateGuideBinding((AutoRelativeLayout) rootView,
          rateBackground, closeButton, rateHolder, star0, star1, star2, star3, star4, titleText);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
