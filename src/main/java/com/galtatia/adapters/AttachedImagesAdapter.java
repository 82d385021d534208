/*
 * Shows thumbnails of attached feedback images, each with a remove icon. Rows come from
 * imageAndKeyList, which starts as the constructor's list and can be replaced by setDataset;
 * getImageList always returns the constructor's list. A tap on the remove icon triggers the
 * removal notifications and hands the image to the listener. The adapter never changes its own
 * list, so removing the entry from the backing list is left to the listener.
 */
package com.galtatia.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtatia.R;
import com.galtatia.models.FeedbackImage;

import java.util.ArrayList;

public final class AttachedImagesAdapter extends RecyclerView.Adapter<AttachedImagesAdapter.AttachedImagesViewHolder> {
    private final ArrayList<FeedbackImage> imageList;
    private final AttachedImagesListener listener;
    private ArrayList<FeedbackImage> imageAndKeyList;

    public AttachedImagesAdapter(ArrayList<FeedbackImage> imageList, AttachedImagesListener listener) {
        this.imageList = imageList;
        this.listener = listener;
        // The new ArrayList is overwritten on the next line, so both fields start as the same list
        // object.
        this.imageAndKeyList = new ArrayList();
        imageAndKeyList = imageList;
    }

    public final ArrayList<FeedbackImage> getImageList() {
        return imageList;
    }

    public final AttachedImagesListener getListener() {
        return listener;
    }

    /**
     * Swaps the displayed list without any notify call, so the caller has to trigger the refresh.
     */
    public final void setDataset(ArrayList<FeedbackImage> arrayList) {
        this.imageAndKeyList = arrayList;
    }

    @Override
    public void onBindViewHolder(AttachedImagesViewHolder attachedImagesViewHolder, int position) {
        attachedImagesViewHolder.getAttached_image().setImageBitmap(imageAndKeyList.get(position).getImage());
        // Uses the position captured at bind time. The item is read after the notify calls, which
        // still finds it because nothing here removes it from the list.
        attachedImagesViewHolder.getCross_icon().setOnClickListener((View.OnClickListener) (view) -> {
            this.notifyItemRemoved(position);
            this.notifyItemRangeChanged(position, imageAndKeyList.size());
            AttachedImagesListener listener = this.listener;
            FeedbackImage feedbackImage = this.imageAndKeyList.get(position);
            listener.onRemoveAttachedImage(feedbackImage);
        });
    }

    @Override
    public AttachedImagesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflated = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_attached_images_item, parent, false);
        return new AttachedImagesViewHolder(inflated);
    }

    @Override
    public int getItemCount() {
        return this.imageAndKeyList.size();
    }

    public interface AttachedImagesListener {
        void onRemoveAttachedImage(FeedbackImage feedbackImage);
    }

    public final class AttachedImagesViewHolder extends RecyclerView.ViewHolder {
        private final ImageView attached_image;
        private final ImageView cross_icon;

        public AttachedImagesViewHolder(View itemView) {
            super(itemView);
            this.cross_icon = (ImageView) itemView.findViewById(R.id.remove_image_icon);
            this.attached_image = (ImageView) itemView.findViewById(R.id.attached_image_thumbnail);
        }

        public final ImageView getAttached_image() {
            return this.attached_image;
        }

        public final ImageView getCross_icon() {
            return this.cross_icon;
        }
    }
}
