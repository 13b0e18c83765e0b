/*
 * Settings screen: it sets the page title, routes each row tap to a host-activity screen, and
 * sends the password row to the AmendPassword activity. It asks for confirmation before logging
 * out. setUsername must be called before loadData for the change-password row to appear, because
 * loadData shows that row only when username is non-empty.
 */
package com.hotel.tourway.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.AmendPassword;
import com.hotel.tourway.utils.AppStorage;
import com.hotel.tourway.utils.StringUtils;

public class SettingFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Read only in loadData, where it decides whether the change-password row is visible.
     */
    private String username;
    private RelativeLayout updatePasswordLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting, container, false);
        initViews(view);
        bindListeners(view);
        return view;
    }

    private void initViews(View view){
        setViewText((TextView)view.findViewById(R.id.title), getString(R.string.setting));
        updatePasswordLayout = (RelativeLayout)view.findViewById(R.id.update_login_password);
    }

    private void bindListeners(View view){
        updatePasswordLayout.setOnClickListener(this);
        // Back uses the inherited clickListener, not this class's onClick.
        view.findViewById(R.id.back).setOnClickListener(clickListener);
        view.findViewById(R.id.exit).setOnClickListener(this);
        view.findViewById(R.id.update_personal_info).setOnClickListener(this);
        view.findViewById(R.id.reminders_and_notifications).setOnClickListener(this);
        view.findViewById(R.id.comments_and_feedback).setOnClickListener(this);
        view.findViewById(R.id.about_APP).setOnClickListener(this);
    }

    @Override
    protected void loadData(){
        // A missing username hides the change-password row entirely (GONE), so it takes no space.
        if (StringUtils.isEmpty(username)){
            updatePasswordLayout.setVisibility(View.GONE);
        }else{
            updatePasswordLayout.setVisibility(View.VISIBLE);
        }

    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.exit:
                // Cancel only dismisses the dialog. Submit clears stored login data and starts the
                // Login activity.
                new com.afollestad.materialdialogs.AlertDialogWrapper.Builder(activity)
                        .setTitle(R.string.title_tip)
                        .setMessage(R.string.title_exit_confirm)
                        .setNegativeButton(R.string.cancel, new CancelClickListener(this))
                        .setPositiveButton(R.string.submit, new LogoutClickListener(this))
                        .show();
                break;
            case R.id.update_personal_info://个人信息
                activity.showPersonalInfoFragment();
                break;
            case R.id.update_login_password:
                Bundle bundle = new Bundle();
                // The username extra comes from the stored "ausPhotoNumber" value, not from the
                // username field.
                bundle.putString("username", AppStorage.getValue("ausPhotoNumber", ""));
                //跳转到修改密码界面
                Intent intent = new Intent(activity, AmendPassword.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            case R.id.reminders_and_notifications://提醒与通知
                activity.showReminderSettingsFragment();
                break;
            case R.id.comments_and_feedback://评论与反馈
                // This fragment is passed along to the comments screen.
                activity.showCommentsReportFragment(this);
                break;
            case R.id.about_APP:
                activity.showAboutFragment();
                break;
        }
    }
}
