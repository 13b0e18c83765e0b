/*
 * Shows an error-message screen that can remove itself. setMessage stores the text and a type
 * before loadData runs. loadData then writes the text into the tip view, or pops the back stack at
 * once when the text is empty; type 1 also hides the title header. Tapping the delete icon pops
 * the back stack too.
 */
package com.hotel.tourway.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.utils.StringUtils;

public class NetworkErrorFragment extends BaseFragment implements View.OnClickListener, Runnable {

    private String message;
    private int type;
    private TextView tipText;
    private View titleHeader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.network_error, container, false);
        initViews(root);
        bindListeners(root);
        return root;
    }

    private void initViews(View root){
        tipText = (TextView) root.findViewById(R.id.tip_text_show);
        titleHeader = root.findViewById(R.id.title_height);
    }

    private void bindListeners(View root){
        root.findViewById(R.id.delete_icon).setOnClickListener(this);
    }

    @Override
    protected void loadData(){
        // Does nothing when the fragment has no activity or is not added, so the back-stack pop
        // below only runs on an attached fragment.
        if(getActivity() == null || !isAdded()){
            return;
        }
        if(type == 1) titleHeader.setVisibility(View.GONE);
        if(!StringUtils.isEmpty(message)){
            tipText.setText(message);
        }else {
            // nothing to show
            getFragmentManager().popBackStackImmediate();
        }
    }

    /**
     * Only a type of 1 changes anything, by hiding the title header in loadData; any other value
     * leaves the header shown.
     */
    public void setMessage(String message,int type){
        this.message = message;
        this.type = type;
    }

    @Override
    public void run() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.delete_icon:
                getFragmentManager().popBackStackImmediate();
                break;
        }
    }
}
