/*
 * Holds typed references to the child views of the remove-ads layout, so callers can reach each
 * one without repeated id lookups. A binding comes from inflate, which builds the tree from
 * R.layout.layout_remove_ads and hands its root to bind. It can also come from bind alone on a
 * tree that already exists, as both purchase bindings do for their included copy of this layout.
 * bind looks up every required id in a fixed order and either builds the binding or throws on the
 * first id with no view. All fields are final and set once by the private constructor, so a
 * binding stays tied to the tree it was made from.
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
import com.jalnoren.widget.shadow.ShadowView;
import com.jalnoren.widgets.AutoButtonLoadingView;
import com.jalnoren.widgets.AutoShadowTextView;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutRemoveAdsBinding implements ViewBinding {
  /**
   * The top view of the tree. bind casts the view it is given to AutoRelativeLayout, so this is
   * that same object, and it is what getRoot returns.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout flBtn;

  @NonNull
  public final ShadowView ivAdShadow;

  @NonNull
  public final ImageView ivNoAd;

  @NonNull
  public final ImageView ivNoAdPurchased;

  @NonNull
  public final AutoLinearLayout layoutBtnRemoveAds;

  @NonNull
  public final AutoLinearLayout layoutCenter;

  @NonNull
  public final AutoLinearLayout layoutLimitedTime;

  @NonNull
  public final AutoRelativeLayout layoutTitleTip;

  @NonNull
  public final AutoLinearLayout llNoAd;

  @NonNull
  public final AutoLinearLayout llNoAdPurchased;

  @NonNull
  public final AutoTextView tvFreeTime;

  @NonNull
  public final AutoTextView tvLimitedTime;

  @NonNull
  public final AutoStrokeTextView tvNoAdPurchased;

  @NonNull
  public final AutoStrokeTextView tvNoAdStroke;

  @NonNull
  public final AutoShadowTextView tvNoAdsPrice;

  /**
   * Despite its name, this holds an AutoRelativeLayout found under R.id.tv_title, not a text view,
   * so TextView methods are not available on it.
   */
  @NonNull
  public final AutoRelativeLayout tvTitle;

  @NonNull
  public final AutoStrokeTextView tvWatchAdFree;

  @NonNull
  public final AutoStrokeTextView tvWatchAdFreeUnEnable;

  @NonNull
  public final AutoRoundLinearLayout vLimitedTime;

  /**
   * vNoAdsTopImg, vTitleLeft, vWatchAdBg and viewNoAdHolder are held as plain View, so only View
   * methods apply to them without a cast.
   */
  @NonNull
  public final View vNoAdsTopImg;

  @NonNull
  public final AutoButtonLoadingView vPriceLoading;

  @NonNull
  public final View vTitleLeft;

  @NonNull
  public final AutoFrameLayout vWatchAd;

  @NonNull
  public final View vWatchAdBg;

  @NonNull
  public final View viewNoAdHolder;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so every instance has
   * all of its fields set.
   */
  private LayoutRemoveAdsBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout flBtn, @NonNull ShadowView ivAdShadow,
      @NonNull ImageView ivNoAd, @NonNull ImageView ivNoAdPurchased,
      @NonNull AutoLinearLayout layoutBtnRemoveAds, @NonNull AutoLinearLayout layoutCenter,
      @NonNull AutoLinearLayout layoutLimitedTime, @NonNull AutoRelativeLayout layoutTitleTip,
      @NonNull AutoLinearLayout llNoAd, @NonNull AutoLinearLayout llNoAdPurchased,
      @NonNull AutoTextView tvFreeTime, @NonNull AutoTextView tvLimitedTime,
      @NonNull AutoStrokeTextView tvNoAdPurchased, @NonNull AutoStrokeTextView tvNoAdStroke,
      @NonNull AutoShadowTextView tvNoAdsPrice, @NonNull AutoRelativeLayout tvTitle,
      @NonNull AutoStrokeTextView tvWatchAdFree,
      @NonNull AutoStrokeTextView tvWatchAdFreeUnEnable,
      @NonNull AutoRoundLinearLayout vLimitedTime, @NonNull View vNoAdsTopImg,
      @NonNull AutoButtonLoadingView vPriceLoading, @NonNull View vTitleLeft,
      @NonNull AutoFrameLayout vWatchAd, @NonNull View vWatchAdBg, @NonNull View viewNoAdHolder) {
    this.rootView = rootView;
    this.flBtn = flBtn;
    this.ivAdShadow = ivAdShadow;
    this.ivNoAd = ivNoAd;
    this.ivNoAdPurchased = ivNoAdPurchased;
    this.layoutBtnRemoveAds = layoutBtnRemoveAds;
    this.layoutCenter = layoutCenter;
    this.layoutLimitedTime = layoutLimitedTime;
    this.layoutTitleTip = layoutTitleTip;
    this.llNoAd = llNoAd;
    this.llNoAdPurchased = llNoAdPurchased;
    this.tvFreeTime = tvFreeTime;
    this.tvLimitedTime = tvLimitedTime;
    this.tvNoAdPurchased = tvNoAdPurchased;
    this.tvNoAdStroke = tvNoAdStroke;
    this.tvNoAdsPrice = tvNoAdsPrice;
    this.tvTitle = tvTitle;
    this.tvWatchAdFree = tvWatchAdFree;
    this.tvWatchAdFreeUnEnable = tvWatchAdFreeUnEnable;
    this.vLimitedTime = vLimitedTime;
    this.vNoAdsTopImg = vNoAdsTopImg;
    this.vPriceLoading = vPriceLoading;
    this.vTitleLeft = vTitleLeft;
    this.vWatchAd = vWatchAd;
    this.vWatchAdBg = vWatchAdBg;
    this.viewNoAdHolder = viewNoAdHolder;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into LayoutParams until the
    // caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemoveAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout_ attributes become LayoutParams for that parent type.
    // Passing false keeps the inflater from attaching, so the returned view is always the layout's
    // own root and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_remove_ads, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose descendants carry the 25 ids checked below. A view that has the right
   * id but a different class is not treated as missing: the typed assignment throws
   * ClassCastException instead.
   */
  @NonNull
  public static LayoutRemoveAdsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break carries the id that failed. The
    // order of the lookups decides which id is reported when several are missing; for example,
    // with both tv_title and v_watch_ad absent, the message names tv_title.
    missingId: {
      id = R.id.flBtn;
      // findChildViewById searches the views beneath rootView, not rootView itself, so giving the
      // root one of these ids does not satisfy the check. If rootView is not a ViewGroup, every
      // lookup returns null and flBtn is reported.
      AutoRelativeLayout flBtn = ViewBindings.findChildViewById(rootView, id);
      if (flBtn == null) {
        break missingId;
      }

      id = R.id.ivAdShadow;
      ShadowView ivAdShadow = ViewBindings.findChildViewById(rootView, id);
      if (ivAdShadow == null) {
        break missingId;
      }

      id = R.id.ivNoAd;
      ImageView ivNoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAd == null) {
        break missingId;
      }

      id = R.id.ivNoAdPurchased;
      ImageView ivNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (ivNoAdPurchased == null) {
        break missingId;
      }

      id = R.id.layout_btn_remove_ads;
      AutoLinearLayout layoutBtnRemoveAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtnRemoveAds == null) {
        break missingId;
      }

      id = R.id.layout_center;
      AutoLinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.layout_limited_time;
      AutoLinearLayout layoutLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutLimitedTime == null) {
        break missingId;
      }

      id = R.id.layout_title_tip;
      AutoRelativeLayout layoutTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleTip == null) {
        break missingId;
      }

      id = R.id.llNoAd;
      AutoLinearLayout llNoAd = ViewBindings.findChildViewById(rootView, id);
      if (llNoAd == null) {
        break missingId;
      }

      id = R.id.llNoAdPurchased;
      AutoLinearLayout llNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (llNoAdPurchased == null) {
        break missingId;
      }

      id = R.id.tv_free_time;
      AutoTextView tvFreeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeTime == null) {
        break missingId;
      }

      id = R.id.tv_limited_time;
      AutoTextView tvLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitedTime == null) {
        break missingId;
      }

      id = R.id.tvNoAdPurchased;
      AutoStrokeTextView tvNoAdPurchased = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdPurchased == null) {
        break missingId;
      }

      id = R.id.tvNoAdStroke;
      AutoStrokeTextView tvNoAdStroke = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdStroke == null) {
        break missingId;
      }

      id = R.id.tv_no_ads_price;
      AutoShadowTextView tvNoAdsPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNoAdsPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AutoRelativeLayout tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad_free;
      AutoStrokeTextView tvWatchAdFree = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdFree == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad_free_un_enable;
      AutoStrokeTextView tvWatchAdFreeUnEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAdFreeUnEnable == null) {
        break missingId;
      }

      id = R.id.v_limited_time;
      AutoRoundLinearLayout vLimitedTime = ViewBindings.findChildViewById(rootView, id);
      if (vLimitedTime == null) {
        break missingId;
      }

      id = R.id.v_no_ads_top_img;
      View vNoAdsTopImg = ViewBindings.findChildViewById(rootView, id);
      if (vNoAdsTopImg == null) {
        break missingId;
      }

      id = R.id.v_price_loading;
      AutoButtonLoadingView vPriceLoading = ViewBindings.findChildViewById(rootView, id);
      if (vPriceLoading == null) {
        break missingId;
      }

      id = R.id.v_title_left;
      View vTitleLeft = ViewBindings.findChildViewById(rootView, id);
      if (vTitleLeft == null) {
        break missingId;
      }

      id = R.id.v_watch_ad;
      AutoFrameLayout vWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (vWatchAd == null) {
        break missingId;
      }

      id = R.id.v_watch_ad_bg;
      View vWatchAdBg = ViewBindings.findChildViewById(rootView, id);
      if (vWatchAdBg == null) {
        break missingId;
      }

      id = R.id.viewNoAdHolder;
      View viewNoAdHolder = ViewBindings.findChildViewById(rootView, id);
      if (viewNoAdHolder == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed. The cast requires the root itself to be an
      // AutoRelativeLayout; otherwise it throws ClassCastException rather than the missing-view
      // error.
      return new LayoutRemoveAdsBinding((AutoRelativeLayout) rootView, flBtn, ivAdShadow,
          ivNoAd, ivNoAdPurchased, layoutBtnRemoveAds, layoutCenter,
          layoutLimitedTime, layoutTitleTip, llNoAd, llNoAdPurchased, tvFreeTime, tvLimitedTime,
          tvNoAdPurchased, tvNoAdStroke, tvNoAdsPrice, tvTitle, tvWatchAdFree,
          tvWatchAdFreeUnEnable, vLimitedTime, vNoAdsTopImg, vPriceLoading, vTitleLeft, vWatchAd,
          vWatchAdBg, viewNoAdHolder);
    }
    // Turns the numeric id into its resource name, so the message reads like "Missing required
    // view with ID: <package>:id/flBtn" rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: one missing id fails the whole bind. The purchase
    // bindings call this bind without catching, so this exception passes out of their bind
    // unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
