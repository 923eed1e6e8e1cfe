/*
 * Wraps another RecyclerView adapter and places header views before its items and footer views
 * after them. Positions are mapped in three bands: headers first, then the inner adapter's items
 * shifted by the header count, then footers. Header and footer rows are told apart by negative
 * view types, header i as HEADER_ID_OFFSET + i and footer i as FOOTER_ID_OFFSET + i, which
 * onCreateViewHolder turns back into a list index. The inner adapter's own view types must stay
 * clear of these negative ranges.
 */
package customview.views;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class HeaderFooterAdapter<T extends RecyclerView.Adapter> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // View types of footers start at this value, those of headers at HEADER_ID_OFFSET.
    private static final int FOOTER_ID_OFFSET = -2000;
    private static final int HEADER_ID_OFFSET = -1000;
    private final List<View> footers = new ArrayList<>();
    private final List<View> headers = new ArrayList<>();
    /**
     * All item creation and binding outside the header and footer bands is delegated to this
     * adapter.
     */
    private final T innerAdapter;

    public HeaderFooterAdapter(T innerAdapter) {
        this.innerAdapter = innerAdapter;
    }

    private boolean isFooterPosition(int position) {
        // Despite its name, this is given a view type, not an adapter position.
        return position >= FOOTER_ID_OFFSET && position < this.footers.size() + FOOTER_ID_OFFSET;
    }

    private boolean isHeaderPosition(int position) {
        return position >= HEADER_ID_OFFSET && position < this.headers.size() + HEADER_ID_OFFSET;
    }

    public void addFooter(@NonNull View footer) {
        this.footers.add(footer);
    }

    public void addHeader(@NonNull View header) {
        this.headers.add(header);
    }

    public View getFooter(int index) {
        // An index past the end yields null instead of throwing.
        return index < this.footers.size() ? this.footers.get(index) : null;
    }

    public int getFooterCount() {
        return this.footers.size();
    }

    public View getHeader(int index) {
        return index < this.headers.size() ? this.headers.get(index) : null;
    }

    public int getHeaderCount() {
        return this.headers.size();
    }

    public T getInnerAdapter() {
        return this.innerAdapter;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 2 headers, 5 inner items and 1 footer: positions 0 and 1 give -1000 and
        // -999, positions 2 to 6 give the inner types for 0 to 4, and position 7 gives 7 - 2000 -
        // 2 - 5 = -2000.
        if (position < this.headers.size()) {
            return position + HEADER_ID_OFFSET;
        }
        if (position < this.headers.size() + this.innerAdapter.getItemCount()) {
            return this.innerAdapter.getItemViewType(position - this.headers.size());
        }
        return (position + FOOTER_ID_OFFSET) - this.headers.size() - this.innerAdapter.getItemCount();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows are fixed views, so there is nothing to bind for them.
        if (position < this.headers.size() || position >= this.headers.size() + this.innerAdapter.getItemCount()) {
            return;
        }
        this.innerAdapter.onBindViewHolder(holder, position - this.headers.size());
    }

    @Override
    public int getItemCount() {
        return (this.headers.size() + this.innerAdapter.getItemCount()) + this.footers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A view type of -999 maps back to headers.get(|-999 + 1000|) = headers.get(1); the
        // anonymous subclass is needed because ViewHolder is abstract.
        if (isHeaderPosition(viewType)) {
            return new RecyclerView.ViewHolder(this.headers.get(Math.abs(viewType - HEADER_ID_OFFSET))) {
            };
        }
        if (isFooterPosition(viewType)) {
            return new RecyclerView.ViewHolder(this.footers.get(Math.abs(viewType - FOOTER_ID_OFFSET))) {
            };
        }
        return this.innerAdapter.onCreateViewHolder(parent, viewType);
    }

    public void setFootersVisible(boolean visible) {
        for (View footer : this.footers) {
            // 0 and 8 are View.VISIBLE and View.GONE, so hidden footers take up no space but keep
            // their positions in the count.
            footer.setVisibility(visible ? 0 : 8);
        }
    }

    public void setHeadersVisible(boolean visible) {
        for (View header : this.headers) {
            int visibility;
            if (visible) {
                visibility = 0;
            } else {
                visibility = 8;
            }
            header.setVisibility(visibility);
        }
    }
}
