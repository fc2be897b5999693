/*
 * Shows the music categories as a row of labels, drawn from each category's isSelected flag. The
 * marked category gets the accent background and light text; the others get no background and the
 * normal text colour. A tap clears isSelected on every category, sets it on the tapped one and
 * rebinds all rows. Only then is the index reported, so the listener already sees the updated
 * flags.
 */
package com.ralviria.slideshowmaker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.data.music.MusicCategory;
import com.ralviria.slideshowmaker.listeners.CategoryClickListener;

import java.util.List;

/**
 * The music categories in a row. A tap marks that category and tells the listener its index.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Holder> {
    private final Context context;
    private final List<MusicCategory> categories;
    private final CategoryClickListener listener;

    public CategoryAdapter(Context context, List<MusicCategory> categories, CategoryClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_category, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        MusicCategory category = categories.get(position);
        holder.name.setText(category.name);
        // Colour 0 is fully transparent, so an unselected label has no background.
        holder.name.setBackgroundColor(category.isSelected ? ContextCompat.getColor(context, R.color.colorAccent) : 0);
        holder.name.setTextColor(ContextCompat.getColor(context, category.isSelected ? R.color.colorLight : R.color.colorText));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (MusicCategory each : categories) {
                    each.isSelected = false;
                }
                // position is captured when the row is bound and indexes the same categories list.
                categories.get(position).isSelected = true;
                // A full refresh is needed because the row that was marked before, anywhere in the
                // list, must lose its colours.
                notifyDataSetChanged();
                listener.onCategorySelected(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public class Holder extends RecyclerView.ViewHolder {
        TextView name;

        public Holder(View view) {
            super(view);
            name = view.findViewById(R.id.txt_category);
        }
    }
}
