/*
 * Renders one page of the screen ad dialog. getInstance stores the page position, the ScreenBean
 * and the adpid as arguments, and onCreate reads them back and sets up a FinalBitmap loader that
 * shows a default logo while loading and on failure. Each view creation records access-log event
 * "1" through AdService. Image taps toggle the download button, or on network type 1 act at once.
 * The button and that direct path open a browser, open an app or download a file, as chosen by
 * AdUtils.getAdClickAction.
 */
package com.qualatec.game.ad.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.NetUtils;
import com.qualatec.game.ad.tools.Resource;

public class AdScreenImageFragment extends Fragment implements View.OnClickListener {
	private static final String TAG = "AdScreenImageFragment";
	private Context mContext;
	private View mView;
	private int position;
	private Button mDownBtn;
	private ImageView mAdImage;
	private FinalBitmap fb;
	private ScreenBean mAdInfo;
	private String mAdpid;
	 public static AdScreenImageFragment getInstance(int index,ScreenBean adInfo,String adpid){
		 AdScreenImageFragment f=new AdScreenImageFragment();
		 Bundle b=new Bundle();
		 b.putInt("position", index);
		 b.putSerializable("data", adInfo);
		 b.putString("Adpid", adpid);
		 f.setArguments(b);
		 return f;
	 }

		@Override
		public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			mAdInfo=(ScreenBean) getArguments().getSerializable("data");
			position=getArguments().getInt("position");
			mAdpid=getArguments().getString("Adpid");
			initData();
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			mView=inflater.inflate(Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
			LogUtils.i(TAG, "onCreateView"+position);
			// Runs on every view creation, so a page whose view is recreated logs "1" again.
			saveAccessLogo("1");
			initView();
			return mView;
		}

		
		@Override
		public void onResume() {
			super.onResume();
			// Only the first page reloads its image on each resume.
			if(position==0){
				fb.display(mAdImage, mAdInfo.getImg1_v());
			}
		}

		//--------------------------------private method-----------------------------//
	private void initData(){
		mContext=getActivity().getApplicationContext();
		fb = FinalBitmap.create(getActivity());
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
	}
	private void initView(){
		mDownBtn=(Button) mView.findViewById(Resource.getId_screen_down(getActivity()));
		mAdImage=(ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
		mDownBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		// Button visibility follows the select flag kept in the shared ScreenBean, so it survives
		// view recreation.
		if(mAdInfo.isSelect()){
			mDownBtn.setVisibility(View.VISIBLE);
		}else{
			mDownBtn.setVisibility(View.GONE);
		}
		fb.display(mAdImage, mAdInfo.getImg1_v());
	}
	
//---------------------------------------------onClickListener-------------------------//
	private void changeDownBtn() {
		// Selected: deselect and hide. Not selected on network type 1: act on the ad at once.
		// Otherwise the flag flips to true and the button is shown; for example, type 2 and
		// unselected gives selected with a visible button.
		int type = NetUtils.getNetWorkType(mContext);
		if (mAdInfo.isSelect()) {
			mAdInfo.setSelect(false);
			mDownBtn.setVisibility(View.GONE);
		} else {
			if (type == 1) {
				AdClick();
			} else {
				if (mAdInfo.isSelect()) {
					mAdInfo.setSelect(false);
				} else {
					mAdInfo.setSelect(true);
				}
				if (mAdInfo.isSelect()) {
					mDownBtn.setVisibility(View.VISIBLE);
				} else {
					mDownBtn.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		if (view == mAdImage) {
			// The placeholder page ignores image taps.
			if (!mAdInfo.isDefault()) {
				changeDownBtn();
			}
		} else if (view == mDownBtn) {
			AdClick();
		}
	}

	private void AdClick() {
		if (!mAdInfo.isDefault()) {
			int type = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(),
					mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
			// 0 downloads (logged "3"), 1 opens the URL in a browser and logs "2", 2 opens the app
			// link; any other value is ignored.
			switch (type) {
			case 0:
				downAdInfo(mAdInfo);
				break;
			case 1:
				AdUtils.openBrowser(getActivity(), mAdInfo.getUrl());
				saveAccessLogo("2");
				break;
			case 2:
				AdUtils.openApp(mContext, mAdInfo.getOpenappurl());
				break;
			default:
				break;
			}
		}
	}

	private void downAdInfo(ScreenBean app) {
		if (app != null && app.getDownappurl() != null
				&& !"".equals(app.getDownappurl())) {
			saveAccessLogo("3");
			String nextTarget = PathConfig.getServiceDownPath();
			String url = app.getDownappurl();
			// The file name is the text after the last slash: ".../a/b.apk" gives "b.apk"; a URL
			// without a slash yields the whole URL, since lastIndexOf returns -1.
			String fileName = url.substring(url.lastIndexOf("/") + 1,
					url.length());
			DownFileTool.downFile(mContext, app.getDownappurl(), nextTarget,
					fileName);

		}

	}
	private void saveAccessLogo(String eventtype) {
		AccessLogBean accessLogBean = new AccessLogBean();
		accessLogBean.setAdid(mAdInfo.getAdid());
		accessLogBean.setAdpid(mAdpid);
		accessLogBean.setEventtype(eventtype);
		// Stored with isPost 0 and the current time in milliseconds as jobid.
		accessLogBean.setIsPost(0);
		accessLogBean.setJobid(String.valueOf(System.currentTimeMillis()));
		accessLogBean.setLogtime(DateUtils.getSystemDate());
		accessLogBean.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(accessLogBean);

	}
}
