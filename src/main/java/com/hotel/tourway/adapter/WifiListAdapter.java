/*
 * Backs a RecyclerView of Wi-Fi hot spots. Each row shows the SSID, a strength percentage with a
 * matching icon, and a connect button. Bands of the signal level pick the percentage and one of
 * two icon sets, open or locked. The connect button passes the row's HotSpotModel to
 * WifiListFragment.connect, and setHotSpots swaps the whole list and redraws.
 */
package com.hotel.tourway.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.fragments.WifiListFragment;
import com.hotel.tourway.models.HotSpotModel;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class WifiListAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private BaseFragmentActivity activity;
    private WifiListFragment fragment;
    /**
     * Replaced by the caller's list in the constructor and in setHotSpots, and held by reference.
     * A null list yields zero rows.
     */
    private LinkedList<HotSpotModel> hotSpots = new LinkedList<>();

    public WifiListAdapter(BaseFragmentActivity activity, WifiListFragment fragment, LinkedList<HotSpotModel> hotSpots) {
        this.activity = activity;
        this.fragment = fragment;
        this.hotSpots = hotSpots;
    }

    public WifiViewHolder createWifiHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_list_item, parent, false);
        WifiViewHolder holder = (WifiViewHolder) view.getTag();
        if (holder == null) {
            holder = new WifiViewHolder(view);
            view.setTag(holder);
        }
        return holder;
    }

    public void bindWifiItem(WifiViewHolder holder, int position) {
        HotSpotModel model = hotSpots.get(position);
        holder.ssidText.setText(model.getSsid());
        // The model is tagged on the button so onClick can hand it to the fragment.
        holder.connectButton.setTag(model);
        holder.connectButton.setOnClickListener(this);
        // These defaults apply when the signal level falls in no band: 100 percent with the wifi_1
        // icon, or wifi_lock_1 in the locked set.
        int wifiStrength = 100;
        int wifiStrengthValue = model.getSignalLevel();
        int rssImage = R.mipmap.wifi_1;
        // Because && binds tighter than ||, the plain icons are chosen when the capabilities are
        // exactly "[ESS]" or when a login password is stored. Anything else gets the lock icons.
        if (!StringUtils.isEmpty(model.getCapabilities()) && model.getCapabilities().equals("[ESS]")
                || !StringUtils.isEmpty(model.getLoginPassword())) {
            // Bands: 0 to -50 gives 100, -51 to -70 gives 75, -71 to -80 gives 50, and -81 to -100
            // gives 25. For example, -65 gives 75 percent and wifi_3, while a level of 5 or -120
            // matches no band and keeps the defaults.
            if (wifiStrengthValue <= 0 && wifiStrengthValue >= -50) {
                wifiStrength = 100;
                rssImage = R.mipmap.wifi_4;
            } else if (wifiStrengthValue < -50 && wifiStrengthValue >= -70) {
                wifiStrength = 75;
                rssImage = R.mipmap.wifi_3;
            } else if (wifiStrengthValue < -70 && wifiStrengthValue >= -80) {
                wifiStrength = 50;
                rssImage = R.mipmap.wifi_2;
            } else if (wifiStrengthValue < -80 && wifiStrengthValue >= -100) {
                wifiStrength = 25;
                rssImage = R.mipmap.wifi_1;
            }
        } else {
            if (wifiStrengthValue <= 0 && wifiStrengthValue >= -50) {
                wifiStrength = 100;
                rssImage = R.mipmap.wifi_lock_4;
            } else if (wifiStrengthValue < -50 && wifiStrengthValue >= -70) {
                wifiStrength = 75;
                rssImage = R.mipmap.wifi_lock_3;
            } else if (wifiStrengthValue < -70 && wifiStrengthValue >= -80) {
                wifiStrength = 50;
                rssImage = R.mipmap.wifi_lock_2;
            } else if (wifiStrengthValue < -80 && wifiStrengthValue >= -100) {
                wifiStrength = 25;
                rssImage = R.mipmap.wifi_lock_1;
            } else {
                rssImage = R.mipmap.wifi_lock_1;
            }
        }
        // The text is the wifi_leave string followed directly by the percentage and a percent
        // sign, such as the label then 75%.
        holder.infoText.setText(activity.getResources().getString(R.string.wifi_leave) + wifiStrength + "%");
        holder.wifiIcon.setBackgroundResource(rssImage);
    }

    @Override
    public int getItemCount() {
        return hotSpots == null ? 0 : hotSpots.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindWifiItem((WifiViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createWifiHolder(parent, viewType);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.connection:
                // The tag is the HotSpotModel set in bindWifiItem.
                fragment.connect((HotSpotModel) v.getTag());
                break;
        }
    }

    /**
     * Adopts the given list by reference and redraws every row.
     */
    public void setHotSpots(LinkedList<HotSpotModel> hotSpots) {
        this.hotSpots = hotSpots;
        notifyDataSetChanged();
    }

    public class WifiViewHolder extends RecyclerView.ViewHolder {
        private TextView ssidText;
        private TextView infoText;
        private TextView connectionText;
        private Button connectButton;
        private ImageView wifiIcon;

        public WifiViewHolder(View itemView) {
            super(itemView);
            ssidText = (TextView) itemView.findViewById(R.id.SSID_show);
            infoText = (TextView) itemView.findViewById(R.id.info_show);
            connectionText = (TextView) itemView.findViewById(R.id.info_connection_show);
            connectButton = (Button) itemView.findViewById(R.id.connection);
            wifiIcon = (ImageView) itemView.findViewById(R.id.wifi_icon);
        }
    }
}
