/*
 * Typed references to the views of the transaction records layout. The inflate methods build the
 * layout and pass its root to bind, which looks up each required child by ID. If any child is
 * missing, bind throws before a binding exists, so every public field of a returned binding is
 * non-null.
 */
package com.ralbetec.jalnoren.eshop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.eshop.R;
import com.ralbetec.jalnoren.eshop.page.shop.view.ErrorLayout;
import com.ralbetec.jalnoren.eshop.page.shop.view.LoadingLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

/**
 * View binding for the transaction records page.
 */
public final class ActivityTransactionRecordsBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final AutoRelativeLayout buttonClose;

  public final RecyclerView goodsList;

  public final ErrorLayout layoutError;

  public final LoadingLayout layoutLoading;

  public final AutoRelativeLayout titleBackground;

  private ActivityTransactionRecordsBinding(AutoRelativeLayout rootView,
      AutoRelativeLayout buttonClose, RecyclerView goodsList, ErrorLayout layoutError,
      LoadingLayout layoutLoading, AutoRelativeLayout titleBackground) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.goodsList = goodsList;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.titleBackground = titleBackground;
  }

  @Override
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityTransactionRecordsBinding inflate(LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static ActivityTransactionRecordsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root itself, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_transaction_records, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTransactionRecordsBinding bind(View rootView) {
    // Holds the ID last looked up, so the error message names the child that was missing.
    int id;
    // Each failed lookup leaves this block early and falls through to the exception below.
    missingId: {
      id = R.id.button_close;
      AutoRelativeLayout buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.goods_list;
      RecyclerView goodsList = ViewBindings.findChildViewById(rootView, id);
      if (goodsList == null) {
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

      id = R.id.title_background;
      AutoRelativeLayout titleBackground = ViewBindings.findChildViewById(rootView, id);
      if (titleBackground == null) {
        break missingId;
      }

      // The layout root must be an AutoRelativeLayout, or this cast throws ClassCastException.
      return new ActivityTransactionRecordsBinding((AutoRelativeLayout) rootView, buttonClose,
          goodsList, layoutError, layoutLoading, titleBackground);
    }
    // Example: if goods_list is absent, id still holds R.id.goods_list here, so the message
    // carries that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
