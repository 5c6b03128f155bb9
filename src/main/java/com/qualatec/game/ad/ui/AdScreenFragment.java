/*
 * Shows a non-cancelable dialog of screen ads in an auto-scrolling ViewPager, with one
 * AdScreenImageFragment child page per ScreenBean. When the view is created it first builds pages
 * from the ads stored by AdService, or from one default placeholder bean when none are stored. It
 * then asks AdSdkManager.checkIsTid and, on true, requests fresh ads; on success it saves the new
 * version number and list and rebuilds the pages. Outcomes go to the optional AdScreenListener.
 * Clicks on the download button or image open the current page's download URL, and image clicks
 * also send an access log at most once per 5 seconds.
 */
package com.qualatec.game.ad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.ErrorCode;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;
import com.qualatec.game.ad.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdScreenFragment extends DialogFragment implements
		View.OnClickListener {
	private static final String TAG = "AdScreenFragment";
	private AdScreenListener listener;
	private List<AdScreenImageFragment> mFragmentList;

	private Context mContext;
	private AdService mService;
	private ViewPgaerAdapter mPageAdapter;
	/**
	 * Ads backing the pages; index i here matches page i in mFragmentList, which downAdInfo relies
	 * on.
	 */
	private List<ScreenBean> mAdList = new ArrayList<ScreenBean>();
	/**
	 * Ad last picked by downAdInfo; accesslog does nothing until this is set.
	 */
	private ScreenBean mAdInfo;
	private View mView;
	private String mAdpid;
	private Button mNextBtn;
	private Button mCloseBtn;
	private Button mDownBtn;
	private AlertDialog dialog;
	private AutoScrollViewPager mViewPager;
	private ImageView mAdImage;
	/**
	 * Gate for the access-log throttle in onClick; false for 5000 ms after a logged click.
	 */
	private boolean isClick = true;
	private Handler hanlder = new Handler();
	/**
	 * Set in onCreateView before loadView, which sizes the pager from it.
	 */
	private boolean currentIsPortrait=false;
	/**
	 * The adpid goes into the arguments so onCreate can read it back after the fragment is
	 * recreated.
	 */
	public static AdScreenFragment getInstance(String adpid) {
		AdScreenFragment f = new AdScreenFragment();
		Bundle b = new Bundle();
		b.putString("adpid", adpid);
		f.setArguments(b);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdpid = getArguments().getString("adpid");
		// Back key and outside touches don't dismiss; only the close button does.
		setCancelable(false);
		// Must run here, before onCreateView, because loadView hands mPageAdapter to the pager and
		// loadScreenAdInfo uses mService.
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 去除对话框的title部分
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 将模态对话框的背景色设为透明色
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
		// 获取布局文件对象
		mView = inflater.inflate(
				Resource.getLayout_screen_dialog(mContext), null);
		currentIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		// Order matters: views must exist before loadScreenAdInfo builds pages into mViewPager,
		// and cached pages appear before the network request returns.
		loadView();
		loadScreenAdInfo();
		getAdScreenInfo();
		return mView;

	}
	

	// --------------------------------private method----------------------//
	private void initData() {
		mContext = getActivity().getApplicationContext();
		mService = AdService.getInstance(getActivity());
		mFragmentList = new ArrayList<AdScreenImageFragment>();
		// The child fragment manager keeps the page fragments nested inside this dialog.
		mPageAdapter = new ViewPgaerAdapter(getChildFragmentManager());
	}

	/**
	 * Rebuilds every page from mAdList: removes the old page fragments (one commit each), creates
	 * one new fragment per ad, then installs a fresh adapter so the pager asks for all pages
	 * again.
	 */
	private void initPageViewData() {
		try {
			int fragmentNum = mFragmentList.size();
			for (int i = 0; i < fragmentNum; i++) {
				getChildFragmentManager().beginTransaction()
						.remove(mFragmentList.get(i)).commit();
			}
			mFragmentList.clear();
			for (int i = 0; i < mAdList.size(); i++) {
				// An adid that isn't an integer throws NumberFormatException, caught below, so the
				// list stays partly built and the new adapter is not installed.
				mFragmentList.add(AdScreenImageFragment.getInstance(
						Integer.valueOf(mAdList.get(i).getAdid()).intValue(),
						mAdList.get(i), mAdpid));

			}
			mPageAdapter.notifyDataSetChanged();
			mPageAdapter = new ViewPgaerAdapter(getChildFragmentManager());
			mViewPager.setAdapter(mPageAdapter);
			// A limit equal to the page count keeps every page alive while scrolling, so none is
			// recreated.
			mViewPager.setOffscreenPageLimit(mFragmentList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void loadView() {
		mNextBtn = (Button) mView.findViewById(Resource
				.getId_screen_next(getActivity()));
		mDownBtn = (Button) mView.findViewById(Resource
				.getId_screen_down(getActivity()));
		mCloseBtn = (Button) mView.findViewById(Resource
				.getId_tw_ad_screen_close_btn(getActivity()));
		mAdImage = (ImageView) mView.findViewById(Resource
				.getId_tw_ad_scrren_image(getActivity()));
		mNextBtn.setOnClickListener(this);
		mDownBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mViewPager = (AutoScrollViewPager) mView.findViewById(Resource
				.getId_tw_ad_scrren_viewpager(getActivity()));
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();
		// Both cases give a 2:3 width:height pager, with integer division truncating before each
		// multiply. Portrait, width 1080: w=1080/4*3=810, h=810/2*3=1215. Landscape, width 1920:
		// h=1440, w=1440/3*2=960.
		int with=ViewUtil.getScreenWidth(getActivity());
		int w=0,h=0;
		if(currentIsPortrait){
			w=with/4*3;
			h=w/2*3;
		}else{
			h=with/4*3;
			w=h/3*2;
		}
		// Logs height before width.
		LogUtils.i(TAG,currentIsPortrait+"WIDTH:"+h+","+w);
		// Assumes the pager's parent is a LinearLayout; any other parent makes this cast throw.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		layoutParams.width=w;
		layoutParams.height=h;
		mViewPager.setLayoutParams(layoutParams);
	}

	private void loadScreenAdInfo() {
		mAdList = mService.loadScreenAdInfo();
		if (mAdList == null) {
			mAdList = new ArrayList<ScreenBean>();
		}
		// With no stored ads, one placeholder page shows the launcher icon; its image field holds
		// the drawable resource id as a string, and the default flag makes the page ignore clicks.
		if (mAdList.size() == 0) {
			ScreenBean adinfo = new ScreenBean();

			adinfo.setImg1_v(Resource.getDrawable_ic_launcher(getActivity())
					+ "");
			adinfo.setAdid("0");
			adinfo.setDefault(true);
			mAdList.add(adinfo);
		}
		initPageViewData();
	}

	private void getAdScreenInfo() {
		AdSdkManager.getInstance(mContext).checkIsTid(
				new TwAdInitListener() {
					@Override
					public void onResult(boolean isTid) {
						if (isTid) {
							BaseReqBean reqBean = new BaseReqBean();
							// The filled bean is cast back to BaseReqBean, then given this slot's
							// adpid and the version number held by AdSdkManager.
							reqBean = (BaseReqBean) ServiceUtils.comJson(
									mContext, reqBean);
							reqBean.setAdpid(mAdpid);
							reqBean.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
							mService.getAdScreenInfo(
									reqBean, new AjaxCallBack<String>() {

										@Override
										public void onSuccess(String json) {
											ScreenAdJson adJson = (ScreenAdJson) ServiceUtils
													.JsonToBean(
															json,
															ScreenAdJson.class);
											// onReceiveAd fires before the version and list are
											// updated.
											if (ServiceUtils.handleSuccess(
													mContext, adJson)) {
												if(listener!=null){
													listener
													.onReceiveAd();
												}
												// The new version is kept both in memory and in the
												// "tw_ad_config" preferences.
												AdSdkManager.getInstance(mContext).verno_gettablead=adJson.getVerno();
												SPUtils.put(
														mContext,
														"tw_ad_config",
														"verno_gettablead",
														adJson.getVerno());
												// The list is stored even when empty, but pages are
												// rebuilt only for a non-empty list, so an empty
												// reply keeps the current pages.
												AdService
														.getInstance(mContext)
														.saveScreenAdInfo(
																adJson.getDatalist());
												if (adJson.getDatalist() != null
														&& adJson.getDatalist()
																.size() > 0) {
													mAdList = adJson
															.getDatalist();
													initPageViewData();
												}
											} else {
												if(listener!=null){
													listener
													.onFailedToReceiveAd(
															adJson.getResultcode(),
															adJson.getResultmsg());
												}
											}
										}

										@Override
										public void onFailure(Throwable t,
												int errorNo, String strMsg) {
											if(listener!=null){
												listener
												.onFailedToRequest(t,
														errorNo, strMsg);
											}
										}
									});
						} else {
							// Without a tid, no request is sent and the listener gets code
							// "-1000".
							if(listener!=null){
								listener
								.onFailedToReceiveAd(
										"-1000",
										ErrorCode
												.getErrorMsg(
														mContext,
														"-1000"));
							}
						}
					}
				});

	}
	//-------------------------public method---------------------------------//
	public void setListener(AdScreenListener listener) {
		this.listener = listener;
	}

	/**
	 * With isReload false and an AlertDialog already held, that dialog is shown again instead of
	 * adding this fragment.
	 */
	public void show(boolean isReload, FragmentManager fragm, String name) {
		if (isReload) {
			super.show(fragm, name);
		} else {
			if (dialog == null) {
				super.show(fragm, name);
			} else {
				dialog.show();
			}
		}
	}

	// ---------------------------------------------onClickListener------------------//
	@Override
	public void onClick(View view) {
		if (view == mDownBtn) {
			downAdInfo();
		} else if (view == mCloseBtn) {
			dismiss();
		} else if (view == mAdImage) {
			downAdInfo();
			// The first click logs and closes the gate; clicks within the next 5000 ms still open
			// the download URL but send no log.
			if (isClick) {
				accesslog();
				isClick = false;
				hanlder.postDelayed(new Runnable() {

					@Override
					public void run() {
						isClick = true;

					}
				}, 5000);
			}

		}

	}

	private void downAdInfo() {
		// If the page index is past the list, mAdInfo keeps the previously picked ad.
		if (mViewPager.getCurrentItem() < mAdList.size()) {
			mAdInfo = mAdList.get(mViewPager.getCurrentItem());
		}
		// A null or empty download URL does nothing.
		if (mAdInfo != null && mAdInfo.getDownappurl() != null
				&& !"".equals(mAdInfo.getDownappurl())) {
			Intent it = new Intent();
			it.setAction(Intent.ACTION_VIEW);
			it.setData(Uri.parse(mAdInfo.getDownappurl()));
			getActivity().startActivity(it);
		}
	}

	private void accesslog() {
		if (mAdInfo != null) {
			AccessLogReqBean reqBean = new AccessLogReqBean();
			// The reply is passed to handleSuccess; failures are ignored.
			mService.accesslog(reqBean, new AjaxCallBack<String>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {

				}

				@Override
				public void onSuccess(String json) {
					BaseJson baseJson = (BaseJson) ServiceUtils.JsonToBean(
							json, BaseJson.class);
					ServiceUtils.handleSuccess(mContext, baseJson);
				}
			});

		}
	}
	// -------------------------------------------------------------------------------------------------//

	private class ViewPgaerAdapter extends FragmentStatePagerAdapter {

		public ViewPgaerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}

		@Override
		public int getItemPosition(Object object) {
			// 返回POSITION_NONE，数据变化时重新创建所有页面
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}
	}

}
