/*
 * Supplies a ViewPager with five fixed pages, each inflated from a phone or tablet layout chosen
 * by screen size. Each page sets four image buttons from consecutive img entries: page p uses
 * indices 4p to 4p+3. Only the first page's buttons react to taps, each starting GesturesActivity
 * with its index in the "im" extra. The SecondPage passed to the constructor serves as the Context
 * for the size check and for starting activities. Pages are added to and removed from the pager
 * directly, and no paging state is saved.
 */
package arrow.men.model;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

public class ViewPagerAdapter extends PagerAdapter {

	// Declare Variables
	Context ctx;

	/**
	 * Background resource IDs; must hold at least 20 entries, since page 4 reads img[19].
	 */
	int[] img = {};
	int[] imgs = {};

	/**
	 * The SecondPage is stored as the Context, so it must outlive the adapter's use by the pager.
	 */
	public ViewPagerAdapter(int[] img, SecondPage secondPage, int[] imgs) {
		this.img = img;
		this.ctx = secondPage;
		this.imgs = imgs;
		
	}

	@Override
	public int getCount() {
		// Fixed at five regardless of array length; five pages of four buttons cover indices 0 to
		// 19.
		return 5;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key is its own inflated view, so an identity check matches what
		// instantiateItem returns.
		return view == object;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(View collection, int position) {
		// The inflater comes from the pager's context; the service name is the static Context
		// constant reached through ctx.
		LayoutInflater inflater = (LayoutInflater) collection.getContext()
				.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
		
		// Stays 0 only for a position outside 0 to 4, which getCount never produces.
		int layout = 0;
        switch (position) {
            case 0:
            	// Large and xlarge screens get the tab_ variant of each page layout; other sizes
            	// get the phone layout.
            	if (isTablet(ctx)){
            		layout = R.layout.tab_second1;
            	}else{
            		layout = R.layout.second1;	
            	}
                break;
            case 1:
            	if (isTablet(ctx)){
            		layout = R.layout.tab_second2;
            	}else{
            		layout = R.layout.second2;
            	    
            	}
            	break;
            case 2:
            	if (isTablet(ctx)){
            		layout = R.layout.tab_second3;        		
            	}else{
            		layout = R.layout.second3;
            	}
                break;
            case 3:
            	if (isTablet(ctx)){
            		layout = R.layout.tab_second4;
            	}else{
            		layout = R.layout.second4;
            	}
            	break;
            case 4:
            	if (isTablet(ctx)){
            		layout = R.layout.tab_second5;        		
            	}else{
            		layout = R.layout.second5;
            	}
                break;      
        }
        
        // Inflated with no parent, so the view is attached only by the addView call below.
        View view = inflater.inflate(layout, null);

		// Page 0 example: btn1 to btn4 take img[0] to img[3].
		if (position == 0) {
			ImageView btn1 = (ImageView) view.findViewById(R.id.btn1);
			ImageView btn2 = (ImageView) view.findViewById(R.id.btn2);
			ImageView btn3 = (ImageView) view.findViewById(R.id.btn3);
			ImageView btn4 = (ImageView) view.findViewById(R.id.btn4);

			btn1.setBackgroundResource(img[0]);
			btn2.setBackgroundResource(img[1]);
			btn3.setBackgroundResource(img[2]);
			btn4.setBackgroundResource(img[3]);

			// Each listener sends its zero-based img index, so btn3 below sends 2.
			btn1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Start GesturesActivity
					Intent i = new Intent(ctx, GesturesActivity.class);
					
					// Pass image index
					i.putExtra("im", 0);
					ctx.startActivity(i);
				}
			});
			btn2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Start GesturesActivity
					Intent i = new Intent(ctx, GesturesActivity.class);
					
					// Pass image index
					i.putExtra("im", 1);
					ctx.startActivity(i);
				}
			});
			btn3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Start GesturesActivity
					Intent i = new Intent(ctx, GesturesActivity.class);
					
					// Pass image index
					i.putExtra("im", 2);
					ctx.startActivity(i);
				}
			});
			btn4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Start GesturesActivity
					Intent i = new Intent(ctx, GesturesActivity.class);
					
					// Pass image index
					i.putExtra("im", 3);
					ctx.startActivity(i);
				}
			});
		}
		// Pages 1 to 4 only set backgrounds and attach no listeners, so their buttons do nothing
		// when tapped; page 3, for example, uses img[12] to img[15].
		if (position == 1) {
			ImageView btn5 = (ImageView) view.findViewById(R.id.btn5);
			ImageView btn6 = (ImageView) view.findViewById(R.id.btn6);
			ImageView btn7 = (ImageView) view.findViewById(R.id.btn7);
			ImageView btn8 = (ImageView) view.findViewById(R.id.btn8);

			btn5.setBackgroundResource(img[4]);
			btn6.setBackgroundResource(img[5]);
			btn7.setBackgroundResource(img[6]);
			btn8.setBackgroundResource(img[7]);

		}
		if (position == 2) {
			ImageView btn9 = (ImageView) view.findViewById(R.id.btn9);
			ImageView btn10 = (ImageView) view.findViewById(R.id.btn10);
			ImageView btn11 = (ImageView) view.findViewById(R.id.btn11);
			ImageView btn12 = (ImageView) view.findViewById(R.id.btn12);

			btn9.setBackgroundResource(img[8]);
			btn10.setBackgroundResource(img[9]);
			btn11.setBackgroundResource(img[10]);
			btn12.setBackgroundResource(img[11]);

		}
		if (position == 3) {
			ImageView btn13 = (ImageView) view.findViewById(R.id.btn13);
			ImageView btn14 = (ImageView) view.findViewById(R.id.btn14);
			ImageView btn15 = (ImageView) view.findViewById(R.id.btn15);
			ImageView btn16 = (ImageView) view.findViewById(R.id.btn16);

			btn13.setBackgroundResource(img[12]);
			btn14.setBackgroundResource(img[13]);
			btn15.setBackgroundResource(img[14]);
			btn16.setBackgroundResource(img[15]);
		}
		if (position == 4) {
			ImageView btn17 = (ImageView) view.findViewById(R.id.btn17);
			ImageView btn18 = (ImageView) view.findViewById(R.id.btn18);
			ImageView btn19 = (ImageView) view.findViewById(R.id.btn19);
			ImageView btn20 = (ImageView) view.findViewById(R.id.btn20);

			btn17.setBackgroundResource(img[16]);
			btn18.setBackgroundResource(img[17]);
			btn19.setBackgroundResource(img[18]);
			btn20.setBackgroundResource(img[19]);
		}

		((ViewPager) collection).addView(view, 0);

		// Returning the view as the key keeps isViewFromObject and destroyItem consistent with
		// this page.
		return view;
	}

	/**
	 * Removes the same view that instantiateItem added at index 0.
	 */
	@Override
	public void destroyItem(View collection, int position, Object object) {
		((ViewPager) collection).removeView((View) object);

	}

	@Override
	public Parcelable saveState() {
		// Nothing is saved, so after a restore the pager rebuilds every page through
		// instantiateItem.
		return null;
	}
	
	/**
	 * Masks the screen size bits of screenLayout; true for LARGE or XLARGE, false for SMALL,
	 * NORMAL or an undefined size.
	 */
	public boolean isTablet(Context context) {
	    boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
	    boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
	    return (xlarge || large);
	}

}
