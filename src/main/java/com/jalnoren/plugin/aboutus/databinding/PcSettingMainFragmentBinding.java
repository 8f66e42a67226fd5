/*
 * Binds the pc_setting_main_fragment layout. An inflate overload creates the root, and bind finds
 * three required descendants under it: an ImageView, an AutoRoundLinearLayout and an AutoTextView.
 * The binding keeps them as non-null fields. Any failed lookup stops binding with a
 * NullPointerException naming that id.
 */
package com.jalnoren.plugin.aboutus.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnoren.plugin.aboutus.R;
import com.ralbetec.jalnoren.autolayout.widget.AutoRoundLinearLayout;
import com.superdo.magina.autolayout.widget.AutoLinearLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcSettingMainFragmentBinding implements ViewBinding {
    @NonNull
    private final AutoLinearLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final AutoRoundLinearLayout layoutRevocation;

    @NonNull
    public final AutoTextView tvTitle;

    /**
     * Private; bind calls it only after all three lookups have returned views.
     */
    private PcSettingMainFragmentBinding(@NonNull AutoLinearLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull AutoRoundLinearLayout layoutRevocation, @NonNull AutoTextView tvTitle) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.layoutRevocation = layoutRevocation;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PcSettingMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent layout params; the caller attaches getRoot()
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcSettingMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only supplies layout params, and attach stays false so the returned
        // view is the layout root. Passing true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.pc_setting_main_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PcSettingMainFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Checked in the order ivIcon, layoutRevocation, tvTitle. The first miss leaves its id
            // in id and skips the return, so later ids are never looked up.
            id = R.id.ivIcon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.layoutRevocation;
            AutoRoundLinearLayout layoutRevocation = ViewBindings.findChildViewById(rootView, id);
            if (layoutRevocation == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            AutoTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the view passed to bind is not an
            // AutoLinearLayout.
            return new PcSettingMainFragmentBinding((AutoLinearLayout) rootView, ivIcon,
                    layoutRevocation, tvTitle);
        }
        // The full resource name of the first missing id goes into the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
