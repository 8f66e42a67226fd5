/*
 * Holds references to the views of the feedback-success layout, inflated from
 * R.layout.member_dialog_customer_feedback_success. The root itself serves as contentView, and
 * `bind` looks up only one child, rlContent. If rlContent is missing, `bind` throws a
 * NullPointerException that names that id.
 */
package com.jalnoren.plugin.shop.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.shop.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class MemberDialogCustomerFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoRelativeLayout contentView;

  @NonNull
  public final AutoRelativeLayout rlContent;

  /**
   * Private, so instances come only from bind once rlContent has been found.
   */
  private MemberDialogCustomerFeedbackSuccessBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoRelativeLayout contentView, @NonNull AutoRelativeLayout rlContent) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.rlContent = rlContent;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent; the caller must attach getRoot() itself.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null for the addView call; the root is added
   * before bind checks it.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MemberDialogCustomerFeedbackSuccessBinding bind(@NonNull View rootView) {
    // contentView is the root itself, not a separate child, so contentView and getRoot() return
    // the same object; the cast fails if the layout's top element is another type.
    AutoRelativeLayout contentView = (AutoRelativeLayout) rootView;
    int id = R.id.rlContent;
    AutoRelativeLayout rlContent = ViewBindings.findChildViewById(rootView, id);
    if (rlContent == null) {
      // With only one lookup, the error is thrown right here and no labelled block is needed.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new MemberDialogCustomerFeedbackSuccessBinding((AutoRelativeLayout) rootView, contentView, rlContent);
  }
}
