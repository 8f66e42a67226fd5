/*
 * Binds the purchase-all layout, which holds its own price, close and title views plus an included
 * copy of the remove-ads layout. inflate builds the tree from
 * R.layout.layout_remove_ads_purchase_all and passes its root to bind. bind looks up each required
 * id in turn and binds the included subtree with LayoutRemoveAdsBinding.bind. It then either
 * constructs the binding or throws, naming the first missing id. The nested binding is exposed as
 * removeAdsBinding, and callers reach the included views through it.
 */
package com.jalnoren.plugin.removeads.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.removeads.R;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutRemoveAdsPurchaseAllBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout bestLayout;

  @NonNull
  public final AutoFrameLayout btnPurchaseAllLayout;

  @NonNull
  public final View closeView;

  /**
   * Looked up under R.id.ivNoAdPurchased, the same id the nested LayoutRemoveAdsBinding uses for
   * its own ivNoAdPurchased. If the included copy holds the only view with that id, this field and
   * removeAdsBinding.ivNoAdPurchased point to the same view.
   */
  @NonNull
  public final ImageView noAdPurchasedIcon;

  @NonNull
  public final AutoLinearLayout purchaseAllCenterLayout;

  @NonNull
  public final AutoButtonLoadingView purchaseAllPriceLoadingView;

  @NonNull
  public final AutoShadowTextView purchaseAllPriceText;

  @NonNull
  public final View purchaseAllTitleLeftView;

  @NonNull
  public final View purchaseAllTopImage;

  @NonNull
  public final AutoLinearLayout purchaseUnlockAllLayout;

  @NonNull
  public final AutoRelativeLayout removeAllLayout;

  /**
   * A full binding over the included subtree, built from the view with R.id.layout_remove_ads. Its
   * getRoot is that included view, not this binding's root.
   */
  @NonNull
  public final LayoutRemoveAdsBinding removeAdsBinding;

  /**
   * Found under R.id.layout_root. This is a child layout, separate from rootView, which is the top
   * view returned by getRoot.
   */
  @NonNull
  public final AutoLinearLayout rootLayout;

  /**
   * titleLayout comes from R.id.layout_title, while titleLayout1 comes from R.id.titleLayout. The
   * field names do not follow the ids, so check the id before using either one.
   */
  @NonNull
  public final AutoLinearLayout titleLayout;

  @NonNull
  public final AutoRelativeLayout titleLayout1;

  @NonNull
  public final AutoStrokeTextView tvUnloclAllStroke;

  private LayoutRemoveAdsPurchaseAllBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout bestLayout, @NonNull AutoFrameLayout btnPurchaseAllLayout,
      @NonNull View closeView, @NonNull ImageView noAdPurchasedIcon,
      @NonNull AutoLinearLayout purchaseAllCenterLayout,
      @NonNull AutoButtonLoadingView purchaseAllPriceLoadingView,
      @NonNull AutoShadowTextView purchaseAllPriceText, @NonNull View purchaseAllTitleLeftView,
      @NonNull View purchaseAllTopImage, @NonNull AutoLinearLayout purchaseUnlockAllLayout,
      @NonNull AutoRelativeLayout removeAllLayout,
      @NonNull LayoutRemoveAdsBinding removeAdsBinding, @NonNull AutoLinearLayout rootLayout,
      @NonNull AutoLinearLayout titleLayout, @NonNull AutoRelativeLayout titleLayout1,
      @NonNull AutoStrokeTextView tvUnloclAllStroke) {
    this.rootView = rootView;
    this.bestLayout = bestLayout;
    this.btnPurchaseAllLayout = btnPurchaseAllLayout;
    this.closeView = closeView;
    this.noAdPurchasedIcon = noAdPurchasedIcon;
    this.purchaseAllCenterLayout = purchaseAllCenterLayout;
    this.purchaseAllPriceLoadingView = purchaseAllPriceLoadingView;
    this.purchaseAllPriceText = purchaseAllPriceText;
    this.purchaseAllTitleLeftView = purchaseAllTitleLeftView;
    this.purchaseAllTopImage = purchaseAllTopImage;
    this.purchaseUnlockAllLayout = purchaseUnlockAllLayout;
    this.removeAllLayout = removeAllLayout;
    this.removeAdsBinding = removeAdsBinding;
    this.rootLayout = rootLayout;
    this.titleLayout = titleLayout;
    this.titleLayout1 = titleLayout1;
    this.tvUnloclAllStroke = tvUnloclAllStroke;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's LayoutParams, but attaching waits for the addView below. If
    // attachToParent is true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_remove_ads_purchase_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemoveAdsPurchaseAllBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the id under search, so the error after the block names the first one that
    // failed. Lookups run in id-name order, not field order, so noAdPurchasedIcon is checked
    // first.
    missingId: {
      id = R.id.ivNoAdPurchased;
      ImageView noAdPurchasedIcon = ViewBindings.findChildViewById(rootView, id);
      if (noAdPurchasedIcon == null) {
        break missingId;
      }

      id = R.id.layout_btn_purchase_all;
      AutoFrameLayout btnPurchaseAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnPurchaseAllLayout == null) {
        break missingId;
      }

      id = R.id.layout_purchase_all_center;
      AutoLinearLayout purchaseAllCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAllCenterLayout == null) {
        break missingId;
      }

      id = R.id.layout_remove_ads;
      // Held as a plain View because the included subtree is bound as a whole on the next line
      // rather than typed here.
      View removeAdsBinding = ViewBindings.findChildViewById(rootView, id);
      if (removeAdsBinding == null) {
        break missingId;
      }
      // Binding the include runs all of LayoutRemoveAdsBinding's checks at this point. A missing
      // inner view throws from that bind with the inner id, before the outer ids that follow are
      // checked. The include's root must itself be an AutoRelativeLayout.
      LayoutRemoveAdsBinding binding_removeAdsBinding = LayoutRemoveAdsBinding.bind(removeAdsBinding);

      id = R.id.layout_root;
      AutoLinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.layout_title;
      AutoLinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.llUnlockAllPurchased;
      AutoLinearLayout purchaseUnlockAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUnlockAllLayout == null) {
        break missingId;
      }

      id = R.id.rlBest;
      AutoRelativeLayout bestLayout = ViewBindings.findChildViewById(rootView, id);
      if (bestLayout == null) {
        break missingId;
      }

      id = R.id.rlRemoveAll;
      AutoRelativeLayout removeAllLayout = ViewBindings.findChildViewById(rootView, id);
      if (removeAllLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      AutoRelativeLayout titleLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout1 == null) {
        break missingId;
      }

      id = R.id.tv_purchase_all_price;
      AutoShadowTextView purchaseAllPriceText = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAllPriceText == null) {
        break missingId;
      }

      id = R.id.tvUnloclAllStroke;
      AutoStrokeTextView tvUnloclAllStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvUnloclAllStroke == null) {
        break missingId;
      }

      id = R.id.v_close;
      View closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_price_loading;
      AutoButtonLoadingView purchaseAllPriceLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAllPriceLoadingView == null) {
        break missingId;
      }

      id = R.id.v_purchase_all_top_img;
      View purchaseAllTopImage = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAllTopImage == null) {
        break missingId;
      }

      id = R.id.v_title_purchase_all_left;
      View purchaseAllTitleLeftView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseAllTitleLeftView == null) {
        break missingId;
      }

      // Reached only after all outer lookups and the nested bind succeed. rootView must be an
      // AutoRelativeLayout, or this cast throws ClassCastException.
      return new LayoutRemoveAdsPurchaseAllBinding((AutoRelativeLayout) rootView, bestLayout,
          btnPurchaseAllLayout, closeView, noAdPurchasedIcon, purchaseAllCenterLayout,
          purchaseAllPriceLoadingView, purchaseAllPriceText, purchaseAllTitleLeftView,
          purchaseAllTopImage, purchaseUnlockAllLayout, removeAllLayout, binding_removeAdsBinding,
          rootLayout, titleLayout, titleLayout1, tvUnloclAllStroke);
    }
    // Same error path as the nested binding: the failed id is turned into its resource name for
    // the message, and no binding is returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
