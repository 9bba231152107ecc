/*
 * Shared base for the list screens' RecyclerView adapters. Every row uses the same item_row layout
 * with one text and one button, and subclasses only say how an item fills those two views. The
 * adapter keeps the list it was given and reads from it on every bind. The screens shown make a
 * new adapter for each new list.
 */
package com.norrerex.dailyprayer.main.categorieslist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.billygraham.devotionals.R;

import java.util.List;

public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.ViewHolder> {

    /**
     * The caller's list is held as is, not copied; getItemCount and every bind read it directly.
     */
    private final List<T> items;

    protected RowAdapter(List<T> items) {
        this.items = items;
    }

    /**
     * Called for every bind, including recycled rows, so implementations must set every text and
     * listener they use.
     */
    protected abstract void bind(T item, TextView text, Button button);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both views are looked up by id on each bind because the holder stores nothing, so
        // item_row must contain row_text and row_button.
        bind(items.get(position), holder.itemView.findViewById(R.id.row_text), holder.itemView.findViewById(R.id.row_button));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
