// Stand-in for the IM kit's conversation-list screen (RongIM.startConversationList): hosts
// ConversationListFragment.
package io.rong.imkit.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.rong.imkit.fragment.ConversationListFragment;

public class ConversationListActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ConversationListFragment()).commit();
        }
    }
}
