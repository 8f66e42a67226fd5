/*
 * A list adapter that binds each VideoOlItemBean into the adapter_video row: cover image, name, a
 * hot or new badge and a downloaded badge. One row at a time is highlighted by matching its layout
 * position to selectedPosition, which the owner sets through setDataAndSelection or
 * setSelectedPosition. Taps are only reported to the OnItemSelectListener; the adapter never
 * changes the selection itself.
 */
package com.jalnoren.plugin.videool.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.managers.BBImageLoader;
import com.jalnoren.plugin.videool.R;
import com.jalnoren.plugin.videool.bean.VideoOlItemBean;
import com.jalnoren.plugin.videool.manager.VideoCacheManager;
import com.jalnoren.utils.UrlUtil;
import com.ralbetec.jalnoren.core.image.strategy.ImageLoadConfig;

import java.util.List;

public class VideoOlAdapter extends BaseAdapter<VideoOlItemBean> {

    /**
     * 当前选择的pos
     **/
    private int selectedPosition = -1;

    /**
     * Optional; while it is null, taps on rows do nothing.
     */
    private OnItemSelectListener onItemSelectListener;

    public VideoOlAdapter() {
        // Starts with no data; rows appear once setDataAndSelection supplies a list.
        super(R.layout.adapter_video, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoOlItemBean item) {
        ImageView ivTv = helper.getView(R.id.iv_tv);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivTag = helper.getView(R.id.iv_tag);
        ImageView ivDown = helper.getView(R.id.iv_down);
        // 封面
        String icon = item.getCoverUrl();
        // Relative cover paths get the resource base URL prepended, so "cover/a.png" becomes that
        // base followed by "cover/a.png". Values starting with "http" (https included) and empty
        // or null values pass through unchanged.
        if (!TextUtils.isEmpty(icon) && !icon.startsWith("http")) {
            icon = UrlUtil.getUrl4ResourceUrl() + icon;
        }
        BBImageLoader.loadImage(ivIcon, icon, new ImageLoadConfig.Builder()
                .setAsBitmap(true)
                .setPlaceHolderResId(R.mipmap.ic_default_circle)
                .setErrorResId(R.mipmap.ic_default_circle)
                .build()
        );
        // 名称
        tvName.setText(item.getName());
        // tv标签
        if (selectedPosition == helper.getLayoutPosition()) {
            ivTv.setImageResource(R.mipmap.icon_video_list_tv_selected);
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv_selecte));
        } else {
            ivTv.setImageResource(R.mipmap.icon_video_list_tv);
            tvName.setTextColor(tvName.getResources().getColor(R.color.color_video_list_tv));
        }
        // tag标签
        if (item.isHot()) {
            ivTag.setImageResource(R.mipmap.icon_video_tag_hot);
            ivTag.setVisibility(View.VISIBLE);
        } else if (item.isNew()) {
            ivTag.setImageResource(R.mipmap.icon_video_tag_new);
            ivTag.setVisibility(View.VISIBLE);
        } else {
            ivTag.setVisibility(View.GONE);
        }
        // 下载标签
        ivDown.setVisibility(VideoCacheManager.getInstance().isDownloaded(item) ? View.VISIBLE : View.GONE);
        // The listener receives the bound item; the caller must call setSelectedPosition to move
        // the highlight.
        helper.itemView.setOnClickListener(v -> {
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelected(item);
            }
        });
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setDataAndSelection(List<VideoOlItemBean> newData, int selection) {
        // The selection is stored before setData, so any rows bound during the data update already
        // see it.
        this.selectedPosition = selection;
        super.setData(newData);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        // Only a changed position triggers a full rebind, which is needed because both the old and
        // the new row must redraw.
        if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public interface OnItemSelectListener {
        /**
         * 选中某个Item
         */
        void onItemSelected(VideoOlItemBean itemBean);

    }
}
