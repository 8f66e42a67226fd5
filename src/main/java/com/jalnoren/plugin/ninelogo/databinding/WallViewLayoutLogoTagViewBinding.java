/*
 * Binds wall_view_layout_logo_tag_view, an AutoRelativeLayout root holding two ImageViews with ids
 * ivIcon and ivTag. inflate creates the tree and bind checks both children, throwing a
 * NullPointerException naming the first one that is missing.
 */
package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ninelogo.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class WallViewLayoutLogoTagViewBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * The field names drop the "iv" prefix of the ids, so ivIcon becomes icon and ivTag becomes tag.
   */
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView tag;

  private WallViewLayoutLogoTagViewBinding(@NonNull AutoRelativeLayout root, @NonNull ImageView icon,
      @NonNull ImageView tag) {
    this.root = root;
    this.icon = icon;
    this.tag = tag;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallViewLayoutLogoTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallViewLayoutLogoTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.wall_view_layout_logo_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WallViewLayoutLogoTagViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // ivIcon is checked first, so if both are missing the error names ivIcon.
    missingId: {
      id = R.id.ivIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.ivTag;
      ImageView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      // Reached only when both images were found.
      return new WallViewLayoutLogoTagViewBinding((AutoRelativeLayout) rootView, icon, tag);
    }
    // id is ivTag here only if ivIcon was found and ivTag was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
