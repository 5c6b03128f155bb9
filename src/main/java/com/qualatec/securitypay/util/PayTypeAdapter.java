/*
 * Supplies the rows of an Android list of payment methods. Each row shows an icon chosen by the
 * item's pay type and, for most types, an optional discount badge. Items come either from an array
 * of pay types, each wrapped in a new GoodsPayInfo with only its type set, or from a ready-made
 * list kept by reference. getView inflates a landscape or portrait row layout on first use and
 * caches its child views in a ViewHolder stored as the view's tag. It then rebinds the icon and
 * badge on every call.
 */
package com.qualatec.securitypay.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualatec.securitypay.MobilePayerImpl;
import com.qualatec.securitypay.PayHelper;
import com.qualatec.securitypay.bean.GoodsPayInfo;
import com.qualatec.securitypay.common.MobileUtil;
import com.qualatec.game.ad.tools.Resource;

import java.util.ArrayList;

public class PayTypeAdapter extends BaseAdapter {
	/**
	 * Positions index this list directly, so getCount, getItem and getView all follow its current
	 * size and order.
	 */
	private ArrayList<GoodsPayInfo> goodsPayList;
	private LayoutInflater mInflater;
	private Context mContext;
	private PayHelper payHelper;

	/**
	 * Builds one GoodsPayInfo per type in array order and sets only the pay type, so each row's
	 * badge depends on what a new GoodsPayInfo reports as its discount.
	 */
	public PayTypeAdapter(Context context,
			MobilePayerImpl.PayMethodType[] types, PayHelper payHelper) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.goodsPayList = new ArrayList<GoodsPayInfo>();
		for (MobilePayerImpl.PayMethodType type : types) {
			GoodsPayInfo info = new GoodsPayInfo();
			info.setPayType(type);
			goodsPayList.add(info);
		}
		this.payHelper = payHelper;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show up here once the adapter
	 * is asked to refresh.
	 */
	public PayTypeAdapter(Context context,
			ArrayList<GoodsPayInfo> goodsPayList, PayHelper payHelper) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.goodsPayList = goodsPayList;
		this.payHelper = payHelper;
	}

	@Override
	public int getCount() {
		return this.goodsPayList.size();
	}

	@Override
	public Object getItem(int position) {
		return goodsPayList.get(position);
	}

	/**
	 * The position doubles as the id, so an id follows the slot rather than the item when the list
	 * changes.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Caches a row's child views so a recycled row needs no further findViewById lookups.
	 */
	private final class ViewHolder {
		FrameLayout mLayout;
		ImageView mImageView;
		TextView mOffText;
	}

	/**
	 * Makes the badge visible only when sellOff is non-null and not "100". A multiple of ten is
	 * shown divided by ten, so "80" displays "8" while "85" stays "85". A null value only logs to
	 * stderr, and a non-numeric string makes Integer.parseInt throw NumberFormatException.
	 */
	private void setSellOff(String sellOff,ViewHolder mViewHolder){
		if(sellOff ==null){
			System.err.println("sellOff is null");
		}
		if (sellOff != null&& !sellOff.equals("100")) {
				int sellint = Integer.parseInt(sellOff);
				if((sellint % 10)==0){
					mViewHolder.mOffText.setText(sellint/10+"");
				}else{
					mViewHolder.mOffText.setText(sellOff);	
				}
				mViewHolder.mLayout.setVisibility(View.VISIBLE);				
		}
	}
	
	@Override
	public View getView(int position, View v, ViewGroup parent) {
		
		ViewHolder  holder;
		// The orientation is checked only when a row is inflated, so a recycled view keeps the
		// layout it was created with.
		if (v == null) {
			if(MobileUtil.isLandScape(mContext)){
				v = mInflater.inflate(Resource.getLayout(mContext, "tw_offline_paytype_item"), parent, false);					
			}else{
				v = mInflater.inflate(Resource.getLayout(mContext, "tw_offline_paytype_item_port"), parent, false);
			}
			holder = new ViewHolder();
			holder.mImageView = (ImageView)v.findViewById(Resource.getId(mContext, "imageView1"));
			holder.mLayout = (FrameLayout)v.findViewById(Resource.getId(mContext, "off_layout"));
			holder.mOffText = (TextView) v.findViewById(Resource.getId(mContext, "off_text"));
			// Storing the holder as the tag lets the else branch recover it from a recycled view.
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();			
		}
		
		MobilePayerImpl.PayMethodType payType = this.goodsPayList.get(position).getPayType();
		String sellOff =this.goodsPayList.get(position).getSellOff();
		// The badge is hidden first because a recycled row may still show the previous item's
		// badge, and setSellOff can only make it visible.
		holder.mLayout.setVisibility(View.GONE);
		
		// A null pay type would throw NullPointerException here. A type with no case sets no icon,
		// so its row keeps whatever image a recycled view last held.
		switch (payType) {
			case PHONEPAY:
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_huafeizhifu"));
				break;
			case WEIXIN:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
				break;
			case JINLIALIPAY:
					setSellOff(sellOff, holder);
					holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_alipay"));
					break;
			case JINLIWX:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
				break;
			case GAME4399:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_4399zf"));
				break;
			case LESHI:
				setSellOff(sellOff, holder);
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_lszf"));
				break;
			case TW:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_twzf"));
				break;
			case OPPO:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_oppozf"));
				break;
			case AIBEI:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_twzf"));
				break;
			case BAIDU:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_bdzf"));
				break;
			case MIGAME:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_xmzf"));
				break;
			case MUMAYI:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_mmyzf"));
				break;
			case ANZHI:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_azzf"));
				break;
			case QIHU:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_360zf"));
				break; 
			case QQ:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_qqzf"));
				break;
			case WDJ:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wdjzf"));
				break;
			case YYBWX:
				setSellOff(sellOff, holder);
				holder.mImageView.setImageResource(Resource.getDrawable(mContext, "tw_wxzf"));
				break;
			default:
				break;
		}
		
		return v;
	}
}
