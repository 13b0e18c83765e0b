/*
 * Shows city and district entries as a selectable list for the SelectLocationMap activity. Each
 * row's container carries its position as its tag and sends clicks to this adapter. A click clears
 * every entry's selected flag, asks the activity to show the clicked location, marks that entry
 * and redraws all rows. bindHolder then paints the selected row grey and every other row white, so
 * after a click exactly one entry is marked. The activity passed in must be a SelectLocationMap,
 * because onClick casts it to that type.
 */
package com.hotel.tourway.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.activitys.SelectLocationMap;
import com.hotel.tourway.models.SelectLocationModel;

import java.util.List;

public class LocationPoiAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private BaseFragmentActivity activity;
    private List<SelectLocationModel> locations;

    /**
     * 委托 createHolder(parent, viewType) 创建 ViewHolder
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * 委托 bindHolder(holder, position) 绑定数据
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createHolder only builds PoiViewHolder.
        bindHolder((PoiViewHolder)holder,position);
    }

    /**
     * 最外层 构造函数
     */
    public LocationPoiAdapter(BaseFragmentActivity activity, List<SelectLocationModel> locations) {
        this.activity = activity;
        this.locations = locations;
    }


    /************************************************************************/
    /**                     ViewHolder Definition                           */
    /************************************************************************/
    public class PoiViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView snippet;
        private View container;

        public PoiViewHolder(View itemView) {
            super(itemView);

            title = (TextView) itemView.findViewById(R.id.title_show);
            snippet = (TextView) itemView.findViewById(R.id.snippet_show);

            container = itemView.findViewById(R.id.poi_container);
        }
    }

    /************************************************************************/
    /**                      Create ViewHolder                              */
    /************************************************************************/
    public PoiViewHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.map_poi_item, parent, false);
        // A holder is found only if one was already stored on this view; for a new view it is
        // built and stored as the tag.
        PoiViewHolder holder = (PoiViewHolder)v.getTag();
        if (holder == null) {
            holder = new PoiViewHolder(v);
            v.setTag(holder);
        }

        return holder;
    }

    /************************************************************************/
    /**                      Bind ViewHolder                                */
    /************************************************************************/
    public void bindHolder(PoiViewHolder holder, int position) {

        // Each row uses the city name as its title and the district name as its snippet.
        SelectLocationModel model = (SelectLocationModel) locations.get(position);
        holder.title.setText(model.getCityName());
        holder.snippet.setText(model.getDistrictName());

        // The Integer position is read back in onClick to find the entry.
        holder.container.setTag(position);
        holder.container.setOnClickListener(this);

        // Both branches set a color because holders are recycled. Without the white branch, a
        // reused row would keep the grey of an earlier selected entry.
        if (model.isSelected()) {
            holder.container.setBackgroundColor(Color.parseColor("#cccccc"));
        } else {
            holder.container.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
    }

    public int getDataCount() {

        return locations == null ? 0 : locations.size();
    }

    @Override
    public int getItemCount() {

        return getDataCount();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.poi_container:

                // The tag is the position set in bindHolder.
                int position = (int)v.getTag();

                // Clears every entry, not just the previously selected one, so only the clicked
                // entry is marked afterward.
                for (int i=0; i < getItemCount(); i++) {
                    locations.get(i).setSelected(false);
                }

                ((SelectLocationMap)activity).showLocation(locations.get(position));
                // The flag is set after showLocation, so the activity receives the entry before it
                // is marked.
                locations.get(position).setSelected(true);
                // A full redraw is used because the previously selected row may be anywhere in the
                // list and must also turn white.
                notifyDataSetChanged();

                break;
        }
    }

    public void updateData(List<SelectLocationModel> data) {

        // The previous list is dropped without being cleared, and the new one is used as given.
        locations = data;

        notifyDataSetChanged();
    }
}
