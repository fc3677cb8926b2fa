/*
 * Shows one banner image and, when it is tapped, opens its link in the app web view and records
 * the tap. newInstance stores the title, image path, link and popularize id in the arguments, and
 * onCreateView reads them back from that bundle. The fragment therefore depends on being built
 * through newInstance.
 */
package com.galmetra.android.defaults.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseAppFragment;
import com.galmetra.android.defaults.app.utils.ImageLoader;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.ck.util.CkEventColectionUtil;
import com.galmetra.android.mc.character.StringUtils;

/**
 * 单张推广图
 */
public class HomeBannerBarFragment extends BaseAppFragment {

    private static final String LINK_TITLE = "linkTitle";
    private static final String IMAGE_PATH = "imagePath";
    private static final String LINK_URL = "linkUrl";
    private static final String POPULARIZE_ID = "popularizeId";

    public static HomeBannerBarFragment newInstance(String sourceType, String linkTitle, String imagePath,
                                                    String resourceId, String linkUrl, String popularizeId) {
        HomeBannerBarFragment fragment = new HomeBannerBarFragment();
        Bundle args = new Bundle();
        // The keys are the private constants above, shared by newInstance and onCreateView.
        args.putString(LINK_TITLE, linkTitle);
        args.putString(IMAGE_PATH, imagePath);
        args.putString(LINK_URL, linkUrl);
        args.putString(POPULARIZE_ID, popularizeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_banner_bar_fragment, container, false);
        // Declared final so the click listener can read the same bundle later, when the tap
        // happens.
        final Bundle args = getArguments();

        ImageView bannerImg = (ImageView) view.findViewById(R.id.home_banner_bar_img);
        ImageLoader.setImageView(bannerImg, args.getString(IMAGE_PATH), R.drawable.default_img, this);
        bannerImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String linkUrl = args.getString(LINK_URL);
                // 没有链接的推广不响应点击
                if (StringUtils.isNotBlank(linkUrl)) {
                    Intent intent = new Intent(getActivity(), AppWebViewActivity.class);
                    // The link goes through LinkUtil with the "banner" tag before the web view
                    // receives it; the title comes from linkTitle.
                    intent.putExtra("url", LinkUtil.getFormatLink(linkUrl, "banner"));
                    intent.putExtra("title", args.getString(LINK_TITLE));
                    startActivity(intent);
                    // The tap is recorded only after the web page has been started, and only for
                    // banners that have a link, keyed by the popularize id.
                    new CkEventColectionUtil().pushEntranceBannerData(args.getString(POPULARIZE_ID));
                }
            }
        });
        return view;
    }
}
