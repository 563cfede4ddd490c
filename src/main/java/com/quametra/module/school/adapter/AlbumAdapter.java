/*
 * Shows a school's photos in a grid, read straight from the SchPicsModel held by the app-wide
 * SchoolManager rather than from a copy, so the grid shows whatever pages have been loaded there
 * once the adapter is notified. Each cell is a recycled or newly inflated ImageView into which
 * Glide loads the thumbnail, or the full picture when no thumbnail URL is given.
 */
package com.quametra.module.school.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quametra.R;
import com.quametra.global.AppGlobal;
import com.quametra.module.select.model.PicModel;
import com.quametra.module.select.model.SchPicsModel;

/**
 * The grid of a school's photos (thumbnails), as SchoolManager has loaded them.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;

    public AlbumAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        SchPicsModel model = AppGlobal.getInstance().getSchoolManager().getSchPicsModel();
        // Zero cells until the first page of photos has arrived, so the grid can be attached
        // before any loading.
        return model == null || model.getPics() == null ? 0 : model.getPics().size();
    }

    @Override
    public Object getItem(int position) {
        return AppGlobal.getInstance().getSchoolManager().getSchPicsModel().getPics().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item layout's root is itself the ImageView, so convertView is cast directly.
        ImageView image = (ImageView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_sch_album, parent, false));
        PicModel pic = (PicModel) getItem(position);
        // Falls back to the full-size URL when the thumbnail URL is null or empty.
        Glide.with(context).load(TextUtils.isEmpty(pic.getThumbUrl()) ? pic.getPicUrl() : pic.getThumbUrl()).into(image);
        return image;
    }
}
