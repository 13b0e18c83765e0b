/*
 * Lists friends in swipeable rows with letter headers, the same way as FriendsAdapter, for sharing
 * one gallery item held in collectionsModel. Each row's surface and avatar get
 * ItemDialogClickListener and ItemDialogOpenListener built with the row position. dialog(position)
 * builds a RichContentMessage from collectionsModel, with template details as a JSON extra. It
 * then shows a send/cancel dialog with that friend's phone and avatar, and
 * ShareMessageSendListener receives the position, message and gallery id. praiseRequest posts a
 * share request through the app's Volley queue, answered by ShareFriendsResponseListener or
 * ShareFriendsErrorListener.
 */
package com.hotel.tourway.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hotel.tourway.BaseApplication;
import com.hotel.tourway.R;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.models.FriendsModel;
import com.hotel.tourway.models.PhotoGalleryModel;
import com.hotel.tourway.utils.StringUtils;

import io.rong.message.RichContentMessage;

import java.util.List;

import org.json.JSONObject;

public class ShareFriendsAdapter extends BaseSwipeAdapter implements View.OnClickListener, SectionIndexer {
    BaseFragmentActivity mainGroup;
    Fragment fragment;
    List<FriendsModel> dataList;
    /**
     * Overwritten on every fillValues call, so it holds the most recently bound friend, not a
     * fixed one.
     */
    private FriendsModel model;
    /**
     * Set in dialog only when the item has a gallery; otherwise they keep values from an earlier
     * call or stay null.
     */
    private String templateId;
    private String templateMusic;
    private String templateThumbnail;
    private String templateTitle;
    private PhotoGalleryModel collectionsModel;
    String apwCategory;

    public ShareFriendsAdapter(BaseFragmentActivity activity, Fragment fragment, List<FriendsModel> data, PhotoGalleryModel collectionsModel, String apwCategory) {
        mainGroup = activity;
        this.fragment = fragment;
        dataList = data;
        this.collectionsModel = collectionsModel;
        this.apwCategory = apwCategory;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(mainGroup).inflate(R.layout.share_friend_item, null);
        ShareFriendsViewHolder holder = new ShareFriendsViewHolder();
        holder.swipeLayout = (SwipeLayout)view.findViewById(R.id.swipe);
        holder.nickName = ((TextView) view.findViewById(R.id.nick_name_show));
        holder.pinyin = ((TextView) view.findViewById(R.id.pinyin_show));
        holder.headImage = ((SimpleDraweeView) view.findViewById(R.id.head_image_show));
        view.setTag(holder);
        return view;
    }

    @Override
    public void fillValues(int position, View view) {
        ShareFriendsViewHolder holder = (ShareFriendsViewHolder)view.getTag();
        model = dataList.get(position);
        // A header shows only where the first letter changes from the previous row, e.g. A, A, B
        // gives headers at rows 0 and 2.
        if (position == 0) {
            holder.pinyin.setText(model.getFirstLetter() + "");
            holder.pinyin.setVisibility(View.VISIBLE);
        } else {
            FriendsModel model1 = dataList.get(position - 1);
            if (model.getFirstLetter() != model1.getFirstLetter()) {
                holder.pinyin.setVisibility(View.VISIBLE);
                holder.pinyin.setText(model.getFirstLetter() + "");
            } else {
                holder.pinyin.setVisibility(View.GONE);
            }
        }

        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.getSurfaceView().setTag(position);
        // A new listener per bind carries this row's position, since rows are recycled.
        holder.swipeLayout.getSurfaceView().setOnClickListener(new ItemDialogClickListener(this, position));

        if (!StringUtils.isEmpty(model.getAvatar())) {
            holder.headImage.setImageURI(Uri.parse(model.getAvatar()));
            holder.headImage.setTag(model.getUserId());
        } else {
            holder.headImage.setImageURI((Uri) null);
            holder.headImage.setTag(null);
        }
        // The avatar listener is set either way; only the image and tag depend on whether an
        // avatar exists.
        holder.headImage.setOnClickListener(new ItemDialogOpenListener(this, position));

        holder.nickName.setText(model.getPhone());
        // Lets the swipe library track this row's open or closed state.
        this.mItemManger.bindView(view, position);
    }

    @Override
    public int getSectionForPosition(int sectionIndex) {
        return dataList.get(sectionIndex).getFirstLetter();
    }

    @Override
    public int getPositionForSection(int section) {
        // Returns the first row whose letter equals section, or -1 if none does or the list is
        // empty.
        for (int i=0; i < getCount(); i++) {
                FriendsModel mode = dataList.get(i);
                if (mode.getFirstLetter() == section) {
                    return i;
                }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    public void addData(List<FriendsModel> data) {
        // Replaces, not appends, the list.
        this.dataList = data;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    final void dialog(final int position) {
        try {
            final String desc = collectionsModel.getTitle();
            final String title = collectionsModel.getDescription();
            final String imageUrl = collectionsModel.getImageUrl();
            final String thumbnail = collectionsModel.getThumbnail();
            if (collectionsModel.getGallery() != null) {
                // Template fields come from the gallery, e.g. the template id from its title and
                // the music from its image URL.
                templateId = collectionsModel.getGallery().getTitle();
                templateMusic = collectionsModel.getGallery().getImageUrl();
                templateThumbnail = collectionsModel.getGallery().getThumbUrl();
                templateTitle = collectionsModel.getGallery().getDescription();
            }
            // Index as text, e.g. 42 becomes "42".
            final String apgPhotoGalleryId = collectionsModel.getIndex() + "";
            // JSONObject.put with a null value removes the key, so template fields left null are
            // simply absent from the extra.
            JSONObject obj = new JSONObject();
            obj.put("templateId", templateId);
            obj.put("templateMusic", templateMusic);
            obj.put("templateThumbnail", templateThumbnail);
            obj.put("apgtTemplatetitle", templateTitle);
            obj.put("apgPhotogalleryid", apgPhotoGalleryId);
            // An empty desc or title falls back to the default share strings.
            final RichContentMessage richMessage = RichContentMessage.obtain(StringUtils.isEmpty(desc)? mainGroup.getString(R.string.share_tuyu_title) : desc, StringUtils.isEmpty(title) ? mainGroup.getString(R.string.share_tuyu_text) : title, imageUrl, thumbnail);
            richMessage.setExtra(obj.toString());
            // Cancel goes to DialogDismissListener; send goes to ShareMessageSendListener with
            // this row's position, the prepared message and the gallery id.
            MaterialDialog dialog = new MaterialDialog.Builder(mainGroup)
                    .title(R.string.share_to)
                    .customView(R.layout.share_to_tuyu_dialog, true)
                    .positiveText(R.string.share_send)
                    .negativeText(R.string.share_cancel)
                    .onNegative(new DialogDismissListener(this))
                    .onPositive(new ShareMessageSendListener(this, position, richMessage, apgPhotoGalleryId))
                    .build();
            // The custom layout shows which friend the share goes to: phone as name, and the
            // avatar only when one exists.
            TextView nickNameView = (TextView) dialog.getCustomView().findViewById(R.id.dialog_nick_name);
            SimpleDraweeView headImageView = (SimpleDraweeView) dialog.getCustomView().findViewById(R.id.head_image_show);
            nickNameView.setText(dataList.get(position).getPhone());
            if (!StringUtils.isEmpty(dataList.get(position).getAvatar())) {
                headImageView.setImageURI(Uri.parse(dataList.get(position).getAvatar()));
            }
            dialog.show();
        } catch (Exception e) {
        }
    }

    public void praiseRequest(final String requestWay, final String accountId, final String apwId) {
        // Passes requestWay, accountId and apwId to PraiseStringRequest with a fixed endpoint and
        // POST; both listeners get this adapter.
        PraiseStringRequest request = new PraiseStringRequest(this,
                Request.Method.POST,
                "https://api.photo-share.example/app/photoWorks!sharePhotoWork.action",
                new ShareFriendsResponseListener(this),
                new ShareFriendsErrorListener(this), requestWay, accountId, apwId);

        BaseApplication.getInstance().getRequestQueue().add(request);
    }



    public static class ShareFriendsViewHolder {
        private SwipeLayout swipeLayout;
        private TextView nickName;
        private TextView pinyin;
        private SimpleDraweeView headImage;
    }
}
