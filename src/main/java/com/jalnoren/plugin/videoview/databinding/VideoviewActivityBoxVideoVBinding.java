/*
 * Binds the videoview_activity_box_video_v layout in the same way as the box video binding.
 * Inflation, optional attaching and the videoview_vv lookup all funnel into bind, which alone
 * builds instances, so the public BoxVideoView field is never left empty.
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

public final class VideoviewActivityBoxVideoVBinding implements ViewBinding {
  @NonNull
  private final AutoFrameLayout rootView;

  @NonNull
  public final BoxVideoView videoviewVv;

  private VideoviewActivityBoxVideoVBinding(@NonNull AutoFrameLayout rootView,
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
  public static VideoviewActivityBoxVideoVBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoviewActivityBoxVideoVBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false, so the inflater never attaches the root itself; the parent only
    // shapes its layout parameters, and attaching happens explicitly below.
    View root = inflater.inflate(R.layout.videoview_activity_box_video_v, parent, false);
    if (attachToParent) {
      // Passing attachToParent true without a parent ends in a NullPointerException on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoviewActivityBoxVideoVBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets a failed lookup break out to a single error path instead of returning
    // a half-built binding.
    missingId: {
      id = R.id.videoview_vv;
      BoxVideoView videoviewVv = ViewBindings.findChildViewById(rootView, id);
      if (videoviewVv == null) {
        break missingId;
      }

      // The root must be an AutoFrameLayout, or this cast throws ClassCastException.
      return new VideoviewActivityBoxVideoVBinding((AutoFrameLayout) rootView, videoviewVv);
    }
    // The numeric id is turned into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
