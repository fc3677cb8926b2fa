/*
 * RecyclerView adapter that shows each category in the given list as a grid cell with a name and
 * an icon. Tapping a cell opens ElsCategoriesMainActivity for that category and passes its
 * children, name and id, so the same screen can go one level further down the tree. The list is
 * held by reference, not copied.
 */
package com.galmetra.android.defaults.els.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.dis.util.DiscoverUtil;
import com.galmetra.android.defaults.els.constants.ElsCategory;
import com.galmetra.android.defaults.els.ui.category.ElsCategoriesMainActivity;

import java.io.Serializable;
import java.util.List;

/**
 * 子分类网格，点击进入该子分类的课程列表
 */
public class ElsCategoriesRecyclerAdapter extends
        RecyclerView.Adapter<ElsCategoriesRecyclerAdapter.ViewHolder> {
    /**
     * Created once from the activity, so the rows are inflated with the activity's theme.
     */
    private LayoutInflater mInflater;
    private List<ElsCategory> list;
    private Activity activity;

    public ElsCategoriesRecyclerAdapter(List<ElsCategory> list, Activity activity) {
        this.list = list;
        this.activity = activity;
        mInflater = LayoutInflater.from(activity);
    }

    /**
     * Looks up the three row views once per inflated row, so binding does not repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.dis_classification_item_text);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.dis_classification_item_layout);
            imageView = (ImageView) itemView.findViewById(R.id.dis_classification_item_img);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing true
        // would make it throw.
        View view = mInflater.inflate(R.layout.dis_classification_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ElsCategory category = list.get(position);
        holder.textView.setText(category.getCategoryName());
        // DiscoverUtil picks the icon from the category name, not from its id.
        holder.imageView.setImageResource(DiscoverUtil.getClassificationIcon(category.getCategoryName()));

        // A new listener is set on each bind and replaces the one from the row's previous
        // position, so the captured category always matches the row shown.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same extras as the discover grid, so the child opens its own courses and
                // sub-categories.
                Intent intent = new Intent();
                // The cast is needed because putExtra takes Serializable and List does not extend
                // it. The list object itself must be serializable, and a null child list is passed
                // as null.
                intent.putExtra("childcategories", (Serializable) category.getChildCategories());
                intent.putExtra("categorytitle", category.getCategoryName());
                intent.putExtra("categoryId", category.getCategoryId());
                intent.setClass(activity, ElsCategoriesMainActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // list must not be null; an empty list shows an empty grid.
        return list.size();
    }
}
