/*
 * Wraps a RecyclerView adapter so a list of header views comes before its items and a list of
 * footer views comes after them. Positions are laid out as headers [0, h), inner items [h, h+n)
 * and footers after that. Header and footer rows get negative view types, which onCreateViewHolder
 * turns back into list indices before wrapping each view in a FrameLayout. Inner rows are
 * delegated with the position shifted down by h. The data observer is registered on the inner
 * adapter and relays its change notifications shifted up by h, and recyclerView is held between
 * attach and detach so wrapper layout params can come from the layout manager.
 */
package d.a.a.b.z.keyboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.Adapter;
import androidx.recyclerview.widget.RecyclerView.AdapterDataObserver;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.android.ttcjpaysdk.base.ui.widget.ExtendRecyclerView;

import app.anim.ToastUtils2;

import java.util.ArrayList;
import java.util.List;

public final class HeaderFooterWrapperAdapter extends Adapter<ViewHolder> {
    public List<ExtendRecyclerView.ViewItem> footers;
    public List<ExtendRecyclerView.ViewItem> headers;
    /**
     * Translates inner-adapter positions into wrapper positions by adding the header count. For
     * example, with 2 headers, an insert at inner position 3 is reported as an insert at 5.
     */
    public AdapterDataObserver dataObserver = new AdapterDataObserver() {

        @Override
        public void onChanged() {
            HeaderFooterWrapperAdapter.this.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            HeaderFooterWrapperAdapter headerFooterWrapperAdapter = HeaderFooterWrapperAdapter.this;
            headerFooterWrapperAdapter.notifyItemRangeChanged(headerFooterWrapperAdapter.getHeaderViewsCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            HeaderFooterWrapperAdapter headerFooterWrapperAdapter = HeaderFooterWrapperAdapter.this;
            headerFooterWrapperAdapter.notifyItemRangeInserted(headerFooterWrapperAdapter.getHeaderViewsCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            int headerViewsCount = HeaderFooterWrapperAdapter.this.getHeaderViewsCount();
            // Reports a range change instead of a move; the range covers every row between the
            // two shifted positions.
            HeaderFooterWrapperAdapter.this.notifyItemRangeChanged(headerViewsCount + Math.min(fromPosition, toPosition), Math.abs(toPosition - fromPosition) + itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            HeaderFooterWrapperAdapter headerFooterWrapperAdapter = HeaderFooterWrapperAdapter.this;
            headerFooterWrapperAdapter.notifyItemRangeRemoved(headerFooterWrapperAdapter.getHeaderViewsCount() + positionStart, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            HeaderFooterWrapperAdapter headerFooterWrapperAdapter = HeaderFooterWrapperAdapter.this;
            headerFooterWrapperAdapter.notifyItemRangeChanged(headerFooterWrapperAdapter.getHeaderViewsCount() + positionStart, itemCount, payload);
        }
    };
    public RecyclerView recyclerView;
    public Adapter<ViewHolder> innerAdapter;

    public static class HeaderFooterViewHolder extends ViewHolder {
        public HeaderFooterViewHolder(View view) {
            super(view);
        }
    }

    /**
     * A null header or footer list becomes an empty list, so later size() calls never see null.
     * The given lists are kept, not copied.
     */
    public HeaderFooterWrapperAdapter(List<ExtendRecyclerView.ViewItem> headers, List<ExtendRecyclerView.ViewItem> footers, Adapter adapter) {
        if (headers == null) {
            this.headers = new ArrayList();
        } else {
            this.headers = headers;
        }
        if (footers == null) {
            this.footers = new ArrayList();
        } else {
            this.footers = footers;
        }
        Adapter<ViewHolder> oldAdapter = this.innerAdapter;
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        this.innerAdapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }
        notifyDataSetChanged();
    }

    /**
     * Builds full-width (-1, MATCH_PARENT), wrap-content-height (-2) params, converted to the
     * layout manager's own params type when one is attached. addView throws if the view still has
     * a parent, so the view goes through ToastUtils2.detachFromParent before it is added to the
     * new FrameLayout.
     */
    public final View wrapWithLayout(@NonNull View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        RecyclerView currentRecyclerView = this.recyclerView;
        if (!(currentRecyclerView == null || currentRecyclerView.getLayoutManager() == null)) {
            layoutParams = this.recyclerView.getLayoutManager().generateLayoutParams(layoutParams);
        }
        ToastUtils2.detachFromParent(view);
        FrameLayout frameLayout = new FrameLayout(view.getContext());
        frameLayout.addView(view);
        frameLayout.setLayoutParams(layoutParams);
        return frameLayout;
    }

    public int getHeaderViewsCount() {
        return this.headers.size();
    }

    @Override
    public int getItemCount() {
        // The total is headers plus footers plus inner items. With no inner adapter, only headers
        // and footers count.
        int headerViewsCount = getHeaderViewsCount() + this.footers.size();
        Adapter<ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            headerViewsCount += adapter.getItemCount();
        }
        return headerViewsCount;
    }

    // Header view types start at -1000, footer view types at -2000.
    @Override
    public int getItemViewType(int position) {
        int itemCount;
        Adapter<ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            itemCount = adapter.getItemCount();
        } else {
            itemCount = 0;
        }
        int headerViewsCount = getHeaderViewsCount();
        // Header types count up from -1000, so with 2 headers position 0 gives -1000 and position
        // 1 gives -999.
        if (position < headerViewsCount) {
            return position - 1000;
        }
        if (headerViewsCount <= position && position < headerViewsCount + itemCount) {
            int itemViewType = this.innerAdapter.getItemViewType(position - headerViewsCount);
            // Inner types must stay non-negative so they can never collide with the negative
            // header and footer types.
            if (itemViewType >= 0) {
                return itemViewType;
            }
            throw new IllegalArgumentException("Your adapter's itemViewType must >= 0");
        }
        // This reduces to position - h - n - 2000, so the first footer gets -2000. For example,
        // with 2 headers and 5 inner items, position 7 gives -2000 and position 8 gives -1999.
        return (2000 + (((position - 2000) - headerViewsCount) - itemCount)) - 2000;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stored so wrapWithLayout can ask the layout manager for matching layout params. The
        // inner adapter is told about the attach as well.
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        Adapter<ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            adapter.onAttachedToRecyclerView(recyclerView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // With no inner adapter, nothing is bound, and header and footer rows are not given full
        // span here either.
        if (this.innerAdapter == null) {
            return;
        }
        int headerViewsCount = getHeaderViewsCount();
        if (position >= headerViewsCount && position < this.innerAdapter.getItemCount() + headerViewsCount) {
            this.innerAdapter.onBindViewHolder(viewHolder, position - headerViewsCount);
            return;
        }
        ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
        // Header and footer rows span every column of a staggered grid instead of taking a single
        // cell. The params are the ones wrapWithLayout generated from the layout manager.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // The footer check must come first, because footer types (-2000 + index) are also below
        // headers.size() - 1000. Example: with 2 footers, -2000 < -1998, so footer index 0 is
        // used. Inner types are non-negative and fall through both checks.
        if (viewType < this.footers.size() - 2000) {
            return new HeaderFooterViewHolder(wrapWithLayout(this.footers.get(viewType + 2000).view));
        }
        if (viewType < getHeaderViewsCount() - 1000) {
            // Header type -1000 + index maps back to index, so -999 selects headers.get(1).
            return new HeaderFooterViewHolder(wrapWithLayout(this.headers.get(viewType + 1000).view));
        }
        Adapter<ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            return adapter.onCreateViewHolder(viewGroup, viewType);
        }
        // With no inner adapter, an inner view type yields a null holder.
        return null;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Cleared so wrapWithLayout falls back to plain params while the adapter is not attached.
        this.recyclerView = null;
        super.onDetachedFromRecyclerView(recyclerView);
        Adapter<ViewHolder> adapter = this.innerAdapter;
        if (adapter != null) {
            adapter.onDetachedFromRecyclerView(recyclerView);
        }
    }

    @Override
    public boolean onFailedToRecycleView(ViewHolder viewHolder) {
        // Wrapped header and footer holders use the default handling. Every other holder belongs
        // to the inner adapter, and the answer is false when there is no inner adapter.
        if (!HeaderFooterViewHolder.class.isInstance(viewHolder)) {
            Adapter<ViewHolder> adapter = this.innerAdapter;
            if (adapter == null || !adapter.onFailedToRecycleView(viewHolder)) {
                return false;
            }
            return true;
        }
        return super.onFailedToRecycleView(viewHolder);
    }

    @Override
    public void onViewAttachedToWindow(ViewHolder viewHolder) {
        // Only holders created by the inner adapter are forwarded to it, so it never sees the
        // wrapper's own HeaderFooterViewHolder.
        if (!HeaderFooterViewHolder.class.isInstance(viewHolder)) {
            Adapter<ViewHolder> adapter = this.innerAdapter;
            if (adapter != null) {
                adapter.onViewAttachedToWindow(viewHolder);
                return;
            }
            return;
        }
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public void onViewDetachedFromWindow(ViewHolder viewHolder) {
        if (!HeaderFooterViewHolder.class.isInstance(viewHolder)) {
            Adapter<ViewHolder> adapter = this.innerAdapter;
            if (adapter != null) {
                adapter.onViewDetachedFromWindow(viewHolder);
                return;
            }
            return;
        }
        super.onViewDetachedFromWindow(viewHolder);
    }

    @Override
    public void onViewRecycled(ViewHolder viewHolder) {
        if (!HeaderFooterViewHolder.class.isInstance(viewHolder)) {
            Adapter<ViewHolder> adapter = this.innerAdapter;
            if (adapter != null) {
                adapter.onViewRecycled(viewHolder);
                return;
            }
            return;
        }
        super.onViewRecycled(viewHolder);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position, List<Object> payloads) {
        if (this.innerAdapter == null) {
            // Without an inner adapter, this falls back to the base implementation, which routes
            // to the two-argument onBindViewHolder.
            super.onBindViewHolder(viewHolder, position, payloads);
            return;
        }
        int headerViewsCount = getHeaderViewsCount();
        if (position >= headerViewsCount && position < this.innerAdapter.getItemCount() + headerViewsCount) {
            // The payload list is passed through unchanged, so the inner adapter can do partial
            // rebinds at the shifted position.
            this.innerAdapter.onBindViewHolder(viewHolder, position - headerViewsCount, payloads);
        } else {
            ViewGroup.LayoutParams layoutParams = viewHolder.itemView.getLayoutParams();
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
            }
        }
    }
}
