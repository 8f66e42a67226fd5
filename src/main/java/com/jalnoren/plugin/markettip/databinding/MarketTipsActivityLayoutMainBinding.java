/*
 * Binds the market-tips screen layout. inflate builds the view tree and bind looks up the image
 * and the two view stubs by id. bind returns a holder with direct references, or throws a
 * NullPointerException naming the first id it could not find. The root must be an
 * AutoRelativeLayout, because bind casts it.
 */
package com.jalnoren.plugin.markettip.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.markettip.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class MarketTipsActivityLayoutMainBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  @NonNull
  public final ImageView mainImage;

  @NonNull
  public final ViewStub landscapeStub;

  @NonNull
  public final ViewStub portraitStub;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private MarketTipsActivityLayoutMainBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull ImageView mainImage, @NonNull ViewStub landscapeStub,
      @NonNull ViewStub portraitStub) {
    this.rootView = rootView;
    this.mainImage = mainImage;
    this.landscapeStub = landscapeStub;
    this.portraitStub = portraitStub;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached. Layout attributes on the XML root are not
    // turned into LayoutParams until the caller adds the view somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build matching LayoutParams, but attaching stays
    // false. The explicit addView below then adds the root once, and only when asked.
    View root = inflater.inflate(R.layout.market_tips_activity_layout_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MarketTipsActivityLayoutMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing the error names the first
      // one: ivMain, then vsLandScape, then vsPortrait.
      id = R.id.ivMain;
      ImageView mainImage = ViewBindings.findChildViewById(rootView, id);
      if (mainImage == null) {
        break missingId;
      }

      id = R.id.vsLandScape;
      ViewStub landscapeStub = ViewBindings.findChildViewById(rootView, id);
      if (landscapeStub == null) {
        break missingId;
      }

      id = R.id.vsPortrait;
      ViewStub portraitStub = ViewBindings.findChildViewById(rootView, id);
      if (portraitStub == null) {
        break missingId;
      }

      return new MarketTipsActivityLayoutMainBinding((AutoRelativeLayout) rootView, mainImage,
          landscapeStub, portraitStub);
    }
    // Reached only through a break, with id still holding the failed lookup. getResourceName turns
    // it into the package:type/name form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
