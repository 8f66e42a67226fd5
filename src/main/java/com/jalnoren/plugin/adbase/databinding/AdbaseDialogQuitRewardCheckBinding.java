/*
 * Binds the adbase_dialog_quit_reward_check layout, whose root is an AutoRelativeLayout with four
 * required descendants: an ImageView, two AutoRelativeLayouts and an AutoTextView. Inflation
 * always ends in bind, which fills every field or throws a NullPointerException naming the first
 * absent id. The binding holds only these view references.
 */
package com.jalnoren.plugin.adbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.adbase.R;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class AdbaseDialogQuitRewardCheckBinding implements ViewBinding {
    @NonNull
    private final AutoRelativeLayout rootView;

    @NonNull
    public final ImageView closeIv;

    @NonNull
    public final AutoRelativeLayout closeVideoLl;

    @NonNull
    public final AutoRelativeLayout continueVideoLl;

    @NonNull
    public final AutoTextView rewardTv1;

    /**
     * Private, so every instance comes from bind with all four views found.
     */
    private AdbaseDialogQuitRewardCheckBinding(@NonNull AutoRelativeLayout rootView,
            @NonNull ImageView closeIv,
            @NonNull AutoRelativeLayout closeVideoLl, @NonNull AutoRelativeLayout continueVideoLl,
            @NonNull AutoTextView rewardTv1) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.closeVideoLl = closeVideoLl;
        this.continueVideoLl = continueVideoLl;
        this.rewardTv1 = rewardTv1;
    }

    /**
     * Returns the root typed as AutoRelativeLayout, the same object bind received.
     */
    @Override
    @NonNull
    public AutoRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdbaseDialogQuitRewardCheckBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attach; attaching getRoot() is left to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdbaseDialogQuitRewardCheckBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is kept false so the root, not the parent, comes back; the parent only provides
        // layout params. With attachToParent true the parent must not be null, or addView throws.
        View root = inflater.inflate(R.layout.adbase_dialog_quit_reward_check, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdbaseDialogQuitRewardCheckBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Lookups run close_iv, close_video_ll, continue_video_ll, reward_tv_1. For example, a
            // layout lacking only continue_video_ll fails on the third step with that id in the
            // message.
            id = R.id.close_iv;
            ImageView closeIv = ViewBindings.findChildViewById(rootView, id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.close_video_ll;
            AutoRelativeLayout closeVideoLl = ViewBindings.findChildViewById(rootView, id);
            if (closeVideoLl == null) {
                break missingId;
            }

            id = R.id.continue_video_ll;
            AutoRelativeLayout continueVideoLl = ViewBindings.findChildViewById(rootView, id);
            if (continueVideoLl == null) {
                break missingId;
            }

            id = R.id.reward_tv_1;
            AutoTextView rewardTv1 = ViewBindings.findChildViewById(rootView, id);
            if (rewardTv1 == null) {
                break missingId;
            }

            // Reached only when all four views exist; the root cast throws ClassCastException if
            // the root is some other view type.
            return new AdbaseDialogQuitRewardCheckBinding((AutoRelativeLayout) rootView, closeIv,
                    closeVideoLl, continueVideoLl, rewardTv1);
        }
        // Turns the failing integer id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
