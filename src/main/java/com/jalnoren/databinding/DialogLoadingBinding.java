/*
 * View binding for a loading dialog layout whose LinearLayout root also serves as container, with
 * required children pb and tv. inflate builds and binds the layout, and bind throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.jalnoren.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tv;

  private DialogLoadingBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ProgressBar pb, @NonNull TextView tv) {
    this.rootView = rootView;
    this.container = container;
    this.pb = pb;
    this.tv = tv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same pattern as the other bindings: the layout is inflated without attaching and then added
    // by hand, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Cast before any lookup, so a root of the wrong type fails with ClassCastException before an
    // id is checked.
    LinearLayout container = (LinearLayout) rootView;

    int id;
    missingId: {
      // Ids are checked in the order pb, then tv; id is overwritten before each lookup, so after a
      // break it holds the one not found.
      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      return new DialogLoadingBinding((LinearLayout) rootView, container, pb, tv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
