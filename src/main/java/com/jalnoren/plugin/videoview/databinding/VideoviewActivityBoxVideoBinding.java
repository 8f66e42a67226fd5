/*
 * Inflates the box video layout, finds the BoxVideoView with id videoview_vv and holds it with the
 * AutoFrameLayout root. Both inflate overloads end in bind, the only caller of the private
 * constructor, so every instance holds a found view.
 */
package com.jalnoren.plugin.videoview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videoview.R;
import com.jalnoren.plugin.videoview.activity.BoxVideoView;
import com.superdo.magina.autolayout.widget.AutoFrameLayout;

public final class VideoviewActivityBoxVideoBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final BoxVideoView videoviewVv;

  private VideoviewActivityBoxVideoBinding(@NonNull AutoFrameLayout rootView,
      @NonNull BoxVideoView videoviewVv) {
    this.rootView = rootView;
    this.videoviewVv = videoviewVv;
  }

  @Override
  @NonNull
  public AutoFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoviewActivityBoxVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoviewActivityBoxVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached even when a parent is given, so the parent only supplies
    // layout parameters. The addView below does any attaching before bind runs.
    View root = inflater.inflate(R.layout.videoview_activity_box_video, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoviewActivityBoxVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.videoview_vv;
      BoxVideoView videoviewVv = ViewBindings.findChildViewById(rootView, id);
      if (videoviewVv == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException if the bound root is not an AutoFrameLayout.
      return new VideoviewActivityBoxVideoBinding((AutoFrameLayout) rootView, videoviewVv);
    }
    // Reached only when the lookup returned null; the id's resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
