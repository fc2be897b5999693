/*
 * Shows the ten frame drawables and highlights the one whose resource id equals app.getFrame().
 * Building the adapter calls activity.setFrame(-1). Tapping a frame other than the current one
 * passes its id to activity.setFrame and rebinds the rows. It then decodes that drawable, scales
 * it to SelectionManager.outputWidth × outputHeight and writes it as a PNG to PathUT.frameFile.
 */
package com.ralviria.slideshowmaker.adapters;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.photoslideshow.musicvideomaker.R;
import com.ralviria.slideshowmaker.activities.ThemeSelectActivity;
import com.ralviria.slideshowmaker.SelectionManager;
import com.ralviria.slideshowmaker.graphics.BitmapUtils;
import com.ralviria.slideshowmaker.util.PathUT;

import com.bumptech.glide.Glide;

import java.io.FileOutputStream;

public class ThumbnailAdapter extends RecyclerView.Adapter<ThumbnailAdapter.ThumbnailHolder> {

    public class ThumbnailHolder extends RecyclerView.ViewHolder {

        private ImageView thumbnailView;
        private View itemView;

        public ThumbnailHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.iv_Thubm);
            this.itemView = view;
        }
    }

    /**
     * Frame drawable ids in display order; each position is its index here, and the id itself is
     * what gets compared with app.getFrame().
     */
    private int[] thumbnails = {R.drawable.f_1, R.drawable.f_2, R.drawable.f_3,
            R.drawable.f_4, R.drawable.f_5, R.drawable.f_6, R.drawable.f_7,
            R.drawable.f_8, R.drawable.f_9, R.drawable.f_10};
     /**
      * Index of the last tapped frame.
      */
     int selectedPosition;

    private ThemeSelectActivity activity;
    private SelectionManager app = SelectionManager.getInstance();
    private LayoutInflater inflater;

    public ThumbnailAdapter(ThemeSelectActivity activity) {

        this.activity = activity;
        // -1 is passed to setFrame as the frame value, so no drawable id matches it at
        // construction time.
        activity.setFrame(-1);
        this.inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {

        return thumbnails.length;
    }

    @Override
    public void onBindViewHolder(ThumbnailHolder holder, final int position) {

        final int resId = thumbnails[position];
        Glide.with(app).load(resId).into(holder.thumbnailView);

        // The highlight is decided by comparing this row's drawable id with app.getFrame() each
        // time the row is bound.
        if (resId == app.getFrame()) {
            holder.thumbnailView.setBackground(app.getResources().getDrawable(R.drawable.shape_border_select));
        } else {
            holder.thumbnailView.setBackground(app.getResources().getDrawable(R.drawable.shape_border));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap on the frame whose id already equals app.getFrame() does nothing.
                if (resId != app.getFrame()) {
                    activity.setFrame(resId);
                    if (resId != -1) {
                        notifyDataSetChanged();
                        selectedPosition = position;
                        // prepareFile readies frameFile before it is written. If decoding, scaling
                        // or writing below throws, the exception is dropped and the new frame id
                        // stays set.
                        PathUT.prepareFile(PathUT.frameFile);
                        // Scale the chosen frame and store it as PNG
                        try {
                            Bitmap frame = BitmapFactory.decodeResource(activity.getResources(), resId);
                            // Scales to the output video size, so the saved frame matches the
                            // output resolution.
                            frame = BitmapUtils.scaleBitmap(frame, SelectionManager.outputWidth, SelectionManager.outputHeight);
                            FileOutputStream stream = new FileOutputStream(PathUT.frameFile);
                            // The quality value 100 has no effect for PNG, which is lossless.
                            frame.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            stream.flush();
                            stream.close();
                            // The bitmap is not used after compress, so its pixel memory is
                            // released at once.
                            frame.recycle();
                            System.gc();
                        } catch (Exception e) {

                        }
                    } else {
                        selectedPosition = position;
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    @Override
    public ThumbnailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThumbnailHolder(inflater.inflate(R.layout.jkccmutj, parent, false));
    }
}
