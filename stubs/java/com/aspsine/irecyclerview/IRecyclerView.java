/*
 * Stand-in for the IRecyclerView library (com.aspsine:irecyclerview), not served: a RecyclerView
 * with a refresh header, a header container and a load-more footer around the caller's adapter.
 */
package com.aspsine.irecyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * The adapter set with setIAdapter is shown after two rows of its own, the refresh header and the
 * header container, and before the load-more footer, so a caller's adapter position is the list
 * position less two. The layout attributes refreshEnabled and loadMoreEnabled (both true when
 * absent), loadMoreFooterLayout and refreshHeaderLayout (a spinner when absent) are read by name
 * from the layout tag. A pull down from the top starts a refresh; a scroll that stops with the footer
 * in view asks for more.
 */
public class IRecyclerView extends RecyclerView {
    private static final int TYPE_REFRESH_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER = Integer.MIN_VALUE + 1;
    private static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 2;
    /** Rows before the caller's items: the refresh header and the header container. */
    private static final int ROWS_BEFORE = 2;

    private boolean refreshEnabled = true;
    private boolean loadMoreEnabled = true;
    private boolean refreshing;
    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;

    private final FrameLayout refreshHeaderRow;
    private final View refreshHeaderView;
    private final LinearLayout headerContainer;
    private final FrameLayout loadMoreFooterRow;
    private View loadMoreFooterView;

    private float downY = -1;

    public IRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int refreshHeaderLayout = 0;
        int loadMoreFooterLayout = 0;
        // Attributes are matched here by their bare name in the layout tag, whatever their
        // namespace, so a value set through a style or theme is not seen, unlike the library,
        // which reads its own declared attributes as styled attributes.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("refreshEnabled".equals(name)) {
                    refreshEnabled = attrs.getAttributeBooleanValue(i, true);
                } else if ("loadMoreEnabled".equals(name)) {
                    loadMoreEnabled = attrs.getAttributeBooleanValue(i, true);
                } else if ("refreshHeaderLayout".equals(name)) {
                    refreshHeaderLayout = attrs.getAttributeResourceValue(i, 0);
                } else if ("loadMoreFooterLayout".equals(name)) {
                    loadMoreFooterLayout = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
        refreshHeaderRow = new FrameLayout(context);
        refreshHeaderView = refreshHeaderLayout != 0
                ? LayoutInflater.from(context).inflate(refreshHeaderLayout, refreshHeaderRow, false)
                : new ProgressBar(context);
        refreshHeaderView.setVisibility(GONE);
        refreshHeaderRow.addView(refreshHeaderView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER_HORIZONTAL));
        headerContainer = new LinearLayout(context);
        headerContainer.setOrientation(LinearLayout.VERTICAL);
        loadMoreFooterRow = new FrameLayout(context);
        if (loadMoreFooterLayout != 0) {
            loadMoreFooterView = LayoutInflater.from(context).inflate(loadMoreFooterLayout, loadMoreFooterRow, false);
            loadMoreFooterRow.addView(loadMoreFooterView);
        }
    }

    public void setIAdapter(Adapter<? extends ViewHolder> adapter) {
        setAdapter(new WrapperAdapter(adapter));
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    /**
     * true shows the refresh header and, while refreshing is enabled, calls onRefresh; false hides
     * the header once the caller's data has arrived.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && (this.refreshing || !refreshEnabled)) {
            return;
        }
        this.refreshing = refreshing;
        // In this stub the refresh header only appears or disappears, with no scrolling or
        // animation of the header as the library gives it.
        refreshHeaderView.setVisibility(refreshing ? VISIBLE : GONE);
        if (refreshing && onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /** Tells the user how the refresh went. */
    public void setRefreshSuccessMessage(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    public View getLoadMoreFooterView() {
        return loadMoreFooterView;
    }

    public LinearLayout getHeaderContainer() {
        return headerContainer;
    }

    public void addHeaderView(View view) {
        headerContainer.addView(view);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            // The rows of the list itself take the whole width; the caller's items one span each.
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Adapter adapter = getAdapter();
                    return adapter instanceof WrapperAdapter && ((WrapperAdapter) adapter).isOwnRow(position)
                            ? grid.getSpanCount() : 1;
                }
            });
        }
        super.setLayoutManager(layout);
    }

    /**
     * In this stub a pull is judged only on release, by its length against a tenth of the list's
     * height, and the refresh header does not follow the finger, unlike the library, where the
     * pull moves the refresh header as it goes.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = canScrollVertically(-1) ? -1 : event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A pull starting at the top and longer than a tenth of the list's height.
                if (downY >= 0 && event.getY() - downY > getHeight() / 10f && !canScrollVertically(-1)) {
                    setRefreshing(true);
                }
                downY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_IDLE && loadMoreEnabled && !refreshing && onLoadMoreListener != null
                && getAdapter() != null && getChildCount() > 0
                && getChildAdapterPosition(getChildAt(getChildCount() - 1)) == getAdapter().getItemCount() - 1) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /** Puts the refresh header and the header container before the caller's items and the footer after them. */
    private class WrapperAdapter extends Adapter<ViewHolder> {
        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        WrapperAdapter(Adapter<? extends ViewHolder> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart + ROWS_BEFORE, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart + ROWS_BEFORE, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart + ROWS_BEFORE, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart + ROWS_BEFORE, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        boolean isOwnRow(int position) {
            return position < ROWS_BEFORE || position >= ROWS_BEFORE + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + ROWS_BEFORE + 1;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) return TYPE_REFRESH_HEADER;
            if (position == 1) return TYPE_HEADER;
            if (position == getItemCount() - 1) return TYPE_LOAD_MORE_FOOTER;
            return adapter.getItemViewType(position - ROWS_BEFORE);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View row;
            if (viewType == TYPE_REFRESH_HEADER) {
                row = refreshHeaderRow;
            } else if (viewType == TYPE_HEADER) {
                row = headerContainer;
            } else if (viewType == TYPE_LOAD_MORE_FOOTER) {
                row = loadMoreFooterRow;
            } else {
                return adapter.onCreateViewHolder(parent, viewType);
            }
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
            if (getLayoutManager() instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setFullSpan(true);
                row.setLayoutParams(params);
            } else {
                row.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (!isOwnRow(position)) {
                adapter.onBindViewHolder(holder, position - ROWS_BEFORE);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
