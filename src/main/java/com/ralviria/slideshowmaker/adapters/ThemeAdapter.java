/*
 * Shows every ThemeType as a thumbnail, with a highlighted border on the theme stored in the
 * SelectionManager singleton. Tapping a different theme clears the old theme's files on a
 * background thread, empties themeCache and stores the new theme. It then tells
 * ThemeSelectActivity, restarts ThemeService with the new theme name, and rebinds so the border
 * moves. The singleton is the shared state: this adapter both reads and writes selectedTheme,
 * themeCache and the theme name there.
 */
package com.ralviria.slideshowmaker.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.ThemeSelectActivity;
import com.ralviria.slideshowmaker.services.ThemeService;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.theme.model.ThemeType;
import com.ralviria.slideshowmaker.util.PathUT;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Arrays;

public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeHolder> {

    public class ThemeHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnail;
        private TextView nameText;
        private View itemView, clickableView;

        public ThemeHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.iv_Thubm);
            nameText = view.findViewById(R.id.themeName);
            clickableView = view.findViewById(R.id.clickableView);
            this.itemView = view;
        }
    }

    private ArrayList<ThemeType> themes;
    private Activity activity;
    private LayoutInflater inflater;
    /**
     * The shared SelectionManager instance, used both as the source of the selected theme and as
     * the Context for Glide, resources and services.
     */
    private SelectionManager app = SelectionManager.getInstance();

    public ThemeAdapter(Activity activity) {
        this.activity = activity;
        // One row per enum constant, in declaration order.
        this.themes = new ArrayList<ThemeType>(Arrays.asList(ThemeType.values()));
        this.inflater = LayoutInflater.from(activity);
    }

    /**
     * Runs PathUT.clearTheme on a new thread, so the click handler does not wait for it to finish.
     */
    private void clearTheme(String theme) {
        class ThemeClearThread extends Thread {
            private final String themeName;

            ThemeClearThread(String themeName) {
                this.themeName = themeName;
            }

            public void run() {

                PathUT.clearTheme(themeName);
            }
        }
        new ThemeClearThread(theme).start();
    }

    @Override
    public void onBindViewHolder(final ThemeHolder holder, final int position) {

        final ThemeType theme = themes.get(position);

        Glide.with(app).load(theme.getThumbnailRes()).into(holder.thumbnail);
        // Marks the name as selected, which is the state a TextView with marquee ellipsizing needs
        // before it will scroll.
        holder.nameText.setSelected(true);

        // The border is chosen by a case-insensitive name match against app.selectedTheme.
        if (theme.getName().equalsIgnoreCase(app.selectedTheme.getName())) {
            holder.thumbnail.setBackground(app.getResources().getDrawable(R.drawable.shape_border_select));
        } else {
            holder.thumbnail.setBackground(app.getResources().getDrawable(R.drawable.shape_border));
        }

        holder.clickableView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {

                // Enum constants are compared by identity, so tapping the current theme does
                // nothing.
                if (themes.get(position) != app.selectedTheme) {
                    // The old theme name is read before selectedTheme is reassigned; reversing
                    // these steps would clear the new theme instead.
                    clearTheme(app.selectedTheme.toString());
                    app.themeCache.clear();
                    app.selectedTheme = themes.get(position);
                    // The name must be stored before the intent below is built, because the
                    // "selected_theme" extra is read back from getThemeName.
                    app.setThemeName(app.selectedTheme.toString());
                    ((ThemeSelectActivity) activity).onThemeChanged();
                    // The service is stopped first, so the start that follows begins work on the
                    // new theme; the cast above requires the activity to be a ThemeSelectActivity.
                    app.stopService(new Intent(app, ThemeService.class));
                    Intent intent = new Intent(app, ThemeService.class);
                    intent.putExtra("selected_theme", app.getThemeName());
                    app.startService(intent);
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public ThemeHolder onCreateViewHolder(ViewGroup parent, int viewType) {        return new ThemeHolder(inflater.inflate(R.layout.xnmcnmw, parent, false));
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
}
