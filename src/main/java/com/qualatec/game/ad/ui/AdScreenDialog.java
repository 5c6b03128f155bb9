/*
 * Shows interstitial ads in a non-cancelable dialog holding an auto-scrolling pager, with one
 * inflated page per ScreenBean, each having an image and a download button. The constructor
 * records orientation, configures the FinalBitmap image loader and the empty page list, then
 * builds the hidden content view and sizes the pager. Pages appear once getAdScreenInfo receives a
 * reply, stores it and hands its list to initPageViewData, which reveals the view. Page selection
 * and clicks write access-log records through saveAccessLogo (type 1 when a page is first shown, 2
 * after opening the browser, 3 before a download), and a listener hears whether the ad arrived.
 */
package com.qualatec.game.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.utils.Utils;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.securitypay.common.MJDes;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;
import com.qualatec.game.ad.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 插屏广告显示的Dialog
 */
public class AdScreenDialog extends Dialog implements OnClickListener {

	private static final String TAG = "AdScreenDialog";

	private View mView;

	private Context mContext;
	private Button mCloseBtn;

	/**
	 * Reassigned to each page's button as pages are inflated, so it holds the most recently
	 * inflated one; being static, it is shared by every dialog instance.
	 */
	public static Button mDownBtn;
	private AutoScrollViewPager mViewPager;
	private String mAdpid;
	/**
	 * Pages handed to the pager adapter in the same order as mAdList; initPageViewData clears and
	 * refills it.
	 */
	private List<View> mFragmentList;
	private ViewPgaerAdapter mPageAdapter;
	private List<ScreenBean> mAdList;
	private AdService mService;
	private FinalBitmap fb;
	private AdScreenListener listener;
	// 竖屏时为 true
	private boolean currentIsPortrait = false;

	/**
	 * Orientation is read once here, so the pager size set in loadView does not follow later
	 * rotation. initData must run before loadView because loadView gives mPageAdapter to the
	 * pager.
	 */
	public AdScreenDialog(Context context, String thirdPartId, String defaultAdPath) {
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));
		mContext = context;
		mAdpid = thirdPartId;

		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			currentIsPortrait = true;
		} else {
			currentIsPortrait = false;
		}
		initData();
		loadView();
	}

	/**
	 * Acts only for an ad with a non-empty download URL, logging event type 3 before starting the
	 * download into the service download directory.
	 */
	private void downAdInfo(ScreenBean mAdInfo) {
		if (mAdInfo == null) {
			return;
		}
		if (mAdInfo.getDownappurl() == null || "".equals(mAdInfo.getDownappurl())) {
			return;
		}
		saveAccessLogo("3", mAdInfo);
		String urlPath = mAdInfo.getDownappurl();
		// 得到默认的存储路径
		String downPath = PathConfig.getServiceDownPath();
		// The file name is everything after the last slash, e.g. a/b/game.apk gives game.apk; with
		// no slash, lastIndexOf gives -1 and the whole URL is used.
		String filename = urlPath.substring(urlPath.lastIndexOf("/") + 1, urlPath.length());
		DownFileTool.downFile(mContext, mAdInfo.getDownappurl(), downPath, filename);
	}

	/**
	 * Both the loading and the failure image are tw_ad_default_logo, and downloaded images are
	 * cached on disk under the service image path.
	 */
	private void initData() {
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		mFragmentList = new ArrayList<View>();
		mPageAdapter = new ViewPgaerAdapter();
	}

	/**
	 * Rebuilds one page per ad in mAdList, in order, then notifies the adapter; it touches mView,
	 * so loadView must already have run.
	 */
	private void initPageViewData() {
		mFragmentList.clear();

		boolean isImageSuccess = false;
		for (int i = 0; i < mAdList.size(); i++) {
			ScreenBean mAdInfo = mAdList.get(i);
			System.out.println("mAdInfo.getTitle() " + mAdInfo.getTitle());
			System.out.println("mAdInfo.getImg1_v() " + mAdInfo.getImg1_v());

			View view = LayoutInflater.from(mContext).inflate(Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
			mDownBtn = (Button) view.findViewById(Resource.getId_screen_down(mContext));
			ImageView mImageView = (ImageView) view.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
			mImageView.setBackgroundResource(Resource.getDrawable(mContext, "tw_ad_default_logo"));
			mDownBtn.setOnClickListener(new DownBtnClick(mAdInfo));
			mImageView.setOnClickListener(new AdImageClick(mAdInfo, mDownBtn));

			// The download button shows only when the ad has a download URL and no open-app URL;
			// both getters are dereferenced, so they must return non-null strings.
			if (!mAdInfo.getDownappurl().isEmpty() && mAdInfo.getOpenappurl().isEmpty()) {
				mDownBtn.setVisibility(View.VISIBLE);
			} else {
				mDownBtn.setVisibility(View.GONE);
			}

			// isImageSuccess turns true once any ad has an image URL; a single ad with no image
			// instead closes the dialog at once and skips the rest.
			if (!mAdInfo.getImg1_v().isEmpty()) {
				isImageSuccess = true;
			}

			if (mAdList.size() == 1 && mAdInfo.getImg1_v().isEmpty()) {
				dismiss();
				return;
			}

			// The content view, hidden since loadView, is revealed the first time a page gets this
			// far.
			mView.setVisibility(view.VISIBLE);
			fb.display(mImageView, mAdInfo.getImg1_v());

			mFragmentList.add(view);
			// ViewPager does not report the initial page through onPageSelected, so the first page
			// logs event type 1 here; setShow(true) stops the same ad from logging again when
			// reselected.
			if (i == 0 && !mAdInfo.isDefault() && !mAdInfo.isShow()) {
				mAdInfo.setShow(true);
				saveAccessLogo("1", mAdInfo);
			}
		}
		// With several ads but none carrying an image, all pages are still built yet the dialog is
		// closed.
		if (!isImageSuccess) {
			this.dismiss();
		}
		mPageAdapter.notifyDataSetChanged();
	}

	/**
	 * When no ads are stored, one default ad is shown whose image field holds the default logo's
	 * resource ID as text; its default flag keeps it out of logging and click handling.
	 */
	private void loadScreenAdInfo() {
		mAdList = mService.loadScreenAdInfo();
		if (mAdList == null) {
			mAdList = new ArrayList<ScreenBean>();
		}
		if (mAdList.size() == 0) {
			ScreenBean defaultInfo = new ScreenBean();
			defaultInfo.setImg1_v(String.valueOf(Resource.getDrawable_tw_ad_default_logo(mContext)));
			defaultInfo.setAdid("0");
			defaultInfo.setDefault(true);
			mAdList.add(defaultInfo);
		}
		initPageViewData();
	}

	/**
	 * Builds the content view: close button, a pager that auto-advances every 2000 ms, and a pager
	 * size derived from the screen width.
	 */
	private void loadView() {
		mView = LayoutInflater.from(mContext).inflate(Resource.getLayout_screen_dialog(mContext), null);
		mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mCloseBtn.setOnClickListener(this);

		mViewPager = (AutoScrollViewPager) mView.findViewById(Resource.getId_tw_ad_scrren_viewpager(mContext));
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();

		mViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
				LogUtils.i(TAG, "onPageSelected" + arg0);
				try {
					// The position indexes mAdList directly, matching the order pages were built;
					// the catch absorbs an out-of-range index if the lists differ in length.
					ScreenBean mAdInfo = mAdList.get(arg0);
					if (!mAdInfo.isShow() && !mAdInfo.isDefault()) {
						mAdInfo.setShow(true);
						saveAccessLogo("1", mAdInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// Casts the context to Activity, so the dialog must be created with an Activity.
		int width = ViewUtil.getScreenWidth((Activity) mContext);
		ViewUtil.getScreenHeight((Activity) mContext);
		int height;
		// Portrait gives three quarters of the width with a 2:3 width-to-height shape, e.g. width
		// 1080 gives 810 by 1215; landscape makes height three quarters of the width and width two
		// thirds of that, e.g. 1920 gives height 1440 and width 960. Each integer division
		// truncates.
		if (currentIsPortrait) {
			width = (width / 4) * 3;
			height = width / 2 * 3;
		} else {
			height = (width / 4) * 3;
			width = height / 3 * 2;
		}

		LogUtils.i(TAG, currentIsPortrait + "WIDTH:" + height + "," + width);
		// The cast requires the pager's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		mParams.width = width;
		mParams.height = height;
		mViewPager.setLayoutParams(mParams);

		// Stays hidden until initPageViewData builds a page; with cancel disabled, only the close
		// button or code paths dismiss the dialog.
		mView.setVisibility(View.GONE);
		setContentView(this.mView);
		setCancelable(false);
	}

	/**
	 * Stores one access-log record for the ad under this dialog's placement ID, marked unsent with
	 * isPost 0, using the current millisecond time as the job ID and the version from the last
	 * screen-ad reply.
	 */
	private void saveAccessLogo(String type, ScreenBean info) {
		AccessLogBean logInfo = new AccessLogBean();
		logInfo.setAdid(info.getAdid());
		logInfo.setAdpid(mAdpid);
		logInfo.setEventtype(type);
		logInfo.setIsPost(0);
		logInfo.setJobid(String.valueOf(System.currentTimeMillis()));
		logInfo.setLogtime(DateUtils.getSystemDate());
		logInfo.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(logInfo);
	}

	/**
	 * The decrypted text is only printed; the bean below is parsed from content exactly as passed
	 * in.
	 */
	public void getAdScreenInfo(String content) {
		try {
			String result = MJDes.decrypt(content);
			System.out.println("TAG=AdScreenDialog---返回的数据--" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		ScreenAdJson json = ServiceUtils.JsonToBean(content, ScreenAdJson.class);

		// On success the listener hears onReceiveAd, and the reply's version goes into memory and
		// the tw_ad_config preferences before the list is stored; an empty list closes the dialog,
		// otherwise it replaces mAdList and the pages are rebuilt. On failure the dialog closes
		// before the listener gets the result code and message.
		if (ServiceUtils.handleSuccess(mContext, json)) {
			if (listener != null) {
				listener.onReceiveAd();
			}
			AdSdkManager.getInstance(mContext).verno_gettablead = json.getVerno();
			SPUtils.put(mContext, "tw_ad_config", "verno_gettablead", json.getVerno());
			AdService.getInstance(mContext).saveScreenAdInfo(json.getDatalist());
			if (json.getDatalist() == null || json.getDatalist().size() <= 0) {
				this.dismiss();
			} else {
				mAdList = json.getDatalist();
				initPageViewData();
			}
		} else {
			this.dismiss();
			if (listener != null) {
				listener.onFailedToReceiveAd(json.getResultcode(), json.getResultmsg());
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == mCloseBtn) {
			this.dismiss();
		}
	}

	public void setListener(AdScreenListener listener) {
		this.listener = listener;
	}

	/**
	 * 广告图片的点击事件
	 */
	private class AdImageClick implements View.OnClickListener {
		/**
		 * The page's own download button is kept here because mDownBtn moves on as later pages are
		 * inflated.
		 */
		private ScreenBean info;
		private Button downBtn;

		public AdImageClick(ScreenBean info, Button downbtn) {
			this.info = info;
			this.downBtn = downbtn;
		}

		@Override
		public void onClick(View view) {
			// Default ads ignore clicks. A selected ad is deselected and its button hidden;
			// otherwise, with network, a hidden button is clicked in code, running its
			// DownBtnClick action; without network, the selection flag flips.
			if (!info.isDefault()) {
				if (info.isSelect()) {
					info.setSelect(false);
					downBtn.setVisibility(View.GONE);
				} else if (Utils.isNetworkAvailable(mContext)) {
					if (downBtn.getVisibility() == View.GONE) {
						downBtn.performClick();
					}
				} else {
					if (info.isSelect()){
						info.setSelect(false);
					} else {
						info.setSelect(true);
					}
				}
			}
		}
	}

	/**
	 * 广告下载按钮的点击事件
	 */
	private class DownBtnClick implements View.OnClickListener {
		private ScreenBean info;

		public DownBtnClick(ScreenBean info) {
			this.info = info;
		}

		@Override
		public void onClick(View view) {
			if (!info.isDefault()) {
				// AdUtils picks the action from the three URLs: 0 downloads, 1 opens the browser
				// and logs event type 2, 2 opens the app; any other value does nothing.
				int clickType = AdUtils.getAdClickAction(mContext, info.getUrl(), info.getOpenappurl(), info.getDownappurl());
				if (clickType == 0) {
					// downd 下载
					downAdInfo(info);
				} else if (clickType == 1) {
					// open the brower 浏览器
					AdUtils.openBrowser(mContext, info.getUrl());
					saveAccessLogo("2", info);
				} else if (clickType == 2) {
					// open app 打开应用
					AdUtils.openApp(mContext, info.getOpenappurl());
				}
			}
		}
	}

	/**
	 * Serves the prebuilt views from mFragmentList; each view is its own page key, compared by
	 * identity in isViewFromObject.
	 */
	private class ViewPgaerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// Reporting POSITION_NONE makes every notifyDataSetChanged discard and re-add all
			// pages, so views rebuilt in mFragmentList replace the old ones.
			return POSITION_NONE;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			LogUtils.i("instantiateItem", position);
			((ViewPager) container).addView(mFragmentList.get(position));
			return mFragmentList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			LogUtils.i("destroyItem", position);
			((ViewPager) container).removeView(mFragmentList.get(position));
		}
	}
}
