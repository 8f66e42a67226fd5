/*
 * Turns the pc_account_main_fragment layout into one object whose typed fields point at its views,
 * so callers need no findViewById calls of their own. Either inflate overload creates the layout
 * without attaching it, adds it to a parent if asked, and passes the root to bind. bind looks up
 * nine required descendants by id in a fixed order. The first empty lookup ends the search with a
 * NullPointerException naming that id, so a binding that is returned has every field set and never
 * changes afterwards.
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
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;
import com.superdo.magina.autolayout.widget.AutoTextView;

public final class PcAccountMainFragmentBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot; it is the same view that was passed to bind, cast
     * to AutoLinearLayout.
     */
    @NonNull
    private final AutoLinearLayout rootView;

    @NonNull
    public final ImageView birthdayArrowIv;

    @NonNull
    public final AutoLinearLayout layoutDes;

    @NonNull
    public final AutoLinearLayout layoutNoSubs;

    @NonNull
    public final AutoRelativeLayout layoutSubsDetail;

    @NonNull
    public final AutoRoundLinearLayout layoutSubsInfo;

    @NonNull
    public final AutoRelativeLayout layoutSubsManager;

    @NonNull
    public final AutoTextView tvEnter;

    @NonNull
    public final AutoTextView tvSubsTitle;

    @NonNull
    public final View vEnterPoint;

    private PcAccountMainFragmentBinding(@NonNull AutoLinearLayout rootView,
            @NonNull ImageView birthdayArrowIv, @NonNull AutoLinearLayout layoutDes,
            @NonNull AutoLinearLayout layoutNoSubs, @NonNull AutoRelativeLayout layoutSubsDetail,
            @NonNull AutoRoundLinearLayout layoutSubsInfo,
            @NonNull AutoRelativeLayout layoutSubsManager, @NonNull AutoTextView tvEnter,
            @NonNull AutoTextView tvSubsTitle, @NonNull View vEnterPoint) {
        this.rootView = rootView;
        this.birthdayArrowIv = birthdayArrowIv;
        this.layoutDes = layoutDes;
        this.layoutNoSubs = layoutNoSubs;
        this.layoutSubsDetail = layoutSubsDetail;
        this.layoutSubsInfo = layoutSubsInfo;
        this.layoutSubsManager = layoutSubsManager;
        this.tvEnter = tvEnter;
        this.tvSubsTitle = tvSubsTitle;
        this.vEnterPoint = vEnterPoint;
    }

    /**
     * Narrows the ViewBinding return type to the root's actual class, so callers get an
     * AutoLinearLayout without casting.
     */
    @Override
    @NonNull
    public AutoLinearLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the root's layout_ attributes get no
     * parent params, and the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static PcAccountMainFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PcAccountMainFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is false even when attaching is wanted, so inflate returns the layout root rather
        // than the parent; the parent only supplies layout params here.
        View root = inflater.inflate(R.layout.pc_account_main_fragment, parent, false);
        // A true flag needs a non-null parent; with a null parent, addView is called on null and
        // throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any root already inflated from this layout; ViewBindings.findChildViewById searches
     * the descendants of rootView, not rootView itself.
     */
    @NonNull
    public static PcAccountMainFragmentBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block with its id kept for the error message.
        int id;
        missingId: {
            // Ids are checked in field order. If iv_baby_birthday_arrow is found but layoutDes is
            // not, id still holds R.id.layoutDes when the break skips the return, and the error
            // names layoutDes.
            id = R.id.iv_baby_birthday_arrow;
            ImageView birthdayArrowIv = ViewBindings.findChildViewById(rootView, id);
            if (birthdayArrowIv == null) {
                break missingId;
            }

            id = R.id.layoutDes;
            AutoLinearLayout layoutDes = ViewBindings.findChildViewById(rootView, id);
            if (layoutDes == null) {
                break missingId;
            }

            id = R.id.layoutNoSubs;
            AutoLinearLayout layoutNoSubs = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoSubs == null) {
                break missingId;
            }

            id = R.id.layoutSubsDetail;
            AutoRelativeLayout layoutSubsDetail = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubsDetail == null) {
                break missingId;
            }

            id = R.id.layoutSubsInfo;
            AutoRoundLinearLayout layoutSubsInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubsInfo == null) {
                break missingId;
            }

            id = R.id.layoutSubsManager;
            AutoRelativeLayout layoutSubsManager = ViewBindings.findChildViewById(rootView, id);
            if (layoutSubsManager == null) {
                break missingId;
            }

            id = R.id.tvEnter;
            AutoTextView tvEnter = ViewBindings.findChildViewById(rootView, id);
            if (tvEnter == null) {
                break missingId;
            }

            id = R.id.tvSubsTitle;
            AutoTextView tvSubsTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvSubsTitle == null) {
                break missingId;
            }

            id = R.id.vEnterPoint;
            View vEnterPoint = ViewBindings.findChildViewById(rootView, id);
            if (vEnterPoint == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast throws ClassCastException if
            // the root is not an AutoLinearLayout.
            return new PcAccountMainFragmentBinding((AutoLinearLayout) rootView, birthdayArrowIv,
                    layoutDes, layoutNoSubs, layoutSubsDetail, layoutSubsInfo, layoutSubsManager,
                    tvEnter, tvSubsTitle, vEnterPoint);
        }
        // getResourceName returns the id's full package:type/entry name, which is clearer in the
        // message than the raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
