/*
 * Holds direct references to the views of the shop feedback dialog layout. `inflate` builds the
 * tree from R.layout.shop_dialog_feedback and passes it to `bind`. `bind` finds eleven child views
 * by id: contact and description fields, a close image, a DialogButtonLayout with its text,
 * content, description and email rows, count and title texts, and a top view. It stores them
 * through the private constructor. The root must be an AutoRelativeLayout, and a missing child
 * makes `bind` throw a NullPointerException naming the first missing id.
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
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class ShopDialogFeedbackBinding implements ViewBinding {
  /**
   * Root of the dialog tree, returned by getRoot for use as the dialog content.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText etContact;

  @NonNull
  public final AutoEditText etDes;

  @NonNull
  public final ImageView ivClose;

  /**
   * Button container from the eshop widget package; the layout must declare this exact class under
   * llBtn, or bind fails on the cast.
   */
  @NonNull
  public final DialogButtonLayout llBtn;

  @NonNull
  public final AutoLinearLayout llContent;

  @NonNull
  public final AutoLinearLayout llDes;

  @NonNull
  public final AutoLinearLayout llEmail;

  @NonNull
  public final AutoStrokeTextView tvBtn;

  @NonNull
  public final AutoTextView tvCount;

  @NonNull
  public final AutoTextView tvTitle;

  @NonNull
  public final View viewTop;

  /**
   * Private so that instances come only from bind, after every one of the eleven lookups has
   * returned a view.
   */
  private ShopDialogFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull DialogButtonLayout llBtn, @NonNull AutoLinearLayout llContent,
      @NonNull AutoLinearLayout llDes, @NonNull AutoLinearLayout llEmail,
      @NonNull AutoStrokeTextView tvBtn, @NonNull AutoTextView tvCount,
      @NonNull AutoTextView tvTitle, @NonNull View viewTop) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.llBtn = llBtn;
    this.llContent = llContent;
    this.llDes = llDes;
    this.llEmail = llEmail;
    this.tvBtn = tvBtn;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached with no parent, so the caller places getRoot() itself.
   */
  @NonNull
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is required when attachToParent is true. The root is inflated with parent
   * only for layout params and added after inflation, then bound in both cases.
   */
  @NonNull
  public static ShopDialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shop_dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order from etContact to viewTop, so the error names the earliest
   * missing child in that order. findChildViewById is generic, so each result is cast to the
   * declared field type, and a view of another class throws ClassCastException.
   */
  @NonNull
  public static ShopDialogFeedbackBinding bind(@NonNull View rootView) {
    // On the first missing child, break out with its id so the error below can name it.
    int id;
    missingId: {
      id = R.id.etContact;
      AutoEditText etContact = ViewBindings.findChildViewById(rootView, id);
      if (etContact == null) {
        break missingId;
      }

      id = R.id.etDes;
      AutoEditText etDes = ViewBindings.findChildViewById(rootView, id);
      if (etDes == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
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

      id = R.id.llDes;
      AutoLinearLayout llDes = ViewBindings.findChildViewById(rootView, id);
      if (llDes == null) {
        break missingId;
      }

      id = R.id.llEmail;
      AutoLinearLayout llEmail = ViewBindings.findChildViewById(rootView, id);
      if (llEmail == null) {
        break missingId;
      }

      id = R.id.tvBtn;
      AutoStrokeTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tvCount;
      AutoTextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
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

      // Reached only after all eleven checks pass; the root cast requires an AutoRelativeLayout at
      // the top of the layout.
      return new ShopDialogFeedbackBinding((AutoRelativeLayout) rootView, etContact, etDes, ivClose,
          llBtn, llContent, llDes, llEmail, tvBtn, tvCount, tvTitle, viewTop);
    }
    // id holds the lookup that failed. For example, with llEmail missing, six checks pass, and the
    // message ends with the full resource name of R.id.llEmail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
