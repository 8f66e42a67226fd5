/*
 * Binds the pc_tab_item layout to its title text view and its vRedPoint view. inflate creates the
 * tree, optionally attaches it to a parent, then bind resolves both children by ID and wraps the
 * root cast to AutoRelativeLayout; if either child is missing, a NullPointerException names its
 * resource.
 */
package com.ralbetec.jalnoren.pc.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralbetec.jalnoren.pc.main.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcTabItemBinding implements ViewBinding {
  private final AutoRelativeLayout rootView;

  public final AutoTextView tvTitle;

  public final View vRedPoint;

  private PcTabItemBinding(AutoRelativeLayout rootView, AutoTextView tvTitle,
      View vRedPoint) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vRedPoint = vRedPoint;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static PcTabItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PcTabItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pc_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PcTabItemBinding bind(View rootView) {
    int id;
    // The return is reached only if both lookups succeed; otherwise id names the missing view.
    missingId: {
      id = R.id.tvTitle;
      AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vRedPoint;
      View vRedPoint = ViewBindings.findChildViewById(rootView, id);
      if (vRedPoint == null) {
        break missingId;
      }

      return new PcTabItemBinding((AutoRelativeLayout) rootView, tvTitle, vRedPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public AutoRelativeLayout getRootLayout() {
    return rootView;
  }
}
