/*
 * Presents the same quit-game prompt as a support DialogFragment whose ad ID travels in its
 * arguments. onCreate reads the ID and builds the service and image loader; onCreateView inflates
 * the layout, sizes it for the current orientation, shows the next cached ad and asks the server
 * for a fresh list, whose reply restarts the rotation at its first entry. Each real ad shown is
 * logged as event "1". A tap on the image either clicks the ad directly when NetUtils reports type
 * 1 or reveals the download button. The optional callback learns whether the user chose to return
 * to the game or to quit.
 */
package com.qualatec.game.ad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.NetUtils;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;

import java.util.List;

public class QuitGameFragment extends DialogFragment implements View.OnClickListener {

    private final static String TAG = "AdScreenFragment";

    /**
     * Starts at -1 so the first nextAd call shows index 0.
     */
    private int mAdPosition = -1;
    private AdService mService;
    private List<ScreenBean> mAdList;
    private ScreenBean mAdInfo;
    private Button mExitBtn;
    private Button mBackBtn;
    private Button mCloseBtn;
    private ImageView mAdImage;
    private Button mDownBtn;
    private FinalBitmap fb;
    private View mView;
    private int mAdType = 0;

    private boolean isClick = false;
    private boolean currentIsPortrait = false;

    /**
     * The application context taken in initData; it is used for resources, services and logging
     * after creation.
     */
    private Context mContext;
    private AlertDialog.Builder builder;
    private AlertDialog dialog;
    private String mAdpid;
    private Handler hanlder = new Handler();
    private TwQuitGameCallback quitGameCallback;

    /**
     * Use this factory, because onCreate reads adpid from these arguments without a null check, so
     * a fragment built any other way fails there.
     */
    public static QuitGameFragment getInstance(String adpid) {
        QuitGameFragment dialog = new QuitGameFragment();
        Bundle arguments = new Bundle();
        arguments.putString("adpid", adpid);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        mAdpid = bundle.getString("adpid");
        // Not cancelable, so only the buttons close it.
        setCancelable(false);
        // initData runs here so that mContext exists before onCreateView inflates with it.
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title is removed and the window background is made transparent (color 0) before the
        // view is returned, so only the inflated layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        mView = inflater.inflate(Resource.getLayout_quitgame_dialog(mContext), null);
        // Orientation must be known before loadView sizes the ad area, and loadView must run
        // before nextAd, which needs mAdImage and mDownBtn.
        currentIsPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        loadView();
        loadScreenAdInfo();
        nextAd();
        // Requested last because its success callback calls nextAd on the views set up above.
        getAdScreenInfo();
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Each choice dismisses first and then notifies the optional callback; close notifies
        // nobody.
        if (v == mBackBtn) {
            this.dismiss();
            if (quitGameCallback != null) {
                quitGameCallback.returnGame();
            }

        } else if (v == mExitBtn) {
            this.dismiss();
            if (quitGameCallback != null) {
                quitGameCallback.quitGame();
            }
        } else if (v == mCloseBtn) {
            this.dismiss();

        } else if (v == mAdImage) {
            // The placeholder ignores taps.
            if (!mAdInfo.isDefault()) {
                changeDownBtn();

            }
        } else if (v == mDownBtn) {
            AdClick();
        }

    }

    /**
     * private methods
     */
    private void AdClick() {
        // mAdInfo is non-null once nextAd has run, since nextAd installs a placeholder whenever no
        // ad is found.
        if (!mAdInfo.isDefault()) {
            // Action code 0 downloads, 1 opens the URL in a browser from the activity and logs
            // event "2", and 2 launches the app by its open URL.
            int wLockState = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
            if (wLockState == 0) {
                // 下载
                downAdInfo(mAdInfo);
            } else if (wLockState == 1) {
                AdUtils.openBrowser(getActivity(), mAdInfo.getUrl());
                saveAccessLogo("2");
            } else if (wLockState == 2) {
                AdUtils.openApp(mContext, mAdInfo.getOpenappurl());
            }
        }
    }

    /**************
     * 点击下载按钮
     ********************/

    private void changeDownBtn() {
        // The network type is read up front but matters only when the ad is unselected.
        int netType = NetUtils.getNetWorkType(mContext);
        if (mAdInfo.isSelect()) {
            mAdInfo.setSelect(false);
            mDownBtn.setVisibility(View.GONE);
        } else {
            // On type 1 the tap is an immediate click; on any other type the ad becomes selected
            // (isSelect is false here) and the download button appears, so a second tap deselects
            // the ad and hides the button again.
            if (netType == 1) {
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

    /**
     * 获取广告数据
     */
    private void getAdScreenInfo() {
        BaseReqBean baseReqBean = new BaseReqBean();
        // comJson fills the shared request fields and returns an object that is cast back before
        // the ad ID and version are set.
        baseReqBean = (BaseReqBean) ServiceUtils.comJson(mContext, baseReqBean);
        baseReqBean.setAdpid(mAdpid);
        // The last known version goes out; a successful reply stores the new one in memory and in
        // the tw_ad_config store.
        baseReqBean.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);

        mService.getAdScreenInfo(baseReqBean,
                new AjaxCallBack<String>() {

                    @Override
                    public void onFailure(Throwable t, int errorNo, String strMsg) {
                    }

                    @Override
                    public void onSuccess(String strMsg) {
                        ScreenAdJson json = ServiceUtils.JsonToBean(strMsg,ScreenAdJson.class);
                        if (ServiceUtils.handleSuccess(mContext, json)) {
                            AdSdkManager.getInstance(mContext).verno_gettablead = json.getVerno();
                            SPUtils.put(mContext, "tw_ad_config", "verno_gettablead", json.getVerno());
                            // The reply list is saved even when null; only a non-null list resets
                            // the rotation.
                            AdService.getInstance(mContext).saveScreenAdInfo(json.getDatalist());
                            if (json.getDatalist() != null) {
                                mAdPosition = -1;// 更新广告数据就的position
                                mAdList = json.getDatalist();
                                nextAd();
                            }
                        }
                    }
                });


    }

    /**************
     * 下载应用
     ****************/
    private void downAdInfo(ScreenBean item) {
        // Items without a download URL are skipped; otherwise event "3" is logged before the
        // download starts.
        if (item != null && item.getDownappurl() != null
                && !"".equals(item.getDownappurl())) {
            // 统计下载
            saveAccessLogo("3");
            String url = item.getDownappurl();
            String mServiceDownPath = PathConfig.getServiceDownPath();
            // The file name is the text after the last slash: a/b/game.apk gives game.apk, and a
            // URL with no slash is used whole.
            String fileName = url.substring(url.lastIndexOf("/") + 1,
                    url.length());
            DownFileTool.downFile(mContext, item.getDownappurl(),
                    mServiceDownPath, fileName);
        }
    }

    private void initData() {
        // The fragment must be attached here because this reads getActivity; the application
        // context is kept for use in later callbacks.
        mContext = getActivity().getApplicationContext();
        mService = AdService.getInstance(getActivity());
        fb = FinalBitmap.create(getActivity());
        fb.configDisplayer(new SimpleDisplayer());
        fb.configDiskCachePath(PathConfig.getServiceImagePath());
        // While loading and on failure, the loader shows the default logo.
        fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
        fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));

    }

    private void loadScreenAdInfo() {
        mAdList = mService.loadScreenAdInfo();
    }

    private void loadView() {
        mBackBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(getActivity()));
        mExitBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(getActivity()));
        mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(getActivity()));
        mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
        mDownBtn = (Button) mView.findViewById(Resource.getId_screen_down(getActivity()));
        mBackBtn.setOnClickListener(this);
        mExitBtn.setOnClickListener(this);
        mCloseBtn.setOnClickListener(this);
        mAdImage.setOnClickListener(this);
        mDownBtn.setOnClickListener(this);
        // Screen width alone drives the ad area; the height result is not used.
        int W = ViewUtil.getScreenWidth(getActivity());
        ViewUtil.getScreenHeight(getActivity());
        int LP_W = 0;
        int LP_H = 0;
        // Integer division truncates first: a portrait width of 1080 gives 720 by 1080, and a
        // landscape width of 1920 gives a height of 1280 and a width of 1280/3*2 = 852, so the box
        // is tall in both orientations.
        if (currentIsPortrait) {
            LP_W = W / 3 * 2;
            LP_H = LP_W / 2 * 3;
        } else {
            LP_H = W / 3 * 2;
            LP_W = LP_H / 3 * 2;
        }
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mAdImage
                .getLayoutParams();
        lp.width = LP_W;
        lp.height = LP_H;
        mAdImage.setLayoutParams(lp);

        // The container gets the same size as the image.
        RelativeLayout mRelativeLayout = (RelativeLayout) mView.findViewById(Resource.getId(getActivity(), "tw_ad_screen_layout"));
        LinearLayout.LayoutParams lpLayout = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
        lpLayout.width = LP_W;
        lpLayout.height = LP_H;
        mRelativeLayout.setLayoutParams(lpLayout);

        // The download button stays hidden until a tap on the image selects the ad.
        mDownBtn.setVisibility(View.GONE);

    }

    /**
     * 进入下次广告数据
     */
    private void nextAd() {
        try {
            // Advances cyclically: with three ads the positions go 0, 1, 2, and then 3 wraps back
            // to 0.
            mAdPosition++;
            if (mAdPosition >= mAdList.size()) {
                mAdPosition = 0;
            }
            // With an empty list the position becomes 0 and this check fails, so mAdInfo keeps its
            // previous value.
            if (mAdList.size() > mAdPosition) {
                mAdInfo = mAdList.get(mAdPosition);
            }
        } catch (Exception e) {
            // A null mAdList throws here, and clearing mAdInfo hands over to the placeholder.
            e.printStackTrace();
            mAdInfo = null;
        }
        // The placeholder is flagged default so that taps and logging skip it; its image string is
        // the default logo's drawable id.
        if (mAdInfo == null) {
            mAdInfo = new ScreenBean();
            mAdInfo.setDefault(true);
            mAdInfo.setImg1_v(String.valueOf(Resource.getDrawable_tw_ad_default_logo(getActivity())));
        }
        showAdInfo(mAdInfo);

    }

    /**
     * 显示警登广告
     *
     * @param mAdInfoApp
     */
    private void showAdInfo(ScreenBean mAdInfoApp) {
        if (mAdInfoApp != null) {

            // Logs event "1" for every real ad shown, including each one shown after a server
            // refresh; the placeholder is not logged.
            if (!mAdInfoApp.isDefault()) {
                saveAccessLogo("1");
            }
            fb.display(mAdImage, mAdInfoApp.getImg1_v());
        }
    }

    /**
     * 保存点击与关闭
     */
    private void saveAccessLogo(String eventtype) {
        AccessLogBean item = new AccessLogBean();
        // The entry is logged against the ad currently on screen.
        item.setAdid(mAdInfo.getAdid());
        item.setAdpid(mAdpid);
        item.setEventtype(eventtype);
        item.setIsPost(0);// 需要重新上传
        // The job id is the current time in milliseconds.
        item.setJobid(String.valueOf(System.currentTimeMillis()));
        item.setLogtime(DateUtils.getSystemDate());
        item.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
        AdService.getInstance(mContext).saveAccessLog(item);
    }

    /**
     * When b is true the fragment always shows through the manager; otherwise the held AlertDialog
     * is reshown if present, and the manager is used when dialog is null.
     */
    public void show(boolean b, FragmentManager manager, String tag) {
        if (b) {
            super.show(manager, tag);
        } else {
            if (dialog == null) {
                super.show(manager, tag);
            } else {
                dialog.show();
            }

        }
    }

    /**
     * Set this before the user picks a button; without it, the choices only dismiss the fragment.
     */
    public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
        this.quitGameCallback = quitGameCallback;
    }

}
