/*
 * Binds the view_six_logo_landscape layout: a root AutoRelativeLayout and nine children. These are
 * a base line view, two ImageViews, a nested AutoRelativeLayout, left and right oval views, a
 * FlingViewPager and two SVGAImageViews. The inflate methods build the view tree and pass it to
 * bind. bind finds each child by id in field order and throws a NullPointerException naming the
 * first id it cannot find.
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
import com.jalnoren.plugin.ninelogo.view.FlingViewPager;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ViewSixLogoLandscapeBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout root;

  /**
   * Declared as plain View, so a widget of any type with id base_line satisfies the lookup. The
   * same holds for the two oval views.
   */
  @NonNull
  public final View baseLine;

  @NonNull
  public final ImageView wallViewBg;

  @NonNull
  public final ImageView wallViewBtn;

  /**
   * A container inside the root, itself an AutoRelativeLayout, looked up like any other child.
   */
  @NonNull
  public final AutoRelativeLayout wallViewContent;

  @NonNull
  public final View wallViewPageOvalLeft;

  @NonNull
  public final View wallViewPageOvalRight;

  /**
   * The field is named after its id, wall_view_page_recycler, although its type is FlingViewPager.
   */
  @NonNull
  public final FlingViewPager wallViewPageRecycler;

  @NonNull
  public final SVGAImageView wallViewSvgaMm;

  @NonNull
  public final SVGAImageView wallViewSvgaQq;

  private ViewSixLogoLandscapeBinding(@NonNull AutoRelativeLayout root, @NonNull View baseLine,
      @NonNull ImageView wallViewBg, @NonNull ImageView wallViewBtn,
      @NonNull AutoRelativeLayout wallViewContent, @NonNull View wallViewPageOvalLeft,
      @NonNull View wallViewPageOvalRight, @NonNull FlingViewPager wallViewPageRecycler,
      @NonNull SVGAImageView wallViewSvgaMm, @NonNull SVGAImageView wallViewSvgaQq) {
    this.root = root;
    this.baseLine = baseLine;
    this.wallViewBg = wallViewBg;
    this.wallViewBtn = wallViewBtn;
    this.wallViewContent = wallViewContent;
    this.wallViewPageOvalLeft = wallViewPageOvalLeft;
    this.wallViewPageOvalRight = wallViewPageOvalRight;
    this.wallViewPageRecycler = wallViewPageRecycler;
    this.wallViewSvgaMm = wallViewSvgaMm;
    this.wallViewSvgaQq = wallViewSvgaQq;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ViewSixLogoLandscapeBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the null-parent path, with no attach and no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSixLogoLandscapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. When attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(R.layout.view_six_logo_landscape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing view is found in the order of the lookups below. If several are absent, only the
   * first, starting from base_line, is reported.
   */
  @NonNull
  public static ViewSixLogoLandscapeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.base_line;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.wall_view_bg;
      ImageView wallViewBg = ViewBindings.findChildViewById(rootView, id);
      if (wallViewBg == null) {
        break missingId;
      }

      id = R.id.wall_view_btn;
      ImageView wallViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (wallViewBtn == null) {
        break missingId;
      }

      id = R.id.wall_view_content;
      AutoRelativeLayout wallViewContent = ViewBindings.findChildViewById(rootView, id);
      if (wallViewContent == null) {
        break missingId;
      }

      id = R.id.wall_view_page_oval_left;
      View wallViewPageOvalLeft = ViewBindings.findChildViewById(rootView, id);
      if (wallViewPageOvalLeft == null) {
        break missingId;
      }

      id = R.id.wall_view_page_oval_right;
      View wallViewPageOvalRight = ViewBindings.findChildViewById(rootView, id);
      if (wallViewPageOvalRight == null) {
        break missingId;
      }

      id = R.id.wall_view_page_recycler;
      FlingViewPager wallViewPageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (wallViewPageRecycler == null) {
        break missingId;
      }

      id = R.id.wall_view_svga_mm;
      SVGAImageView wallViewSvgaMm = ViewBindings.findChildViewById(rootView, id);
      if (wallViewSvgaMm == null) {
        break missingId;
      }

      id = R.id.wall_view_svga_qq;
      SVGAImageView wallViewSvgaQq = ViewBindings.findChildViewById(rootView, id);
      if (wallViewSvgaQq == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed, so every field of the new binding is non-null.
      return new ViewSixLogoLandscapeBinding((AutoRelativeLayout) rootView, baseLine, wallViewBg,
          wallViewBtn, wallViewContent, wallViewPageOvalLeft, wallViewPageOvalRight,
          wallViewPageRecycler, wallViewSvgaMm, wallViewSvgaQq);
    }
    // id still holds the lookup that broke out of the block, which is why its resource name
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
