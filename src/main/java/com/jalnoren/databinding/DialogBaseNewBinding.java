/*
 * View binding for a dialog layout with an AutoFrameLayout root and one required child, contentFl.
 * bind looks the child up by id and throws if it is absent, and rootFrameLayout is the root view
 * itself.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

public final class DialogBaseNewBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final AutoFrameLayout contentFl;

  @NonNull
  public final AutoFrameLayout rootFrameLayout;

  private DialogBaseNewBinding(@NonNull AutoFrameLayout rootView,
      @NonNull AutoFrameLayout contentFl, @NonNull AutoFrameLayout rootFrameLayout) {
    this.rootView = rootView;
    this.contentFl = contentFl;
    this.rootFrameLayout = rootFrameLayout;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBaseNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBaseNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_base_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBaseNewBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block: a failed lookup breaks out with id still holding the missing id, so the
    // single throw below can name it.
    missingId: {
      id = R.id.contentFl;
      AutoFrameLayout contentFl = ViewBindings.findChildViewById(rootView, id);
      if (contentFl == null) {
        break missingId;
      }

      // rootFrameLayout and rootView end up as the same object.
      AutoFrameLayout rootFrameLayout = (AutoFrameLayout) rootView;

      return new DialogBaseNewBinding((AutoFrameLayout) rootView, contentFl, rootFrameLayout);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
