/*
 * Presents a grid of share platforms chosen by the shareModel extra and shares the caller's title,
 * text, image and link through ShareSDK. onCreate binds views in checkNetworkAvailable first.
 * showLoginPrompt then reads the shareConfig bundle, builds shareTargets and iconResIds side by
 * side, and wires the grid to ShareItemClickListener. Each ShareTarget's run either shares at once
 * or first shows an edit dialog. ShareSDK reports back to onComplete, onError and onCancel, which
 * dismiss the loading dialog, post message 1, 2 or 3 to handleMessage for the toast, and finish.
 */
package com.hotel.tourway.activitys;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.sharesdk.facebook.Facebook;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.hotel.tourway.R;
import com.hotel.tourway.social.SocialRequests;
import com.hotel.tourway.utils.ToastUtils;
import com.hotel.tourway.views.LoadingTipDialog;
import com.mob.tools.utils.UIHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @ClassName: ShareActivity
 * @Decription: 第三方分享页面
 * 
 */
@Deprecated
public class ShareActivity extends BaseFragmentActivity implements
		Handler.Callback, View.OnClickListener, PlatformActionListener {
	/**
	 * Targets shown in the grid, kept index-aligned with iconResIds because createTarget appends
	 * to both in the same order.
	 */
	List<ShareTarget> shareTargets;
	/**
	 * Platform name lists per shareModel: 0 uses noQqPlatforms, 1 allPlatforms, 2 tuyuPlatforms.
	 * Each name must match a case in createTarget.
	 */
	private String[] allPlatforms = {"Wechat","QQ","Facebook","Sina"};
	private String[] noQqPlatforms = {"Wechat","Facebook","Sina"};
	private String[] tuyuPlatforms = {"Wechat","TuYu","Facebook","WechatMoment"};
	private  Platform platform;
	
	/**
	 * 分享参数
	 */
	private Bundle shareConfig;
	/**
	 * 分享类型
	 */
	public int defaultShareModel = 0;

	private String shareTitle;

	private String shareTitleUrl;

	/**
	 * Text for the Facebook and Sina shares; the other platforms use shareContent.
	 */
	String shareText;

	String shareContent;

	private String imageUrl;

	private String shareUrl;

	private GridView gridView;

	private RelativeLayout cancelLayout;

	private int shareModel;

	/**
	 * Set true only by the Sina share; onComplete then dismisses the loading dialog early, and
	 * handleMessage resets it.
	 */
	private boolean sharing;


	private SinaWeibo.ShareParams sinaParams;
	
	private QQ.ShareParams qqParams;
	
	private Wechat.ShareParams wechatParams;
	
	private WechatMoments.ShareParams wechatMomentsParams;

	private List<Integer> iconResIds;
	
	RelativeLayout shareLayout;
	
	
	EditText imageText;
	
	private Button okButton;
	
	
	private Button noButton;
	
	RelativeLayout dialogLayout;
	
	
	private ImageView shareImage;

	/**
	 * Created in checkNetworkAvailable, shown by each share method and dismissed by each ShareSDK
	 * callback.
	 */
	private LoadingTipDialog progressDialog2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 隐藏虚拟按键
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		setContentView(R.layout.share_item_dialog);
		// 设置 api >= 19 版本的沉浸效果
		Window win = getWindow();
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		win.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
		// Must precede any ShareSDK.getPlatform call; it is paired with stopSDK in onDestroy.
		ShareSDK.initSDK(this);
		// Order matters: checkNetworkAvailable finds cancelLayout and gridView, which
		// showLoginPrompt then configures.
		checkNetworkAvailable();
		showLoginPrompt();
	}

	@Override
	public void onComplete(Platform plat, int action,
			HashMap<String, Object> res) {
		Log.e("LOG","分享完成了");
		SocialRequests.refreshHome();
		SocialRequests.refreshMine();
		if (sharing) {
			progressDialog2.dismiss();
		}
		
		// A Sina platform that is no longer valid finishes without the success message. Every
		// other completion clears the stored account, posts message 1 and finishes.
		if (plat.getName().equals(SinaWeibo.NAME) && !plat.isValid()) {
			finish();
		} else {
			progressDialog2.dismiss();
			// Results go through UIHandler to handleMessage, where the toast is shown.
			Message msg = new Message();
			msg.what = 1;
			plat.removeAccount();
			UIHandler.sendMessage(msg, this);
			finish();
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable t) {
		Log.e("LOG","进来了吗？" +action);
		progressDialog2.dismiss();
		Message msg = new Message();
		msg.what = 2;
		plat.removeAccount();
		UIHandler.sendMessage(msg, this);
		finish();
	}

	@Override
	public void onCancel(Platform plat, int action) {
		Log.e("LOG","分享取消了");
		Message msg = new Message();
		progressDialog2.dismiss();
		msg.what = 3;
		plat.removeAccount();
		UIHandler.sendMessage(msg, this);
		finish();
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	public void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();

	}

	@Override
	public boolean handleMessage(Message msg) {
		// Codes match the callbacks: 1 from onComplete (success), 2 from onError (failure), 3 from
		// onCancel (cancelled). Each case clears sharing, toasts and finishes.
		int id = msg.what;
		switch (id) {
		case 1:
		
			SocialRequests.refreshHome();
			SocialRequests.refreshMine();
			if (sharing) {
				sharing = false;
			}
			ToastUtils.showToast(ShareActivity.this, "分享成功");
			finish();
			break;
		case 2:
			if (sharing) {
				sharing = false;
			}
			ToastUtils.showToast(ShareActivity.this, "分享失败");
			finish();
			break;
		case 3:
			if (sharing) {
				sharing = false;
			}
			ToastUtils.showToast(ShareActivity.this, "分享已取消");
			finish();
			break;
		}
		return false;
	}

	
	private void checkNetworkAvailable(){
	
		shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
		gridView = (GridView) findViewById(R.id.share_gridView);
		cancelLayout = (RelativeLayout) findViewById(R.id.share_cancel);
		noButton  = (Button) findViewById(R.id.share_no);
		dialogLayout = (RelativeLayout) findViewById(R.id.share_dialog);
		shareImage = (ImageView) findViewById(R.id.share_image);
		imageText = (EditText) findViewById(R.id.share_image_text);
		okButton = (Button) findViewById(R.id.share_ok);
		// The edit dialog starts hidden; the Facebook and Sina targets reveal it in place of the
		// grid.
		dialogLayout.setVisibility(View.GONE);
		progressDialog2 = new LoadingTipDialog(this, 1);
		progressDialog2.setCanceledOnTouchOutside(false);
	}
	
	
	
	private void showLoginPrompt() {
		// The launching intent must carry a shareConfig bundle. Missing strings default to empty,
		// and a missing shareModel defaults to defaultShareModel (0).
		shareConfig = getIntent().getBundleExtra("shareConfig");
		shareTitle = shareConfig.getString("title", "");
		shareTitleUrl = shareConfig.getString("titleUrl", "");
		shareContent = shareConfig.getString("text", "");
		imageUrl = shareConfig.getString("imageUrl", "");
		shareUrl = shareConfig.getString("url", "");
		shareModel = shareConfig.getInt("shareModel", defaultShareModel);
		// Used only as a factory; createTarget returns a new subclass for each name.
		ShareTarget shareTarget = new ShareTarget();
		// Each case starts both lists empty before filling them, so icons and targets line up from
		// index 0.
		switch (shareModel) {
		case 0:
			iconResIds = new ArrayList<Integer>();
			shareTargets = new ArrayList<ShareTarget>();
			for (int i = 0; i < noQqPlatforms.length; i++){
				shareTargets.add(shareTarget.createTarget(noQqPlatforms[i]));
			}
			break;
		case 1:
			iconResIds = new ArrayList<Integer>();
			shareTargets = new ArrayList<ShareTarget>();
			for (int i = 0; i < allPlatforms.length; i++){
				shareTargets.add(shareTarget.createTarget(allPlatforms[i]));
			}
			break;
		case 2:
			iconResIds = new ArrayList<Integer>();
			shareTargets = new ArrayList<ShareTarget>();
			for (int i = 0; i < tuyuPlatforms.length; i++){
				shareTargets.add(shareTarget.createTarget(tuyuPlatforms[i]));
			}
			break;
		default:
			break;
		}
		

		cancelLayout.setOnClickListener(this);
		// With fewer than four platforms, the grid gets one column per platform; for example,
		// model 0 gives 3 columns. Otherwise the layout's column count is kept.
		if (shareTargets.size() < 4) {
			gridView.setNumColumns(shareTargets.size());
		}
		ShareGridAdapter shareGridAdapter = this.new ShareGridAdapter();
		gridView.setAdapter(shareGridAdapter);
		gridView.setOnItemClickListener(new ShareItemClickListener(this));
	}
	
	/**
	 * 适配器
	 */
	class ShareGridAdapter extends BaseAdapter {

		@Override
		public Object getItem(int position) {
			return getTarget(position);
		}

		@Override
		public int getCount() {
			return shareTargets.size();
		}

		public ShareTarget getTarget(int position) {
			return shareTargets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(ShareActivity.this);
			// The icon for a cell comes from iconResIds at the same index as its target.
			i.setImageResource(iconResIds.get(position));
			return i;
		}

	}
	
	/**
	 * run swaps the grid for the edit dialog, copies the edit field into shareText, previews
	 * imageUrl and gives both dialog buttons listeners holding this target. share posts shareText
	 * with the image.
	 */
	public class FacebookTarget extends ShareTarget{
		
		public void share(){
			cn.sharesdk.facebook.Facebook.ShareParams sp = new cn.sharesdk.facebook.Facebook.ShareParams();
			sp.setText(shareText);
			sp.setImageUrl(imageUrl);
			Platform facebook = ShareSDK.getPlatform(cn.sharesdk.facebook.Facebook.NAME);
			facebook.setPlatformActionListener(ShareActivity.this);
			facebook.share(sp);	
			progressDialog2.show();
		}
		
		@Override
		public void run(){
			
			dialogLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
			shareText = imageText.getText().toString();
			// Turns a null shareContent into an empty string.
			if (TextUtils.isEmpty(shareContent)) {
				shareContent = "";
			}
			shareImage.setImageURI(Uri.parse(imageUrl));

			okButton.setOnClickListener(new ShareEditClickListener(this));
			noButton.setOnClickListener(new ShareToggleClickListener(this));
		}
	}
	
	
	/**
	 * Shares to WeChat as a web page with title, text, image and url; it has no run override, so a
	 * tap shares at once.
	 */
	public class WechatTarget extends ShareTarget {
		public void share(){
			wechatParams = new cn.sharesdk.wechat.friends.Wechat.ShareParams();
			wechatParams.setShareType(Platform.SHARE_WEBPAGE);
			wechatParams.setTitle(shareTitle);
			wechatParams.setText(shareContent);
			wechatParams.setImageUrl(imageUrl);
			wechatParams.setUrl(shareUrl);
			Platform wechatFav = ShareSDK.getPlatform(Wechat.NAME);
			wechatFav.setPlatformActionListener(ShareActivity.this);
			wechatFav.share(wechatParams);
			progressDialog2.show();
		}
	}
	
	public class WechatMomentsTarget extends ShareTarget {
		public void share(){
			wechatMomentsParams = new cn.sharesdk.wechat.moments.WechatMoments.ShareParams();
			wechatMomentsParams.setShareType(Platform.SHARE_WEBPAGE);
			wechatMomentsParams.setTitle(shareTitle);
			wechatMomentsParams.setText(shareContent);
			wechatMomentsParams.setImageUrl(imageUrl);
			wechatMomentsParams.setUrl(shareUrl);
			Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
			moments.setPlatformActionListener(ShareActivity.this);
			moments.share(wechatMomentsParams);
			progressDialog2.show();
		}
	}
	
	/**
	 * run hides both the grid and the edit dialog without sharing; share only shows the loading
	 * dialog.
	 */
	public class TuYuTarget extends ShareTarget {
		
		public void share(){
			progressDialog2.show();
		}
		
		@Override
		public void run(){
			dialogLayout.setVisibility(View.GONE);
			shareLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * share clears an invalid stored authorization before sharing and sets sharing. run opens the
	 * edit dialog with the second pair of button listeners.
	 */
	public class SinaWeiboTarget extends ShareTarget {
		
		public void share(){	
			platform = ShareSDK.getPlatform(SinaWeibo.NAME);
			if (!platform.isValid()) {				
				platform.removeAccount();
			}
			platform.setPlatformActionListener(ShareActivity.this);
			sinaParams = new SinaWeibo.ShareParams();
			sinaParams.setText(shareText);
			sinaParams.setImageUrl(imageUrl);
			platform.share(sinaParams);
			sharing = true;
			progressDialog2.show();
		}
		
		@Override
		public void run(){
			dialogLayout.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
			shareImage.setImageURI(Uri.parse(imageUrl));
			okButton.setOnClickListener(new ShareEditClickListener2(this));
			noButton.setOnClickListener(new ShareToggleClickListener2(this));
		}
	}
	
	
	

	/**
	 * Shares to QQ as a web page; shareUrl is used for both titleUrl and url.
	 */
	public class QqTarget extends ShareTarget {
		public void share(){	
			qqParams = new QQ.ShareParams();
			qqParams.setShareType(Platform.SHARE_WEBPAGE);
			qqParams.setTitle(shareTitle);
			qqParams.setTitleUrl(shareUrl);
			qqParams.setText(shareContent);
			qqParams.setImageUrl(imageUrl);
			qqParams.setUrl(shareUrl);
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(ShareActivity.this);
			qq.share(qqParams);
			progressDialog2.show();
		}
	}


	/**
	 * 分享平台基类, 按平台名称创建对应的实现类
	 *
	 */
	public class ShareTarget {
		 final ShareActivity shareActivity = ShareActivity.this;
		 /**
		  * Last target made by createTarget and returned by it. An unknown name adds no icon and
		  * returns the previous value, which is null on the first call.
		  */
		 ShareTarget next = null;
		
		
		/**
		 * The base share does nothing. Because run calls share, subclasses without a run override
		 * share as soon as run is called.
		 */
		public void share(){};
		
		public void run(){
			this.share();
		}
		public ShareTarget createTarget(String targetName) {
				switch (targetName) {
				case "QQ":
					iconResIds.add(Integer.valueOf(R.mipmap.common_retransmission_platform_qq));
					next = new QqTarget();
					break;
				case "Wechat":
					iconResIds.add(Integer.valueOf(R.mipmap.common_retransmission_platform_weixin));
					next = new WechatTarget();
					break;
				case "WechatMoment":
					iconResIds.add(Integer.valueOf(R.drawable.ssdk_oks_logo_wechatmoments));
					next = new WechatMomentsTarget();
					break;
				case "Facebook":
					iconResIds.add(Integer.valueOf(R.mipmap.common_retransmission_platform_facebook));
					next = new FacebookTarget();
					break;
				case "Sina":
					iconResIds.add(Integer.valueOf(R.mipmap.common_retransmission_platform_microblog));
					next = new SinaWeiboTarget();
					break;
				case "TuYu":
					iconResIds.add(Integer.valueOf(R.mipmap.logo));
					next = new TuYuTarget();
					break;
				default:
					break;
				}
			return next;
		}

	}
}
