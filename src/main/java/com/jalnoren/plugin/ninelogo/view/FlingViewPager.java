/*
 * Shows a list of wall pages as a pager of AdWallView pages that are built once, up front, by the
 * nested ViewAdapter, and cycles between pages on a five-second timer. The timer runs only while a
 * ViewAdapter with more than one page is set and the view is attached and focused. It is paused
 * while a drag or settle is in progress. The page-change listener keeps currentPage and
 * scrollState up to date, calls explore on each newly selected page and has the adapter fill the
 * current and neighbouring pages during a scroll. setAdapter must receive a ViewAdapter before any
 * of this runs, because every callback returns early while the adapter field is null.
 */
package com.jalnoren.plugin.ninelogo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalnoren.plugin.ninelogo.R;
import com.jalnoren.plugin.ninelogo.bean.WallPageBean;
import com.jalnoren.plugin.ninelogo.presenter.AdWallPresenter;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FlingViewPager extends ViewPager {
    /**
     * Static, so all instances share it; pageSizeAt returns it for every position.
     */
    protected static int itemsPerPage = 2;

    private ViewAdapter adapter;

    /**
     * Handle for the running interval timer. It is set in onSubscribe and cleared by
     * stopAutoScroll.
     */
    private Disposable autoScrollDisposable;
    /**
     * Last position reported to onPageSelected; the timer and previousPage/nextPage step from it.
     */
    private int currentPage;
    private int scrollState = ViewPager.SCROLL_STATE_IDLE;

    public FlingViewPager(@NonNull Context context) {
        this(context, null);
    }

    public FlingViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new OnPageChangeListener() {
            // Position last synced when the pager went idle; it starts at 0.
            private int lastPosition;

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
                if (adapter == null) {
                    return;
                }
                // With one page nothing changes here. Otherwise a drag stops the timer, and
                // returning to idle restarts it, so the next tick comes a full 5 seconds after the
                // pager settles.
                if (adapter.getCount() > 1) {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // Snaps without animation only when the page moved. For example, after
                        // settling from 0 to 1, lastPosition 0 differs from 1, so
                        // setCurrentItem(1, false) runs and lastPosition becomes 1; a later idle
                        // at 1 does nothing.
                        syncPosition(currentPage);
                        startAutoScroll();
                    } else {
                        stopAutoScroll();
                    }
                }
            }

            private void syncPosition(int position) {
                if (lastPosition != position) {
                    setCurrentItem(position, false);
                }
                lastPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (adapter == null) {
                    return;
                }
                adapter.prefetchNeighbors(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                if (adapter == null) {
                    return;
                }
                // viewAt returns null for positions at or beyond the page count.
                AdWallView view = adapter.viewAt(position);
                if (view != null) {
                    view.explore();
                }
                currentPage = position;
            }
        });
    }

    private void stopAutoScroll() {
        if (autoScrollDisposable != null) {
            if (!autoScrollDisposable.isDisposed()) {
                autoScrollDisposable.dispose();
            }
        }
        autoScrollDisposable = null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // If the view attaches without window focus, the timer stays off until
        // onWindowFocusChanged(true) arrives.
        if (adapter != null && adapter.getCount() > 1 && hasWindowFocus()) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping before super ensures no further tick calls setCurrentItem on a detached pager.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private void startAutoScroll() {
        // Disposing any previous timer first keeps a single interval running, even though start is
        // called from attach, focus, idle and setAdapter.
        if (autoScrollDisposable != null) {
            if (!autoScrollDisposable.isDisposed()) {
                autoScrollDisposable.dispose();
            }
        }
        // The first tick comes after 5 seconds and then every 5 seconds. Ticks are delivered on
        // the main thread because setCurrentItem touches views.
        Observable.interval(5, 5, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // onSubscribe runs during subscribe, so the handle is stored before any
                        // tick can fire.
                        autoScrollDisposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        if (adapter != null) {
                            // From page 0 it steps forward, and from any other page it steps back,
                            // so from 0 or 1 the pager swings between those two pages on each
                            // tick.
                            if (currentPage == 0) {
                                setCurrentItem(currentPage + 1, true);
                            } else {
                                setCurrentItem(currentPage - 1, true);
                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // After an error the interval ends, and nothing runs again until
                        // startAutoScroll is called.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (adapter == null || adapter.getCount() <= 1) {
            return;
        }
        if (hasWindowFocus) {
            startAutoScroll();
        } else {
            stopAutoScroll();
        }
    }

    public void previousPage() {
        // Requests made during a drag or settle are dropped rather than queued.
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        int newPage = currentPage - 1;
        if (newPage < 0) {
            return;
        }
        setCurrentItem(newPage, true);
    }

    public void nextPage() {
        if (scrollState != ViewPager.SCROLL_STATE_IDLE) {
            return;
        }
        int newPage = currentPage + 1;
        // nextPage never moves past position 1, whatever getCount returns.
        if (newPage >= 2) {
            return;
        }
        setCurrentItem(newPage, true);
    }

    public boolean isIdle() {
        return scrollState == ViewPager.SCROLL_STATE_IDLE;
    }

    @Override
    public void setAdapter(@Nullable PagerAdapter adapter1) {
        super.setAdapter(adapter1);
        // Only a ViewAdapter is stored and set up. Any other adapter is passed to ViewPager alone.
        if (adapter1 instanceof ViewAdapter) {
            adapter = (ViewAdapter) adapter1;
            int startPosition;
            // With a single page the pager is not repositioned, and that page is explored right
            // here.
            if (adapter1.getCount() == 1) {
                startPosition = 0;
                AdWallView view = adapter.viewAt(0);
                if (view != null) {
                    view.explore();
                }
            } else {
                startPosition = adapter.startPosition();
                setCurrentItem(startPosition, false);
            }
            // 填充视图内容 (a wall with no logos has no page to fill)
            AdWallView startView = adapter.viewAt(startPosition);
            if (startView != null) {
                startView.fillViews();
            }
            // The timer starts without checking window focus. A later loss of focus stops it
            // through onWindowFocusChanged.
            if (adapter1.getCount() > 1) {
                startAutoScroll();
            }
        }
    }

    /**
     * Builds one AdWallView per WallPageBean in the constructor and keeps them in views by
     * position. instantiateItem and destroyItem only attach and detach these same instances, so a
     * page keeps its state while it is off screen.
     */
    public static class ViewAdapter extends PagerAdapter {
        private final List<WallPageBean> pages;
        private final List<AdWallView> views = new ArrayList<>();

        public ViewAdapter(@NonNull Context context, @NonNull List<WallPageBean> pages,
                @NonNull AdWallPresenter adWallPresenter) {
            this.pages = pages;
            // getCount reads pages.size(), so pages must be assigned on the line above before this
            // loop.
            for (int i = 0, size = getCount(); i < size; i++) {

                AdWallView page = createPage(context, pageSizeAt(i), adWallPresenter);
                bindPage(page, i);
                views.add(page);
            }
        }

        private int pageSizeAt(int position) {
            return itemsPerPage;
        }

        private AdWallView createPage(@NonNull Context context, int pageSize,
                @NonNull AdWallPresenter adWallPresenter) {
            return new AdWallView(context, R.layout.wall_layout_item_page_six_2, adWallPresenter);
        }

        private void bindPage(@NonNull AdWallView page, int index) {
            // The index is below pages.size() because only the constructor loop calls this.
            page.setData(pages.get(index));
        }


        public AdWallView viewAt(int position) {
            if (!views.isEmpty() && position < views.size()) {
                return views.get(position);
            }
            return null;
        }

        public int startPosition() {
            return 0;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the view itself, so identity is the key.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = views.get(position);
            container.addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position,
                @NonNull Object object) {
            // The view is only detached; it stays in views and is re-added by instantiateItem.
            container.removeView(views.get(position));
        }

        void prefetchNeighbors(int position, float positionOffset, int positionOffsetPixels) {
            if (views.isEmpty()) {
                return;
            }
            if (position >= views.size()) {
                return;
            }
            // A zero offset means the pager rests exactly on position, so no neighbour is being
            // revealed.
            if (positionOffset == 0) {
                return;
            }
            int nextPosition;
            // A positive pixel offset picks the next page, and any other offset picks the previous
            // one, each wrapping around. For example, with 3 views at position 2 and 40 pixels,
            // nextPosition 3 wraps to 0.
            if (positionOffsetPixels > 0) {
                nextPosition = position + 1;
                if (nextPosition >= views.size()) {
                    nextPosition = 0;
                }
            } else {
                nextPosition = position - 1;
                if (nextPosition < 0) {
                    nextPosition = views.size() - 1;
                }
            }
            // 加载相邻View的数据
            try {
                // This runs on every scroll frame with a non-zero offset. Failures are printed so
                // that one bad fill does not break the scroll callback.
                views.get(position).fillViews();
                views.get(nextPosition).fillViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
