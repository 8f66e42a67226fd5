/*
 * Binds the video window layout: a PlayerView, an included loading subtree and the
 * AutoRelativeLayout root, which is also exposed as container. bind finds the loading child by
 * R.id.layoutVideoLoading and hands it to LayoutVideoLoadingBinding.bind. The nested binding is
 * therefore built before the player view is looked up, and a failure inside it surfaces as that
 * binding's own exception.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.google.android.exoplayer2.ui.PlayerView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class LayoutVideoWindowBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * A full LayoutVideoLoadingBinding. Its getRoot() is the view found under layoutVideoLoading,
   * and its own container field is that same view.
   */
  @NonNull
  public final LayoutVideoLoadingBinding loadingLayout;

  @NonNull
  public final PlayerView playerView;

  @NonNull
  public final AutoRelativeLayout container;

  private LayoutVideoWindowBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull LayoutVideoLoadingBinding loadingLayout, @NonNull PlayerView playerView,
      @NonNull AutoRelativeLayout container) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.playerView = playerView;
    this.container = container;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoWindowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.layoutVideoLoading;
      // Typed as a plain View because only the nested bind uses it, and that bind casts it to
      // AutoRelativeLayout.
      View layoutVideoLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoLoading == null) {
        break missingId;
      }
      // If the loading child lacks ivLoding or tvLoading, the exception comes from this call and
      // names that inner id, and the playerView lookup never runs.
      LayoutVideoLoadingBinding loadingLayout = LayoutVideoLoadingBinding.bind(layoutVideoLoading);

      id = R.id.playerView;
      // PlayerView comes from the ExoPlayer UI library. The view at playerView must be of that
      // class, or the assignment throws a ClassCastException.
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      AutoRelativeLayout container = (AutoRelativeLayout) rootView;

      return new LayoutVideoWindowBinding((AutoRelativeLayout) rootView, loadingLayout, playerView,
          container);
    }
    // Only a missing layoutVideoLoading or playerView reaches here; errors inside the loading
    // subtree have already thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
