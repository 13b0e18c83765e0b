package com.hotel.tourway.activitys.im;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.hotel.tourway.R;
import com.hotel.tourway.activitys.ActivityStack;
import com.hotel.tourway.activitys.BaseFragmentActivity;
import com.hotel.tourway.activitys.MainGroup;
import com.hotel.tourway.activitys.Splash;
import com.hotel.tourway.utils.DeviceUtil;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.fragment.MessageListFragment;
import io.rong.imlib.model.Conversation;

import java.util.Locale;

public class ConversationActivity extends BaseFragmentActivity implements View.OnClickListener {

  private static final String TAG = ConversationActivity.class.getSimpleName();
  private String targetId;
  private String targetIds;
  private String title;
  private Conversation.ConversationType conversationType;
  private TextView editButton;
  private BroadcastReceiver receiver = new MessageReceiver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This must run first, because the layout choice, the fragment URI, the title and the edit
    // button all read the fields it sets.
    parseIntent(getIntent());

    if (targetId.contains("st_")) {
      setContentView(R.layout.conversation_messagelist);
      setMessageListUri(conversationType, targetId);
    } else {
      setContentView(R.layout.conversation);
      setConversationUri(conversationType, targetId);
    }

    // checkNetworkAvailable assigns editButton, so it must run before showLoginPrompt, which uses
    // that button.
    checkNetworkAvailable();
    showLoginPrompt();

    IntentFilter intentFileter = new IntentFilter();
    intentFileter.setPriority(1000);
    intentFileter.addAction(ConversationActivity.class.getName());
    this.registerReceiver(receiver, intentFileter);
  }

  private void checkNetworkAvailable() {
    TextView titleTv = (TextView) findViewById(R.id.title);
    titleTv.setText(title);
    editButton = (TextView) findViewById(R.id.edit);
  }

  private void showLoginPrompt() {
    findViewById(R.id.back).setOnClickListener(this);

    if (conversationType.equals(Conversation.ConversationType.GROUP)) {
      editButton.setText(getString(R.string.setting));
      editButton.setOnClickListener(this);
      editButton.setVisibility(View.VISIBLE);
    } else {
      editButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.edit:
        // This case is reachable only for group conversations, because editButton gets this
        // listener only on the GROUP path.
        showGroupSettingFragment(targetId);
        break;
    }
  }

  /**
   * A last path segment of group becomes GROUP after upper-casing; a segment that matches no
   * ConversationType makes valueOf throw IllegalArgumentException.
   */
  private void parseIntent(Intent intent) {
    title = intent.getData().getQueryParameter("title");
    targetId = intent.getData().getQueryParameter("targetId");
    targetIds = intent.getData().getQueryParameter("targetIds");
    conversationType = (Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault())));
  }

  /**
   * 设置会话页面 Uri
   */
  private void setConversationUri(Conversation.ConversationType type , String targetId) {

    ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);

    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
            .appendPath("conversation").appendPath(type.getName().toLowerCase())
            .appendQueryParameter("targetId", targetId).build();

    fragment.setUri(uri);
  }

  private void setMessageListUri(Conversation.ConversationType type , String targetId) {
    MessageListFragment fragment = (MessageListFragment)getSupportFragmentManager().findFragmentById(R.id.conversation);

    Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
            .appendPath("conversation").appendPath(type.getName().toLowerCase())
            .appendQueryParameter("targetId", targetId).build();

    fragment.setUri(uri);
  }

  /**
   * super.finish runs first, and any exception thrown by the steps after it is printed and
   * swallowed, so the activity still closes.
   */
  @Override
  public void finish() {
    super.finish();

    try {
      if (!targetId.contains("st_"))
        DeviceUtil.hideKeyboard(this);

      // If MainGroup is on the ActivityStack, it is notified by the messageReceived broadcast;
      // otherwise Splash is started instead.
      if (ActivityStack.getInstance().findActivity(
              MainGroup.class) != null) {
        Intent intent = new Intent();
        intent.setAction("com.hotel.tourway.activitys.messageReceived");
        sendBroadcast(intent);
      } else {
        startActivity(new Intent(this,Splash.class));
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This pairs with the registerReceiver call in onCreate; without it, the receiver and its
    // reference to this activity would outlive the screen.
    this.unregisterReceiver(receiver);
  }
}
