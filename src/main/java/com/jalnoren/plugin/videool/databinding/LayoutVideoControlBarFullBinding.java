/*
 * Binds the full control bar layout R.layout.layout_video_control_bar_full with the same
 * three-view shape as the plain control bar, but with the seek bar typed as VideoSeekBar. Both
 * bindings look up the same ids, bbsb, iv_play and tv_time, and only the seek bar type differs.
 * bind checks the ids in order and throws, naming the first one missing.
 */
package com.jalnoren.plugin.videool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.widget.VideoSeekBar;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoControlBarFullBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Found under R.id.bbsb, like the plain bar's BBSeekBar. This layout must put a VideoSeekBar
   * there, or the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final VideoSeekBar seekBar;

  @NonNull
  public final ImageView play;

  @NonNull
  public final AutoTextView time;

  private LayoutVideoControlBarFullBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull VideoSeekBar seekBar, @NonNull ImageView play, @NonNull AutoTextView time) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.play = play;
    this.time = time;
  }

  @Override
  @NonNull
  public AutoRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoControlBarFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result is detached, and the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoControlBarFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_video_control_bar_full, parent, false);
    // Attaching with addView instead of through the inflater keeps the inflated root, rather than
    // the parent that the inflater would return, as the view handed to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoControlBarFullBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.bbsb;
      VideoSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = R.id.tv_time;
      AutoTextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      return new LayoutVideoControlBarFullBinding((AutoRelativeLayout) rootView, seekBar, play,
          time);
    }
    // Turns the failing id into its package:id/name resource name for the message. For example, a
    // missing tv_time ends the message in id/tv_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
