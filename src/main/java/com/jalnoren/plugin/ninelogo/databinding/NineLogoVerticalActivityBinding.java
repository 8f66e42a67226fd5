/*
 * Binds the nine_logo_vertical_activity layout: a root AutoRelativeLayout, two SVGAImageViews,
 * nine LogoTagViews and a play button. Both inflate methods inflate the layout without attaching
 * it, add it to the parent only on request, and then hand it to bind. bind looks up each required
 * child by id in a fixed order and builds the binding only when all twelve are found. Otherwise it
 * throws a NullPointerException that names the first missing id.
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
import com.jalnoren.plugin.ninelogo.view.LogoTagView;
import com.opensource.svgaplayer.SVGAImageView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class NineLogoVerticalActivityBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot. It is typed AutoRelativeLayout because bind casts
   * the inflated root to that class.
   */
  @NonNull
  private final AutoRelativeLayout root;

  @NonNull
  public final SVGAImageView birdSvgaView;

  /**
   * nineLogoIcon1 to nineLogoIcon9 come from ids nine_logo_icon1 to nine_logo_icon9, in that
   * order.
   */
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

  @NonNull
  public final LogoTagView nineLogoIcon7;

  @NonNull
  public final LogoTagView nineLogoIcon8;

  @NonNull
  public final LogoTagView nineLogoIcon9;

  /**
   * Bound from id nine_logo_play_btn, so the field name does not match the id.
   */
  @NonNull
  public final ImageView playButton;

  @NonNull
  public final SVGAImageView qiqiSvgaView;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private NineLogoVerticalActivityBinding(@NonNull AutoRelativeLayout root,
      @NonNull SVGAImageView birdSvgaView, @NonNull LogoTagView nineLogoIcon1,
      @NonNull LogoTagView nineLogoIcon2, @NonNull LogoTagView nineLogoIcon3,
      @NonNull LogoTagView nineLogoIcon4, @NonNull LogoTagView nineLogoIcon5,
      @NonNull LogoTagView nineLogoIcon6, @NonNull LogoTagView nineLogoIcon7,
      @NonNull LogoTagView nineLogoIcon8, @NonNull LogoTagView nineLogoIcon9,
      @NonNull ImageView playButton, @NonNull SVGAImageView qiqiSvgaView) {
    this.root = root;
    this.birdSvgaView = birdSvgaView;
    this.nineLogoIcon1 = nineLogoIcon1;
    this.nineLogoIcon2 = nineLogoIcon2;
    this.nineLogoIcon3 = nineLogoIcon3;
    this.nineLogoIcon4 = nineLogoIcon4;
    this.nineLogoIcon5 = nineLogoIcon5;
    this.nineLogoIcon6 = nineLogoIcon6;
    this.nineLogoIcon7 = nineLogoIcon7;
    this.nineLogoIcon8 = nineLogoIcon8;
    this.nineLogoIcon9 = nineLogoIcon9;
    this.playButton = playButton;
    this.qiqiSvgaView = qiqiSvgaView;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static NineLogoVerticalActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is inflated with no parent to build LayoutParams from its layout
    // attributes, until someone adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NineLogoVerticalActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to produce matching LayoutParams. It is attached by hand
    // afterwards, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.nine_logo_vertical_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id always holds the id being looked up, so after a failed lookup it is exactly the view to
   * report.
   */
  @NonNull
  public static NineLogoVerticalActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break jumps past the return to the throw below, with id still set to the failing id. For
    // example, if bird_svga_view is found but nine_logo_icon1 is not, the second check breaks and
    // the error names nine_logo_icon1.
    missingId: {
      id = R.id.bird_svga_view;
      SVGAImageView birdSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (birdSvgaView == null) {
        break missingId;
      }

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

      id = R.id.nine_logo_icon7;
      LogoTagView nineLogoIcon7 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon7 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon8;
      LogoTagView nineLogoIcon8 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon8 == null) {
        break missingId;
      }

      id = R.id.nine_logo_icon9;
      LogoTagView nineLogoIcon9 = ViewBindings.findChildViewById(rootView, id);
      if (nineLogoIcon9 == null) {
        break missingId;
      }

      id = R.id.nine_logo_play_btn;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.qiqi_svga_view;
      SVGAImageView qiqiSvgaView = ViewBindings.findChildViewById(rootView, id);
      if (qiqiSvgaView == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be an AutoRelativeLayout. Any other root type
      // fails here with a ClassCastException.
      return new NineLogoVerticalActivityBinding((AutoRelativeLayout) rootView, birdSvgaView,
          nineLogoIcon1, nineLogoIcon2, nineLogoIcon3, nineLogoIcon4, nineLogoIcon5, nineLogoIcon6,
          nineLogoIcon7, nineLogoIcon8, nineLogoIcon9, playButton, qiqiSvgaView);
    }
    // getResourceName returns the "package:type/entry" form, so the message ends in something like
    // ":id/qiqi_svga_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
