/*
 * One page of the logo wall. It inflates the given layout into itself and holds the page's
 * WallPageBean. On the first fillViews call it binds up to nine LogoTagView slots from that bean.
 * setData must run before fillViews, which reads the bean's list without a null check, and before
 * explore, which does nothing while no bean is set.
 */
package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;

import com.jalnoren.bean.WeMediaData;
import com.jalnoren.plugin.ninelogo.bean.WallPageBean;
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter;
import com.superdo.magina.autolayout.widget.AutoRelativeLayout;

import java.util.List;

/**
 * 展示widget的ViewPage实现
 */
public class AdWallView extends AutoRelativeLayout {
    /**
     * Slot ids are resolved by name as this prefix plus 1 to 9, for example nine_logo_icon3 for
     * the third item.
     */
    protected static final String iconIdPrefix = "nine_logo_icon";
    private static final int pageCount = 9;

    private final AdWallPresenter presenter;
    private WallPageBean pageBean;
    private boolean filled;

    public AdWallView(Context context, int layoutId, AdWallPresenter presenter) {
        super(context);
        inflate(context, layoutId, this);
        this.presenter = presenter;
    }

    public void explore() {
        if (pageBean != null) {
            pageBean.explore();
        }
    }

    /**
     * Runs only once per view because of the filled flag. With four items, slots 1 to 4 are bound
     * and slots 5 to 9 become INVISIBLE, which keeps their layout space. The first slot id the
     * layout lacks ends the loop.
     */
    void fillViews() {
        if (filled) {
            return;
        }
        filled = true;
        List<WeMediaData> icons = pageBean.getList();
        for (int i = 0; i < pageCount; i++) {
            WeMediaData mediaData = null;
            if (i < icons.size()) {
                mediaData = icons.get(i);
            }
            LogoTagView logoTagView = (LogoTagView) findViewById(getContext().getResources()
                    .getIdentifier(iconIdPrefix + (i + 1), "id", getContext().getPackageName()));
            if (logoTagView == null) {
                return;
            }
            if (mediaData == null) {
                logoTagView.setVisibility(INVISIBLE);
            } else {
                logoTagView.setVisibility(VISIBLE);
                logoTagView.bind(presenter, mediaData, i);
            }
        }
    }

    public void setData(WallPageBean page) {
        pageBean = page;
    }

}
