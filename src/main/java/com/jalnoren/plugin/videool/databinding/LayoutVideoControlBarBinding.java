/*
 * Binds the control bar layout: a BBSeekBar, a play ImageView and a time AutoTextView under an
 * AutoRelativeLayout root. inflate creates the tree from R.layout.layout_video_control_bar and
 * passes it to bind, which resolves the three ids in order and throws on the first one not found.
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
import com.jalnoren.plugin.videool.widget.BBSeekBar;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class LayoutVideoControlBarBinding implements ViewBinding {
  @NonNull
  private final AutoRelativeLayout rootView;

  /**
   * Looked up under R.id.bbsb. A view with that id that is not a BBSeekBar throws a
   * ClassCastException when the result of findChildViewById is assigned in bind.
   */
  @NonNull
  public final BBSeekBar seekBar;

  @NonNull
  public final ImageView play;

  @NonNull
  public final AutoTextView time;

  private LayoutVideoControlBarBinding(@NonNull AutoRelativeLayout rootView,
      @NonNull BBSeekBar seekBar, @NonNull ImageView play, @NonNull AutoTextView time) {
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
  public static LayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoControlBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout_ attributes become LayoutParams suited to that
    // parent; the root is not attached at this step.
    View root = inflater.inflate(R.layout.layout_video_control_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoControlBarBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id and ends in the exception below.
    int id;
    missingId: {
      id = R.id.bbsb;
      BBSeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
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

      // The cast needs the inflated root to be an AutoRelativeLayout. Any other root type throws a
      // ClassCastException before a binding exists.
      return new LayoutVideoControlBarBinding((AutoRelativeLayout) rootView, seekBar, play, time);
    }
    // Only a break reaches this point, so id is the id that failed: for example, R.id.iv_play when
    // bbsb exists but iv_play does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
