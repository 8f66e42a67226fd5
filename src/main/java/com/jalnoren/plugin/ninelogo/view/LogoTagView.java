/*
 * A single logo cell that shows an icon image with an optional new or hot badge. bind fills both
 * images from one WeMediaData and routes clicks to the presenter together with the slot index.
 */
package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter;
import com.jalnoren.utils.BitmapUtil;

/**
 * 含有标签（new、hot）的icon
 */
public class LogoTagView extends RelativeLayout {
    private ImageView iconImage;
    private ImageView tagImage;

    public LogoTagView(Context context) {
        this(context, null);
    }

    public LogoTagView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LogoTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Lets child views such as the badge draw past this layout's bounds.
        setClipChildren(false);
        inflate(getContext(), R.layout.wall_view_layout_logo_tag_view, this);
        tagImage = findViewById(R.id.ivTag);
        iconImage = findViewById(R.id.ivIcon);
    }

    public void bind(@NonNull final AdWallPresenter presenter, @NonNull final WeMediaData mediaData,
            final int position) {
        if (iconImage != null) {
            String iconUrl = mediaData.getLocalImagePath();
            if (!TextUtils.isEmpty(iconUrl)) {
                // Paths that start with res/img/ are decoded from the app's assets at once; any
                // other path goes to BBImageLoader. An empty path leaves whatever image was
                // already set.
                if (iconUrl.startsWith("res/img/")) {
                    Bitmap bitmap = BitmapUtil.getBitmapFromAssets(iconUrl);
                    iconImage.setImageBitmap(bitmap);
                } else {
                    BBImageLoader.loadImage(iconImage, iconUrl);
                }
            }
        }
        if (tagImage != null) {
            // Tag "1" shows the new badge and "2" shows the hot badge. Any other value, including
            // null, clears the badge.
            if (TextUtils.equals(mediaData.getTag(), "1")) {
                tagImage.setImageResource(R.drawable.ic_google_logo_new);
            } else if (TextUtils.equals(mediaData.getTag(), "2")) {
                tagImage.setImageResource(R.drawable.ic_google_logo_hot);
            } else {
                tagImage.setImageDrawable(null);
            }
        }

        // Each bind replaces the previous listener. A click plays the shared hit sound and then
        // passes the bound item and its slot index to the presenter.
        this.setOnClickListener(view -> {
            BaseAdWallMainView.playHitSound();
            presenter.onItemClick(getContext(), mediaData, position);
        });
    }

}
