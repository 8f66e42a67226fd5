/*
 * Holds direct references to the views of the remove-ads subscribe layout, so callers can reach
 * them without repeated lookups. `inflate` builds the view tree from
 * R.layout.layout_remove_ads_to_subscribe and hands it to `bind`, which finds twelve child views
 * by id and passes them to the private constructor. The root is cast to AutoRelativeLayout, so the
 * layout's top element must be that type. If a child is missing, `bind` stops at the first one and
 * throws a NullPointerException naming its resource.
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
import com.jalnoren.widget.shadow.ShadowView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsToSubscribeBinding implements ViewBinding {
  /**
   * Top of the inflated tree, returned by getRoot; it is the view a caller adds to a container or
   * sets as content.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ShadowView centerShadowBgView;

  @NonNull
  public final AutoRelativeLayout contentLayout;

  @NonNull
  public final AutoLinearLayout layoutPurchaseAllCenter;

  @NonNull
  public final AutoLinearLayout layoutRoot;

  @NonNull
  public final AutoLinearLayout layoutTitle;

  @NonNull
  public final View maskView;

  @NonNull
  public final AutoRelativeLayout titleLayout;

  @NonNull
  public final AutoRelativeLayout toSubscribeLayout;

  @NonNull
  public final AutoStrokeTextView toSubscribeTv;

  @NonNull
  public final View vClose;

  @NonNull
  public final View vPurchaseAllTopImg;

  @NonNull
  public final View vTitlePurchaseAllLeft;

  /**
   * Private so that instances come only from bind, after every child lookup has returned a
   * non-null view.
   */
  private LayoutRemoveAdsToSubscribeBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ShadowView centerShadowBgView, @NonNull AutoRelativeLayout contentLayout,
      @NonNull AutoLinearLayout layoutPurchaseAllCenter, @NonNull AutoLinearLayout layoutRoot,
      @NonNull AutoLinearLayout layoutTitle, @NonNull View maskView,
      @NonNull AutoRelativeLayout titleLayout, @NonNull AutoRelativeLayout toSubscribeLayout,
      @NonNull AutoStrokeTextView toSubscribeTv, @NonNull View vClose,
      @NonNull View vPurchaseAllTopImg, @NonNull View vTitlePurchaseAllLeft) {
    this.rootView = rootView;
    this.centerShadowBgView = centerShadowBgView;
    this.contentLayout = contentLayout;
    this.layoutPurchaseAllCenter = layoutPurchaseAllCenter;
    this.layoutRoot = layoutRoot;
    this.layoutTitle = layoutTitle;
    this.maskView = maskView;
    this.titleLayout = titleLayout;
    this.toSubscribeLayout = toSubscribeLayout;
    this.toSubscribeTv = toSubscribeTv;
    this.vClose = vClose;
    this.vPurchaseAllTopImg = vPurchaseAllTopImg;
    this.vTitlePurchaseAllLeft = vTitlePurchaseAllLeft;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutRemoveAdsToSubscribeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static LayoutRemoveAdsToSubscribeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps it
    // detached until the check below.
    View root = inflater.inflate(R.layout.layout_remove_ads_to_subscribe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both paths end in bind, so a missing child fails the same way; if attachToParent was true,
    // the root is already in parent when bind throws.
    return bind(root);
  }

  /**
   * Accepts any view already inflated from this layout. findChildViewById searches the descendants
   * of rootView, and each result is cast to the declared field type on assignment, so a view of
   * another class under one of these ids fails with ClassCastException.
   */
  @NonNull
  public static LayoutRemoveAdsToSubscribeBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.centerShadowBgView;
      ShadowView centerShadowBgView = ViewBindings.findChildViewById(rootView, id);
      if (centerShadowBgView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      AutoRelativeLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_purchase_all_center;
      AutoLinearLayout layoutPurchaseAllCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutPurchaseAllCenter == null) {
        break missingId;
      }

      id = R.id.layout_root;
      AutoLinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.layout_title;
      AutoLinearLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.maskView;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      AutoRelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toSubscribeLayout;
      AutoRelativeLayout toSubscribeLayout = ViewBindings.findChildViewById(rootView, id);
      if (toSubscribeLayout == null) {
        break missingId;
      }

      id = R.id.toSubscribeTv;
      AutoStrokeTextView toSubscribeTv = ViewBindings.findChildViewById(rootView, id);
      if (toSubscribeTv == null) {
        break missingId;
      }

      id = R.id.v_close;
      View vClose = ViewBindings.findChildViewById(rootView, id);
      if (vClose == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_top_img;
      View vPurchaseAllTopImg = ViewBindings.findChildViewById(rootView, id);
      if (vPurchaseAllTopImg == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_left;
      View vTitlePurchaseAllLeft = ViewBindings.findChildViewById(rootView, id);
      if (vTitlePurchaseAllLeft == null) {
        break missingId;
      }

      // Reached only when all twelve lookups found a view; the root cast fails if the layout's top
      // element is not an AutoRelativeLayout.
      return new LayoutRemoveAdsToSubscribeBinding((AutoRelativeLayout) rootView,
          centerShadowBgView, contentLayout, layoutPurchaseAllCenter, layoutRoot, layoutTitle,
          maskView, titleLayout, toSubscribeLayout, toSubscribeTv, vClose, vPurchaseAllTopImg,
          vTitlePurchaseAllLeft);
    }
    // id still holds the lookup that failed. For example, if maskView is absent, the five earlier
    // lookups pass, id is R.id.maskView, and the message ends with that resource's full name in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
