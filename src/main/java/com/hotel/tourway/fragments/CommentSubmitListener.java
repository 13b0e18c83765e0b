/*
 * Applies a successful comment post to PhotoWorksDetailFragment. The response is parsed by
 * ResponseParser. When isSelected() is true, the listener hides the input box, builds a local
 * CommentModel credited to the stored current user, adds it to the adapter, bumps the shown
 * comment count and asks SocialRequests to refresh the home and mine lists. Otherwise the activity
 * shows the response error. Both outcomes then clear replyUser, so the next comment starts with no
 * reply target.
 */
package com.hotel.tourway.fragments;

import android.view.View;

import com.android.volley.Response;
import com.hotel.tourway.R;
import com.hotel.tourway.models.CommentModel;
import com.hotel.tourway.models.ItemWrapper;
import com.hotel.tourway.models.UserModel;
import com.hotel.tourway.parser.ResponseParser;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.DateUtil;
import com.hotel.tourway.utils.DeviceUtil;
import com.hotel.tourway.utils.StringUtils;
import com.hotel.tourway.utils.ToastUtils;

class CommentSubmitListener implements Response.Listener {
    final PhotoWorksDetailFragment fragment;
    /**
     * The text that was sent is kept here because the input field is cleared after success, so the
     * local comment cannot be rebuilt from the field.
     */
    final String content;

    CommentSubmitListener(PhotoWorksDetailFragment fragment, String content) {
        this.fragment = fragment;
        this.content = content;
    }

    @Override
    public void onResponse(Object response) {
        onCommentSubmitted((String) response);
    }

    public void onCommentSubmitted(String response) {
        // Progress is hidden before the attachment check, so the indicator goes away even when the
        // rest of the method is skipped.
        fragment.hideProgress();


        if (fragment.getActivity() == null
                || !fragment.isAdded()) {
            return;
        }
        final ItemWrapper itemWrapper = ResponseParser.parseResponse(response);
        if (itemWrapper.isSelected()) {
            ToastUtils.showToast(fragment.activity, fragment.getString(R.string.comment_content_success));
            fragment.commentInputContainer.setVisibility(View.GONE);
            DeviceUtil.hideKeyboard(fragment.activity);
            CommentModel comment = new CommentModel();
            comment.setCreateTime(DateUtil.getCurrentTime());
            comment.setContent(content);

            // the current user becomes the author of the new comment
            UserModel user = new UserModel();
            // When no uId is stored, the default "0" gives user number 0. Stored text that is not
            // a decimal integer makes Integer.parseInt throw NumberFormatException.
            user.setUserNo(Integer.parseInt(AppStorage.getValue("uId", "0")));
            // The values stored under the ausProfilephoto and ausNickname keys are passed to
            // setHometown and setSignature as they stand.
            user.setHometown(AppStorage.getValue("ausProfilephoto", ""));
            user.setSignature(AppStorage.getValue("ausNickname", ""));

            // replyUser is read here, before it is set to null at the end of the method, so the
            // new comment keeps the user it answers.
            comment.setReplyUser(fragment.replyUser);
            comment.setUser(user);
            fragment.adapter.addComment(comment, fragment.photoWorks, fragment.activities);
            // The count is raised only when the view has non-empty text. For example, "4" becomes
            // "5", while an empty view stays empty. Text that is not a decimal integer makes
            // parseInt throw.
            if (fragment.commentCountView.getText() != null && !StringUtils.isEmpty(fragment.commentCountView.getText().toString())) {
                int commentCount = Integer.parseInt(fragment.commentCountView.getText().toString());
                fragment.commentCountView.setText((commentCount + 1) + "");
            }
            // The input is cleared only after the comment has been added, so a failed post leaves
            // the typed text in place.
            fragment.commentInput.setText("");


            SocialRequests.refreshHome();
            SocialRequests.refreshMine();
        } else {
            fragment.activity.showFragmentResponseError(fragment, itemWrapper);
        }
        fragment.replyUser = null;
    }
}
