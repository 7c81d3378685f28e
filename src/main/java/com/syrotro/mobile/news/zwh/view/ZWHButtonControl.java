/*
 * Builds a row of up to five tappable icon-and-label entries from a list of ZWHChildButtonBean
 * objects and returns the inflated view. setView inflates the layout and looks up five slots, each
 * a LinearLayout with an ImageView and a TextView, plus four padding TextViews. It then hides the
 * slots and paddings beyond the list size. Each used slot gets its icon loaded from the static
 * base URL, its name set, optional colors applied, and a click listener that opens the bean's url
 * in a web window. The fields are rebound on every setView call, so they refer to the children of
 * the most recently inflated view.
 */
package com.syrotro.mobile.news.zwh.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrotro.mobile.activity.WebServiceActivity;
import com.syrotro.mobile.https.GlideUtils;
import com.syrotro.mobile.news.R;
import com.syrotro.mobile.news.StringUrlUtil;
import com.syrotro.mobile.news.UrlUtil;
import com.syrotro.mobile.news.zwh.model.ZWHChildButtonBean;

import java.util.List;

/**
 * Holds one Context and the child views of the last view built by setView; create it once, then
 * call setView for each row to be shown.
 */
public class ZWHButtonControl {

	/**
	 * Icon views of slots one to five; slot k shows the icon of list element k-1. Each setView
	 * call reassigns them.
	 */
	private ImageView but1;
	private ImageView but2;
	private ImageView but3;
	private ImageView but4;
	private ImageView but5;
	/**
	 * Label views of slots one to five. They receive the bean name and, for style "0", its colors.
	 */
	private TextView text1;
	private TextView text2;
	private TextView text3;
	private TextView text4;
	private TextView text5;
	
	/**
	 * Spacer views found in the layout. With n beans the code hides padding n through padding4, so
	 * n-1 of them stay visible, one fewer than the shown slots.
	 */
	private TextView padding1;
	private TextView padding2;
	private TextView padding3;
	private TextView padding4;
	
	/**
	 * Used to inflate the layout, resolve the static URL, load images and open the web window from
	 * the click listeners. It must stay valid as long as the returned view can be clicked.
	 */
	Context context;
	/**
	 * Clickable containers of the five slots. Click listeners are set on these rather than on the
	 * icon or label, and unused ones are set to GONE.
	 */
	private LinearLayout linearLayout1;
	private LinearLayout linearLayout2;
	private LinearLayout linearLayout3;
	private LinearLayout linearLayout4;
	private LinearLayout linearLayout5;

	/**
	 * Stores the context only; no view exists until setView is called.
	 */
	public ZWHButtonControl(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns a new view on each call. buttonBeanList must not be null, and each used bean needs a
	 * non-null style. For style "0" the bean also needs parsable fontColor and backColor. Sizes 1
	 * to 5 fill that many slots in list order. For an empty list or more than five beans no branch
	 * matches. All five slots and four paddings then keep their layout state, with no icons loaded
	 * from the list, no text set and no listeners, and beans past the fifth are never read.
	 */
	public View setView(List<ZWHChildButtonBean>buttonBeanList) {

		// The view is inflated without a parent, so the caller must add the returned view to a
		// container. Layout parameters of the root element are not generated here.
		View view = LayoutInflater.from(context).inflate(R.layout.zwh_detail_four_button_layout, null);
		// The base URL is fetched once and prefixed to every icon path below.
		String staticUrl=UrlUtil.getStaticUrl(context);
		// These lookups must come after inflation and before any branch, since every branch writes
		// through these fields.
		but1=(ImageView) view.findViewById(R.id.but1);	
		but2=(ImageView) view.findViewById(R.id.but2);
		but3=(ImageView) view.findViewById(R.id.but3);
		but4=(ImageView) view.findViewById(R.id.but4);
		but5=(ImageView) view.findViewById(R.id.but5);
		
		text1=(TextView) view.findViewById(R.id.text1);
		text2=(TextView) view.findViewById(R.id.text2);
		text3=(TextView) view.findViewById(R.id.text3);
		text4=(TextView) view.findViewById(R.id.text4);
		text5=(TextView) view.findViewById(R.id.text5);
		
		padding1=(TextView) view.findViewById(R.id.padding1);
		padding2=(TextView) view.findViewById(R.id.padding2);
		padding3=(TextView) view.findViewById(R.id.padding3);
		padding4=(TextView) view.findViewById(R.id.padding4);
		
		// The containers are looked up so whole slots can be hidden or made clickable.
		linearLayout1=(LinearLayout) view.findViewById(R.id.linearLayout1);
		linearLayout2=(LinearLayout) view.findViewById(R.id.linearLayout2);
		linearLayout3=(LinearLayout) view.findViewById(R.id.linearLayout3);
		linearLayout4=(LinearLayout) view.findViewById(R.id.linearLayout4);
		linearLayout5=(LinearLayout) view.findViewById(R.id.linearLayout5);
		
		
		// Size 1 hides all four paddings and slots two to five, leaving only slot one.
		if (buttonBeanList.size()==1) {
			padding1.setVisibility(View.GONE);
			padding2.setVisibility(View.GONE);
			padding3.setVisibility(View.GONE);
			padding4.setVisibility(View.GONE);
			
			linearLayout2.setVisibility(View.GONE);
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);

			// Declared final so the anonymous listener can capture it. The listener reads url and
			// name at click time, so later changes to this bean object show up on click.
			final ZWHChildButtonBean bean=buttonBeanList.get(0);
			// The icon path goes through checkSeparator before being appended to staticUrl to form
			// the image address. The default_small_image resource is passed along with it to the
			// image load.
			String icon=StringUrlUtil.checkSeparator(bean.icon);
			// Only style "0" applies custom colors. equals is called on the bean field, so a null
			// style throws NullPointerException here. Both branches load the same icon and set the
			// same name.
			if (bean.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
				// IllegalArgumentException for other strings, which aborts setView.
				text1.setTextColor(Color.parseColor(bean.fontColor));
				text1.setBackgroundColor(Color.parseColor(bean.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
			}
			
			// The whole slot container is the tap target.
			linearLayout1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean.url;
					 String title = bean.name;
					 // A null or empty url makes the tap do nothing. Otherwise the url is opened
					 // with the bean name as the window title.
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			

		}else if(buttonBeanList.size()==2){
			// For size 2, padding1 stays between the two slots; paddings two to four and slots
			// three to five are hidden.
			padding2.setVisibility(View.GONE);
			padding3.setVisibility(View.GONE);
			padding4.setVisibility(View.GONE);
			
			linearLayout3.setVisibility(View.GONE);
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			
			// Slot one is filled exactly as in the single-bean case.
			final ZWHChildButtonBean bean=buttonBeanList.get(0);
			String icon=StringUrlUtil.checkSeparator(bean.icon);
			if (bean.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
				text1.setTextColor(Color.parseColor(bean.fontColor));
				text1.setBackgroundColor(Color.parseColor(bean.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
			}
			
			linearLayout1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean.url;
					 String title = bean.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
					
				}
			});
			
			// The second bean goes to but2, text2 and linearLayout2, following the same steps as
			// slot one.
			final ZWHChildButtonBean bean1=buttonBeanList.get(1);
			String icon1=StringUrlUtil.checkSeparator(bean1.icon);
			if (bean1.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
				text2.setTextColor(Color.parseColor(bean1.fontColor));
				text2.setBackgroundColor(Color.parseColor(bean1.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
			}
			// This listener captures bean1, so tapping slot two opens the second bean's url, never
			// the first's.
			linearLayout2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean1.url;
					 String title = bean1.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
					
				}
			});
			
		}else if(buttonBeanList.size()==3){
			// Size 3 keeps padding1 and padding2 and slots one to three visible.
			padding3.setVisibility(View.GONE);
			padding4.setVisibility(View.GONE);
			
			linearLayout4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			
			final ZWHChildButtonBean bean=buttonBeanList.get(0);
			String icon=StringUrlUtil.checkSeparator(bean.icon);
			if (bean.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
				text1.setTextColor(Color.parseColor(bean.fontColor));
				text1.setBackgroundColor(Color.parseColor(bean.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
			}
			
			linearLayout1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean.url;
					 String title = bean.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			// Index 1 fills slot two here as well; the slot-to-index mapping is the same in every
			// branch.
			final ZWHChildButtonBean bean1=buttonBeanList.get(1);
			String icon1=StringUrlUtil.checkSeparator(bean1.icon);
			if (bean1.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
				text2.setTextColor(Color.parseColor(bean1.fontColor));
				text2.setBackgroundColor(Color.parseColor(bean1.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
			}
			linearLayout2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean1.url;
					 String title = bean1.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			
			// The third bean, index 2, fills slot three.
			final ZWHChildButtonBean bean2=buttonBeanList.get(2);
			String icon2=StringUrlUtil.checkSeparator(bean2.icon);
			if (bean2.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon2, but3, R.mipmap.default_small_image);
				text3.setText(bean2.name);
				text3.setTextColor(Color.parseColor(bean2.fontColor));
				text3.setBackgroundColor(Color.parseColor(bean2.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon2, but3, R.mipmap.default_small_image);
				text3.setText(bean2.name);
			}
			
			linearLayout3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean2.url;
					 String title = bean2.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
					
				}
			});
			
			
		}else if(buttonBeanList.size()==4){
			// Size 4 hides only padding4 and slot five.
			padding4.setVisibility(View.GONE);
			linearLayout5.setVisibility(View.GONE);
			
			final ZWHChildButtonBean bean=buttonBeanList.get(0);
			String icon=StringUrlUtil.checkSeparator(bean.icon);
			if (bean.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
				text1.setTextColor(Color.parseColor(bean.fontColor));
				text1.setBackgroundColor(Color.parseColor(bean.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
			}
			linearLayout1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean.url;
					 String title = bean.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			final ZWHChildButtonBean bean1=buttonBeanList.get(1);
			String icon1=StringUrlUtil.checkSeparator(bean1.icon);
			if (bean1.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
				text2.setTextColor(Color.parseColor(bean1.fontColor));
				text2.setBackgroundColor(Color.parseColor(bean1.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
			}
			linearLayout2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean1.url;
					 String title = bean1.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			final ZWHChildButtonBean bean2=buttonBeanList.get(2);
			String icon2=StringUrlUtil.checkSeparator(bean2.icon);
			if (bean2.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon2, but3, R.mipmap.default_small_image);
				text3.setText(bean2.name);
				text3.setTextColor(Color.parseColor(bean2.fontColor));
				text3.setBackgroundColor(Color.parseColor(bean2.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon2, but3, R.mipmap.default_small_image);
				text3.setText(bean2.name);
			}
			
			linearLayout3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean2.url;
					 String title = bean2.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
					
				}
			});
			// The fourth bean, index 3, fills slot four.
			final ZWHChildButtonBean bean3=buttonBeanList.get(3);
			String icon3=StringUrlUtil.checkSeparator(bean3.icon);
			if (bean3.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon3, but4, R.mipmap.default_small_image);
				text4.setText(bean3.name);
				text4.setTextColor(Color.parseColor(bean3.fontColor));
				text4.setBackgroundColor(Color.parseColor(bean3.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon3, but4, R.mipmap.default_small_image);
				text4.setText(bean3.name);
			}
			linearLayout4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean3.url;
					 String title = bean3.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
					
				}
			});
			
		}else if(buttonBeanList.size()==5){
			
			// Size 5 hides nothing: every padding and slot stays visible, and each of the five
			// beans fills the slot at the same position.
			final ZWHChildButtonBean bean=buttonBeanList.get(0);
			String icon=StringUrlUtil.checkSeparator(bean.icon);
			if (bean.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
				text1.setTextColor(Color.parseColor(bean.fontColor));
				text1.setBackgroundColor(Color.parseColor(bean.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon, but1, R.mipmap.default_small_image);
				text1.setText(bean.name);
			}
			linearLayout1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean.url;
					 String title = bean.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			final ZWHChildButtonBean bean1=buttonBeanList.get(1);
			String icon1=StringUrlUtil.checkSeparator(bean1.icon);
			if (bean1.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
				text2.setTextColor(Color.parseColor(bean1.fontColor));
				text2.setBackgroundColor(Color.parseColor(bean1.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon1, but2, R.mipmap.default_small_image);
				text2.setText(bean1.name);
			}
			linearLayout2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean1.url;
					 String title = bean1.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			final ZWHChildButtonBean bean2=buttonBeanList.get(2);
			String icon2=StringUrlUtil.checkSeparator(bean2.icon);
			if (bean2.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon2, but3, R.mipmap.default_small_image);
				text3.setText(bean2.name);
				text3.setTextColor(Color.parseColor(bean2.fontColor));
				text3.setBackgroundColor(Color.parseColor(bean2.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon2, but3, R.mipmap.default_small_image);
				text3.setText(bean2.name);
			}
			linearLayout3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean2.url;
					 String title = bean2.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
					
				}
			});
			
			final ZWHChildButtonBean bean3=buttonBeanList.get(3);
			String icon3=StringUrlUtil.checkSeparator(bean3.icon);
			if (bean3.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon3, but4, R.mipmap.default_small_image);
				text4.setText(bean3.name);
				text4.setTextColor(Color.parseColor(bean3.fontColor));
				text4.setBackgroundColor(Color.parseColor(bean3.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon3, but4, R.mipmap.default_small_image);
				text4.setText(bean3.name);
			}
			linearLayout4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean3.url;
					 String title = bean3.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			// The fifth bean, index 4, fills slot five, the last slot. List sizes above five match
			// no branch at all.
			final ZWHChildButtonBean bean4=buttonBeanList.get(4);
			String icon4=StringUrlUtil.checkSeparator(bean4.icon);
			if (bean4.style.equals("0")) {
				GlideUtils.loadImage(context,staticUrl+icon4, but5, R.mipmap.default_small_image);
				text5.setText(bean4.name);
				text5.setTextColor(Color.parseColor(bean4.fontColor));
				text5.setBackgroundColor(Color.parseColor(bean4.backColor));
			}else {
				GlideUtils.loadImage(context,staticUrl+icon4, but5, R.mipmap.default_small_image);
				text5.setText(bean4.name);
			}
			// Slot five's listener captures bean4 and applies the same null-or-empty url check as
			// the other slots.
			linearLayout5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					String skipurl=bean4.url;
					 String title = bean4.name;
					 if(skipurl!=null&&!skipurl.equals(""))
						  WebServiceActivity.openWebWindowByContent(context,skipurl, title); 
				}
			});
			
		}
		
		// This is the view whose children the fields now reference. It is returned even when no
		// branch matched.
		return view;
	}
}
