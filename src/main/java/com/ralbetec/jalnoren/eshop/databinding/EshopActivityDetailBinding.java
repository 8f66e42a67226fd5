/*
 * Typed references to the goods detail layout that EshopDetailUiManager drives. EshopActivity
 * inflates it straight into its detail layer with attachToParent true. inflate passes the root to
 * bind, which requires every listed child and throws if any is missing, so each public field of a
 * returned binding is non-null.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * View binding for the goods detail page (eshop_activity_detail).
 */
public final class EshopActivityDetailBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final TextView btnEnter;

  public final TextView btnFreeTry;

  public final TextView btnPay;

  public final TextView btnReward;

  public final AutoRelativeLayout detailClose;

  public final TextView goodsDesc;

  public final TextView goodsName;

  public final TextView goodsState;

  public final ErrorLayout layoutError;

  public final LoadingLayout layoutLoading;

  public final TextView vipTips;

  private EshopActivityDetailBinding(AutoRelativeLayout rootView,
      TextView btnEnter,
      TextView btnFreeTry,
      TextView btnPay,
      TextView btnReward,
      AutoRelativeLayout detailClose,
      TextView goodsDesc,
      TextView goodsName,
      TextView goodsState,
      ErrorLayout layoutError,
      LoadingLayout layoutLoading,
      TextView vipTips) {
    this.rootView = rootView;
    this.btnEnter = btnEnter;
    this.btnFreeTry = btnFreeTry;
    this.btnPay = btnPay;
    this.btnReward = btnReward;
    this.detailClose = detailClose;
    this.goodsDesc = goodsDesc;
    this.goodsName = goodsName;
    this.goodsState = goodsState;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.vipTips = vipTips;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static EshopActivityDetailBinding inflate(LayoutInflater inflater) {
    // Without a parent, the root gets no container layout params; the caller attaches it.
    return inflate(inflater, null, false);
  }

  public static EshopActivityDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so bind receives the layout root and not the parent that a direct
    // attach would return.
    View root = inflater.inflate(R.layout.eshop_activity_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static EshopActivityDetailBinding bind(View rootView) {
    // Keeps the ID being checked so the exception can name it.
    int id;
    // Lookups run in a fixed order and the first missing child wins; e.g. with both btn_pay and
    // vip_tips absent, the message names btn_pay.
    missingId: {
      id = R.id.btn_enter;
      TextView btnEnter = ViewBindings.findChildViewById(rootView, id);
      if (btnEnter == null) {
        break missingId;
      }

      id = R.id.btn_free_try;
      TextView btnFreeTry = ViewBindings.findChildViewById(rootView, id);
      if (btnFreeTry == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_reward;
      TextView btnReward = ViewBindings.findChildViewById(rootView, id);
      if (btnReward == null) {
        break missingId;
      }

      id = R.id.detail_close;
      AutoRelativeLayout detailClose = ViewBindings.findChildViewById(rootView, id);
      if (detailClose == null) {
        break missingId;
      }

      id = R.id.goods_desc;
      TextView goodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (goodsDesc == null) {
        break missingId;
      }

      id = R.id.goods_name;
      TextView goodsName = ViewBindings.findChildViewById(rootView, id);
      if (goodsName == null) {
        break missingId;
      }

      id = R.id.goods_state;
      TextView goodsState = ViewBindings.findChildViewById(rootView, id);
      if (goodsState == null) {
        break missingId;
      }

      id = R.id.layout_error;
      ErrorLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LoadingLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.vip_tips;
      TextView vipTips = ViewBindings.findChildViewById(rootView, id);
      if (vipTips == null) {
        break missingId;
      }

      // The layout root must be an AutoRelativeLayout or the cast fails.
      return new EshopActivityDetailBinding((AutoRelativeLayout) rootView, btnEnter, btnFreeTry, btnPay, btnReward, detailClose, goodsDesc, goodsName, goodsState, layoutError, layoutLoading, vipTips);
    }
    // Turns the numeric ID into its resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
