/*
 * Holds direct references to the views of the shop purchase-result dialog layout. `inflate` builds
 * the tree from R.layout.shop_dialog_purchase_result and passes it to `bind`. `bind` finds eight
 * child views by id: close and top images, a DialogButtonLayout with its text, a content row,
 * description and title texts, and a top view. The root must be an AutoRelativeLayout, and a
 * missing child makes `bind` throw a NullPointerException naming the first missing id.
 */
package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoStrokeTextView;
import com.ralbetec.jalnoren.eshop.widget.DialogButtonLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ShopDialogPurchaseResultBinding implements ViewBinding {
  /**
   * Root of the result dialog tree, returned by getRoot.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  /**
   * Button container from the eshop widget package; bind casts the view found under llBtn to this
   * class.
   */
  @NonNull
  public final DialogButtonLayout llBtn;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoStrokeTextView tvBtn;

  @NonNull
  public final AutoTextView tvDes;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View viewTop;

  /**
   * Private so that instances come only from bind once all eight children are found.
   */
  private ShopDialogPurchaseResultBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivTop, @NonNull DialogButtonLayout llBtn,
      @NonNull AutoLinearLayout llContent, @NonNull AutoStrokeTextView tvBtn,
      @NonNull AutoTextView tvDes, @NonNull AutoTextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.tvBtn = tvBtn;
    this.tvDes = tvDes;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached with no parent; the caller must add getRoot() somewhere.
   */
  @NonNull
  public static ShopDialogPurchaseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since the detached root is added with addView
   * before bind runs.
   */
  @NonNull
  public static ShopDialogPurchaseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_dialog_purchase_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks children in the order ivClose, ivTop, llBtn, llContent, tvBtn, tvDes, tvTitle, viewTop,
   * and stops at the first one missing. Each found view is cast to its field type on assignment,
   * so a class mismatch in the layout throws ClassCastException.
   */
  @NonNull
  public static ShopDialogPurchaseResultBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivTop;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.llBtn;
      DialogButtonLayout llBtn = ViewBindings.findChildViewById(rootView, id);
      if (llBtn == null) {
        break missingId;
      }

      id = R.id.llContent;
      AutoLinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvDes;
      AutoTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewTop;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed; the root cast needs an AutoRelativeLayout.
      return new ShopDialogPurchaseResultBinding((AutoRelativeLayout) rootView, ivClose, ivTop,
          llBtn, llContent, tvBtn, tvDes, tvTitle, viewTop);
    }
    // id holds the failed lookup. For example, if tvDes is absent, five checks pass first, and the
    // message ends with the full resource name of R.id.tvDes.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
