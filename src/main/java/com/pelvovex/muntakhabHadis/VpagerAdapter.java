/*
 * Supplies a ViewPager with one page per string in the given list, in list order. Each page is
 * inflated from viewpager_item, filled with its string and the bundled font, then added to the
 * container. The inflated view is itself the page key, so isViewFromObject compares by identity
 * and destroyItem removes that same view.
 */
package com.pelvovex.muntakhabHadis;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class VpagerAdapter extends PagerAdapter {
    Context mContext;
    LayoutInflater inflater;
    ArrayList<String> mssgList;
    /**
     * Overwritten by each instantiateItem call, so it holds the text view of the most recently
     * created page only.
     */
    TextView mssgView;
    String MssgText;
    public static final String TAG = "dpos";

    public VpagerAdapter(Context c, ArrayList<String> list) {
        mContext = c;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mssgList = list;
        Log.i(TAG, "VpagerAdapter: ready to run ");
    }

    @Override
    public int getCount() {
        return mssgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Log.i(TAG, "instantiateItem: " + position);
        View vi = inflater.inflate(R.layout.viewpager_item, container, false);
        mssgView = vi.findViewById(R.id.mssg_body);
        mssgView.setText(mssgList.get(position));
        container.addView(vi);
        Utils.setTypeFaceLight(mContext, mssgView);
        return vi;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Log.i(TAG, "destroyItem: destroying item " + position);
        // The cast requires the root of viewpager_item to be a FrameLayout; any other root type
        // throws here.
        container.removeView((FrameLayout) object);
    }
}
