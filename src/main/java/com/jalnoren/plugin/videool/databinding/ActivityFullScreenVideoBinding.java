/*
 * Holds typed references to the views of the activity_full_screen_video layout, so callers avoid
 * repeated findViewById calls. inflate creates the layout and passes it to bind. bind looks up
 * each required child by ID in field order, wraps the two included layouts in their own bindings,
 * and throws a NullPointerException naming the first ID it cannot find. The root layout is exposed
 * twice, through getRoot() and through the layRoot field.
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
import com.jalnoren.plugin.videool.widget.ControlBarLayoutFull;
import com.google.android.exoplayer2.ui.PlayerView;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

public final class ActivityFullScreenVideoBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView ivBtnLeft;

    @NonNull
    public final ImageView ivBtnRight;

    /**
     * Wraps an included layout; its own views are reached through this nested binding.
     */
    @NonNull
    public final LayoutVideoErrorBinding layError;

    @NonNull
    public final LayoutFullScreenLoadingBinding layLoading;

    /**
     * The same object as the root view, not a separate child.
     */
    @NonNull
    public final AutoRelativeLayout layRoot;

    @NonNull
    public final ControlBarLayoutFull layoutControlBar;

    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final View viewCover;

    private ActivityFullScreenVideoBinding(@NonNull AutoRelativeLayout rootView, @NonNull ImageView ivBtnLeft, @NonNull ImageView ivBtnRight, @NonNull LayoutVideoErrorBinding layError, @NonNull LayoutFullScreenLoadingBinding layLoading, @NonNull AutoRelativeLayout layRoot, @NonNull ControlBarLayoutFull layoutControlBar, @NonNull PlayerView playerView, @NonNull View viewCover) {
        this.rootView = rootView;
        this.ivBtnLeft = ivBtnLeft;
        this.ivBtnRight = ivBtnRight;
        this.layError = layError;
        this.layLoading = layLoading;
        this.layRoot = layRoot;
        this.layoutControlBar = layoutControlBar;
        this.playerView = playerView;
        this.viewCover = viewCover;
    }

    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout_* attributes on the layout's root are not turned into layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFullScreenVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to build matching layout params and attaching is done
        // separately. Passing attachToParent true with a null parent throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_full_screen_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFullScreenVideoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each failed lookup breaks out of this block with id still holding the missing ID, which
        // the code after the block reports.
        missingId:
        {
            id = R.id.ivBtnLeft;
            // findChildViewById searches the root's descendants, not the root itself.
            ImageView ivBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnLeft == null) {
                break missingId;
            }

            id = R.id.ivBtnRight;
            ImageView ivBtnRight = ViewBindings.findChildViewById(rootView, id);
            if (ivBtnRight == null) {
                break missingId;
            }

            id = R.id.layError;
            View layError = ViewBindings.findChildViewById(rootView, id);
            if (layError == null) {
                break missingId;
            }
            // Binding the included layout checks its own children, and it can throw for an ID
            // missing there before the remaining IDs in this method are checked.
            LayoutVideoErrorBinding bindingLayError = LayoutVideoErrorBinding.bind(layError);

            id = R.id.layLoading;
            View layLoading = ViewBindings.findChildViewById(rootView, id);
            if (layLoading == null) {
                break missingId;
            }
            LayoutFullScreenLoadingBinding bindingLayLoading = LayoutFullScreenLoadingBinding.bind(layLoading);

            // The root layout itself is also exposed as a field
            AutoRelativeLayout layRoot = (AutoRelativeLayout) rootView;

            id = R.id.layoutControlBar;
            ControlBarLayoutFull layoutControlBar = ViewBindings.findChildViewById(rootView, id);
            if (layoutControlBar == null) {
                break missingId;
            }

            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }

            id = R.id.viewCover;
            View viewCover = ViewBindings.findChildViewById(rootView, id);
            if (viewCover == null) {
                break missingId;
            }

            // rootView is cast rather than looked up, since findChildViewById never returns the
            // root. That one object fills both the root slot and the layRoot slot.
            return new ActivityFullScreenVideoBinding(layRoot, ivBtnLeft, ivBtnRight, bindingLayError,
                    bindingLayLoading, layRoot, layoutControlBar, playerView, viewCover);
        }
        // Turns the numeric ID into its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
