/*
 * Feeds a pull-to-refresh RecyclerView with community cards and routes its refresh, load-more and
 * card-click events back to the owning fragment. The adapter holds the row list, which refreshData
 * and setData replace or extend, each followed by a full notifyDataSetChanged. bindHolder fills
 * each card from its CommunitiesModel and, only when the fragment is a CommunitiesHome, shows or
 * hides a section header based on the recommended flag of that row and of the row before it.
 * Refresh and load-more test the fragment's concrete type and call its page and fetch methods; a
 * fragment of any other type gets no call.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.fragments.CommunitiesFragment;
import com.hotel.tourway.fragments.CommunitiesFragment3;
import com.hotel.tourway.fragments.CommunitiesHome;
import com.hotel.tourway.models.CommunitiesModel;
import com.hotel.tourway.ptr.PullRefreshLoadRecyclerView;
import com.hotel.tourway.ptr.headfoot.LoadMoreView;
import com.hotel.tourway.ptr.headfoot.RefreshView;
import com.hotel.tourway.utils.StringUtils;

import java.util.LinkedList;

public class CommunitiesAdapter extends PullRefreshLoadRecyclerView.PullRefreshAdapter implements View.OnClickListener {

    /**
     * Owner of the list; it receives refresh and load-more calls, and its activity is cast to
     * MainGroup when a card is clicked.
     */
    private Fragment fragment;

    /**
     * Rows in display order; it can become null through setData, in which case the item count is
     * 0.
     */
    private LinkedList<CommunitiesModel> communities = new LinkedList<>();

    public CommunitiesAdapter(Fragment fragment, LinkedList<CommunitiesModel> communities) {
        this.fragment = fragment;
        this.communities = communities;
    }

    public CommunitiesHolder createHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.communities_list_item, parent, false);
        // A holder already stored in the view's tag is reused; otherwise a new one is built and
        // stored in the tag.
        CommunitiesHolder holder = (CommunitiesHolder) v.getTag();
        if (holder == null) {
            holder = new CommunitiesHolder(v);
            v.setTag(holder);
        }
        return holder;
    }

    /**
     * A null list counts as empty, so the RecyclerView shows no rows instead of failing.
     */
    public int getCommunityCount() {
        return communities == null ? 0 : communities.size();
    }

    @Override
    public int getItemCount() {
        return getCommunityCount();
    }

    @Override
    public void onClick(View view) {
        // Only the card background is handled; bindHolder puts the row's model in its tag, so the
        // click opens that community's detail.
        switch (view.getId()) {
            case R.id.communities_background:
                CommunitiesModel community = (CommunitiesModel) view.getTag();
                ((MainGroup) fragment.getActivity()).showCommunityDetailFragment(community);
                break;
        }
    }

    /**
     * Type 1 replaces the list, as for a first page; any other type appends the new rows to the
     * current list, as for a later page.
     */
    public void refreshData(int type, LinkedList<CommunitiesModel> communities) {
        if(type == 1){
            if(this.communities != null) this.communities.clear();
            this.communities = communities;
        }else{
            this.communities.addAll(communities);
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the given list as it is, null included, and redraws every row.
     */
    public void setData(LinkedList<CommunitiesModel> communities) {
        this.communities = communities;
        notifyDataSetChanged();
    }

    @Override
    public void onRefresh(PullRefreshLoadRecyclerView v, RefreshView headerView) {
        // Picks the fetch path by the fragment's concrete type and sets its page to 1 first, so
        // the reload starts from the first page.
        if (fragment instanceof CommunitiesFragment3) {
            ((CommunitiesFragment3) fragment).setPageNumber(1);
            ((CommunitiesFragment3) fragment).fetchList();
        } else if (fragment instanceof CommunitiesFragment) {
            // With no keyword the plain list is reloaded and the search UI hidden; with a keyword
            // the search is rerun from page 1.
            if (StringUtils.isEmpty(((CommunitiesFragment) fragment).getKeyword())) {
                ((CommunitiesFragment) fragment).setPage(1);
                ((CommunitiesFragment) fragment).loadCommunities();
                ((CommunitiesFragment) fragment).hideSearch();
            } else {
                ((CommunitiesFragment) fragment).setPage(1);
                ((CommunitiesFragment) fragment).searchCommunities();
            }
        } else if (fragment instanceof CommunitiesHome) {
            ((CommunitiesHome) fragment).setPage(1);
            ((CommunitiesHome) fragment).requestCommunities();
        }
    }

    @Override
    public void onLoadMore(PullRefreshLoadRecyclerView v, LoadMoreView footerView) {
        // Same dispatch as onRefresh but without resetting the page, so each fragment fetches from
        // the page it currently holds.
        if (fragment instanceof CommunitiesFragment3) {
            ((CommunitiesFragment3) fragment).fetchList();
        } else if (fragment instanceof CommunitiesFragment) {
            if (StringUtils.isEmpty(((CommunitiesFragment) fragment).getKeyword())) {
                ((CommunitiesFragment) fragment).loadCommunities();
            } else {
                ((CommunitiesFragment) fragment).searchCommunities();
            }
        } else if (fragment instanceof CommunitiesHome) {
            ((CommunitiesHome) fragment).requestCommunities();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindHolder((CommunitiesHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return createHolder(parent, i);
    }

    public void bindHolder(final CommunitiesHolder holder, int position) {
        // Position maps straight to the list index because this adapter has no header item.
        final CommunitiesModel community = communities.get(position);
        holder.titleText.setText(community.getTitle());
        holder.memberText.setText(community.getMemberInfo());
        holder.productText.setText(community.getProductInfo());
        // A fixed query suffix is appended to the image URL before it is passed to the image view.
        holder.photoImage.setImageURI(Uri.parse(community.getImageUrl() + "?imageView2/0/w/1182/h/591"));
        holder.communitiesBackground.setTag(community);
        // The adapter itself is the listener; the model in the tag identifies which card was
        // tapped.
        holder.communitiesBackground.setOnClickListener(this);
        if (fragment instanceof CommunitiesHome) {

            // Show the section header at the top of the recommended list and where it ends
            holder.agingText.setText(holder.defaultAgingText);
            // For flags [true, true, false, false] the header shows at position 0 with the
            // recommended text and at position 2 with the default text; positions 1 and 3 hide it.
            if (position > 0) {
                if (!community.isRecommended() && communities.get(position - 1).isRecommended()) {
                    holder.recommendContainer.setVisibility(View.VISIBLE);
                } else {
                    holder.recommendContainer.setVisibility(View.GONE);
                }
            } else if (position == 0 && community.isRecommended()) {
                holder.recommendContainer.setVisibility(View.VISIBLE);
                if (fragment != null && fragment.getActivity() != null) {
                    // Only this branch sets the recommended header text; every other row keeps the
                    // layout text restored above.
                    holder.agingText.setText(fragment.getActivity().getResources().getString(R.string.recomend_communities));
                }
            } else if (!community.isRecommended()) {
                holder.recommendContainer.setVisibility(View.VISIBLE);
            } else {
                holder.recommendContainer.setVisibility(View.GONE);
            }
        }
    }

    public class CommunitiesHolder extends RecyclerView.ViewHolder {

        public LinearLayout communitiesBackground;
        public TextView titleText;
        public TextView memberText;
        public TextView productText;
        public TextView agingText;
        public SimpleDraweeView photoImage;
        private View recommendContainer;
        private CharSequence defaultAgingText;

        public CommunitiesHolder(View itemView) {
            super(itemView);
            communitiesBackground = (LinearLayout) itemView.findViewById(R.id.communities_background);
            titleText = (TextView) itemView.findViewById(R.id.title_show);
            memberText = (TextView) itemView.findViewById(R.id.member_show);
            productText = (TextView) itemView.findViewById(R.id.product_show);
            agingText = (TextView) itemView.findViewById(R.id.aging);
            // Captured right after lookup, before any bind changes it, so bindHolder can restore
            // the layout's text on a recycled holder.
            defaultAgingText = agingText.getText();
            photoImage = (SimpleDraweeView) itemView.findViewById(R.id.photo_works_show);
            recommendContainer = itemView.findViewById(R.id.recommend_container);
        }

    }
}
