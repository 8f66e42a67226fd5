/*
 * Binds wall_layout_item_page_six_2, an AutoRelativeLayout root with six LogoTagViews. Their ids
 * nine_logo_icon1 to nine_logo_icon6 are the same names the vertical binding uses for its first
 * six icons. Each lookup searches only this layout's own root, so the two layouts do not
 * interfere. inflate builds the tree and bind resolves the six children in order, throwing on the
 * first one that is missing.
 */
package com.jalnoren.plugin.ninelogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.view.LogoTagView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class WallLayoutItemPageSix2Binding implements ViewBinding {
  /**
   * Exposed only through getRoot, and cast from the inflated root in bind.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final LogoTagView nineLogoIcon1;

  @NonNull
  public final LogoTagView nineLogoIcon2;

  @NonNull
  public final LogoTagView nineLogoIcon3;

  @NonNull
  public final LogoTagView nineLogoIcon4;

  @NonNull
  public final LogoTagView nineLogoIcon5;

  @NonNull
  public final LogoTagView nineLogoIcon6;

  /**
   * Callers use bind or inflate. bind passes the root plus the six icons in id order.
   */
  private WallLayoutItemPageSix2Binding(@NonNull AutoRelativeLayout root,
      @NonNull LogoTagView nineLogoIcon1, @NonNull LogoTagView nineLogoIcon2,
      @NonNull LogoTagView nineLogoIcon3, @NonNull LogoTagView nineLogoIcon4,
      @NonNull LogoTagView nineLogoIcon5, @NonNull LogoTagView nineLogoIcon6) {
    this.root = root;
    this.nineLogoIcon1 = nineLogoIcon1;
    this.nineLogoIcon2 = nineLogoIcon2;
    this.nineLogoIcon3 = nineLogoIcon3;
    this.nineLogoIcon4 = nineLogoIcon4;
    this.nineLogoIcon5 = nineLogoIcon5;
    this.nineLogoIcon6 = nineLogoIcon6;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static WallLayoutItemPageSix2Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach. The caller adds the returned root wherever it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WallLayoutItemPageSix2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is a separate addView, so the view
    // handed to bind is always this layout's root.
    View root = inflater.inflate(R.layout.wall_layout_item_page_six_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each missing check breaks out with id set to the failing lookup. For example, an absent
   * nine_logo_icon4 stops the scan after icons 1 to 3 are found.
   */
  @NonNull
  public static WallLayoutItemPageSix2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.nine_logo_icon1;
      LogoTagView nineLogoIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon1 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon2;
      LogoTagView nineLogoIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon2 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon3;
      LogoTagView nineLogoIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon3 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon4;
      LogoTagView nineLogoIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon4 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon5;
      LogoTagView nineLogoIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon5 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon6;
      LogoTagView nineLogoIcon6 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon6 == null) {
        break missingId;
      }

      // The root must be an AutoRelativeLayout for this cast to succeed.
      return new WallLayoutItemPageSix2Binding((AutoRelativeLayout) rootView, nineLogoIcon1,
          nineLogoIcon2, nineLogoIcon3, nineLogoIcon4, nineLogoIcon5, nineLogoIcon6);
    }
    // The message is built from the resource name, such as ":id/nine_logo_icon4", rather than the
    // raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
