/*
 * Holds direct references to the views of the member customer-feedback dialog layout. `inflate`
 * builds the tree from R.layout.member_dialog_customer_feedback and passes it to `bind`. `bind`
 * finds seven child views by id: two edit fields, a close image, two rows, and the word-count and
 * submit texts. It stores them in public final fields through the private constructor. The root
 * must be an AutoRelativeLayout, and a missing child makes `bind` throw a NullPointerException
 * that names the first missing id.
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
import com.superdo.magina.autolayout.widget.AutoEditText;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class MemberDialogCustomerFeedbackBinding implements ViewBinding {
  /**
   * Root of the dialog tree, returned by getRoot; callers pass it to the dialog as its content.
   */
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final AutoEditText etContact;

  @NonNull
  public final AutoEditText etDes;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final AutoLinearLayout rlContact;

  @NonNull
  public final AutoLinearLayout rlDes;

  @NonNull
  public final AutoTextView tvNumberWords;

  @NonNull
  public final AutoTextView tvSubmit;

  /**
   * Private so that instances come only from bind, after all seven lookups have succeeded.
   */
  private MemberDialogCustomerFeedbackBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull AutoEditText etContact, @NonNull AutoEditText etDes, @NonNull ImageView ivClose,
      @NonNull AutoLinearLayout rlContact, @NonNull AutoLinearLayout rlDes,
      @NonNull AutoTextView tvNumberWords, @NonNull AutoTextView tvSubmit) {
    this.rootView = rootView;
    this.etContact = etContact;
    this.etDes = etDes;
    this.ivClose = ivClose;
    this.rlContact = rlContact;
    this.rlDes = rlDes;
    this.tvNumberWords = tvNumberWords;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Leaves the root detached; the caller decides where to put getRoot().
   */
  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent; the root is inflated detached and added
   * afterwards, so bind still runs on it either way.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.member_dialog_customer_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in a fixed order starting at etContact, so when several children are missing the
   * error names the earliest one in that order. Each result is cast to its field type on
   * assignment, and a view of another class under one of these ids throws ClassCastException.
   */
  @NonNull
  public static MemberDialogCustomerFeedbackBinding bind(@NonNull View rootView) {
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

      id = R.id.rlContact;
      AutoLinearLayout rlContact = ViewBindings.findChildViewById(rootView, id);
      if (rlContact == null) {
        break missingId;
      }

      id = R.id.rlDes;
      AutoLinearLayout rlDes = ViewBindings.findChildViewById(rootView, id);
      if (rlDes == null) {
        break missingId;
      }

      id = R.id.tvNumberWords;
      AutoTextView tvNumberWords = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberWords == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      AutoTextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast requires the layout's root element
      // to be an AutoRelativeLayout.
      return new MemberDialogCustomerFeedbackBinding((AutoRelativeLayout) rootView, etContact,
          etDes, ivClose, rlContact, rlDes, tvNumberWords, tvSubmit);
    }
    // id holds the failed lookup. For example, if only tvSubmit is absent, the six earlier checks
    // pass and the message ends with the full resource name of R.id.tvSubmit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
