/*
 * Hosts the main screen: four radio-button tabs switching fragments inside one container, plus
 * push-message navigation, a one-time guide image and app-update dialogs. onCreate reads the push
 * extras, builds the fragments and selects the cooperation tab, then requests the latest version
 * when the stored dialog timestamp is more than six days old. The isFullScreen flag is shared by
 * the tab listener, setStatusBar and the "me" tab; it decides whether a tab's root view gets top
 * padding equal to the status bar height. The back key opens an exit dialog instead of the default
 * handling.
 */
package com.galmetra.android.defaults.index.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.AppWebViewActivity;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.DeviceInfoUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.app.utils.StatusBarUtil;
import com.galmetra.android.defaults.dis.ui.CommunityFragment;
import com.galmetra.android.defaults.dis.ui.DiscoverFragment;
import com.galmetra.android.defaults.dis.ui.DiscoverMainFragment;
import com.galmetra.android.defaults.eim.ui.EimMainFragment;
import com.galmetra.android.defaults.home.ui.HomeFragment;
import com.galmetra.android.defaults.index.precenter.IndexPresenter;
import com.galmetra.android.defaults.index.view.IndexView;
import com.galmetra.android.defaults.me.ui.MeMainAppFragment;
import com.galmetra.android.defaults.square.util.MobileAppUtil;
import com.galmetra.android.defaults.tam.util.TamUtil;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.uc.util.AppExitDialogUtil;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.storage.TbcSharedpreferences;

import java.util.Calendar;
import java.util.Date;

public class IndexActivity extends BaseMVPActivity<IndexPresenter> implements IndexView, HomeFragment.StatusBarSet {

    /**
     * Filled from the "messageType" and "messageValue" extras by initData and read only by
     * navigateActivityByPush.
     */
    private String navigateType;
    private String navigateValue;
    /**
     * Cleared only after the cooperation tab pads its fragment; the "me" tab and setStatusBar set
     * it back to true, which makes the next tab switch re-pad.
     */
    private boolean isFullScreen = true;//是否为全屏设置
    private boolean showThemeColor = false;//是否显示主题色

    private FragmentManager manager;
    /**
     * Null until the first switchTab call, which adds rather than hides-and-shows.
     */
    private Fragment mContent;//当前显示的fragment，供切换tab使用

    MeMainAppFragment meMainFragment;
    EimMainFragment eimMainFragment;
    CommunityFragment communityFragment;
    DiscoverFragment discoverFragment;
    DiscoverMainFragment discoverMainFragment;
    private RadioGroup radioGroup;

    ImageView guideImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initView makes new fragments for the tabs, so the saved ones are not restored as well.
        super.onCreate(null);
        setContentView(R.layout.index_activity);

        // initData must run before navigateActivityByPush, which reads the fields it sets.
        initData();
        initView();
        loadData();
        // A recreated screen has already handled its push.
        if (savedInstanceState == null) {
            navigateActivityByPush();
        }

        guideImageView = (ImageView) findViewById(R.id.index_qtk_guide_imageview);
        // The guide is shown only when micro listen is enabled and the stored flag is still true
        // (true when never saved); a tap saves false, so it stays hidden on later launches.
        boolean hasQTK = WelcomeLocalDataSource.getEnableMicroListen();
        Boolean needGuide = TbcSharedpreferences.get("index_qtk_guide_imageview", true);
        if (hasQTK && needGuide)
            guideImageView.setVisibility(View.VISIBLE);
        else guideImageView.setVisibility(View.GONE);
        // The image is set whatever the visibility, so it is ready if shown.
        guideImageView.setImageResource(R.drawable.qtk_new_guide_1);
        guideImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TbcSharedpreferences.save("index_qtk_guide_imageview", false);
                guideImageView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected IndexPresenter initPresenter() {
        return new IndexPresenter(this);
    }

    private void initData() {
        //读取推送消息数据
        Intent intent = getIntent();
        navigateType = intent.getStringExtra("messageType");
        navigateValue = intent.getStringExtra("messageValue");
    }

    private void initView() {
        manager = getSupportFragmentManager();
        meMainFragment = MeMainAppFragment.newInstance();
        eimMainFragment = EimMainFragment.newInstance();
        communityFragment = CommunityFragment.newInstance();
        discoverFragment = DiscoverFragment.newInstance();
        discoverMainFragment = DiscoverMainFragment.newInstance();
        radioGroup = (RadioGroup) findViewById(R.id.index_tab_radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.index_communicate_radio_btn) {

                    switchTab(eimMainFragment);//我的协作
                    // This tab and the community tab pad while the flag is true but leave it true.
                    if (isFullScreen) {
                        resetFragmentView(eimMainFragment);
                    }
                    StatusBarUtil.setColorNoTranslucent(IndexActivity.this, getResources().getColor(R.color.themeColor));

                } else if (checkedId == R.id.index_coop_radio_btn) {
                    switchTab(discoverFragment);//协作推荐
                    if (isFullScreen) {
                        resetFragmentView(discoverFragment);
                        // After this, selecting these tabs skips resetFragmentView until the flag
                        // is set to true again.
                        isFullScreen = false;
                    }

                    StatusBarUtil.setColorNoTranslucent(IndexActivity.this, getResources().getColor(R.color.themeColor));

                } else if (checkedId == R.id.index_community_radio_btn) {

                    switchTab(discoverMainFragment);//发现
                    if (isFullScreen) {
                        resetFragmentView(discoverMainFragment);
                    }

                    StatusBarUtil.setColorNoTranslucent(IndexActivity.this, getResources().getColor(R.color.themeColor));

                } else if (checkedId == R.id.index_me_radio_btn) {
                    switchTab(meMainFragment);//我的
                    // The "me" tab draws under a transparent status bar, so it needs no padding
                    // and marks the screen as full-screen again.
                    isFullScreen = true;
                    StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);
                }
            }
        });
        // check fires the listener, so the cooperation tab becomes the first fragment added to the
        // container.
        radioGroup.check(R.id.index_coop_radio_btn);
    }

    /**
     * 显示指定的fragemnt
     *
     * @param to 将要展示的fragment
     */
    private void switchTab(Fragment to) {
        // First call: mContent is null, so the fragment is just added. Later calls hide the
        // current fragment and add or show the target. Selecting the current fragment again
        // commits nothing.
        FragmentTransaction transaction = manager.beginTransaction();

        if (mContent != null && mContent != to) {
            if (!to.isAdded()) {
                transaction.hide(mContent).add(R.id.index_tabs_container, to).commit();
            } else {
                transaction.hide(mContent).show(to).commit();
            }

            mContent = to;
        }
        if (mContent == null) {
            mContent = to;
            transaction.add(R.id.index_tabs_container, to).commit();
        }

        // Applies the commit right away so the listener's following resetFragmentView call sees
        // the fragment's current state.
        manager.executePendingTransactions();
    }

    private void navigateActivityByPush() {
        // Unknown push types and an empty type open nothing.
        if (StringUtils.isNotEmpty(navigateType)) {
            if ("custom_link".equals(navigateType)) {
                // The link is built from navigateValue with "push" as its source tag and opened in
                // AppWebViewActivity.
                String url = LinkUtil.getFormatLink(navigateValue, "push");
                Intent intent = new Intent(this, AppWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            } else if ("PUBLISH_ACTIVITY".equals(navigateType)) {
                //活动
                MobileAppUtil.openDefaultApp(this, "tam_activity_manage", MobileAppUtil.getAppDefaultName("tam_activity_manage"), "push");
            } else if ("PUBLISH_MATERIAL".equals(navigateType)) {
                TamUtil.navigateToChatActivity(this, navigateValue, "", "", "", "", false);
            }
        }
    }

    private void loadData() {
        //从本地拿到上次更新的日期信息 此处仅仅适用于每周一次的更新提醒
        SharedPreferences sharedPreferences;
        // Stays 0 when the key is missing or the read throws, so the check below passes on a first
        // launch.
        long millis = 0;
        try {
            sharedPreferences = getSharedPreferences("localdata", MODE_PRIVATE);
            millis = sharedPreferences.getLong("TbcDialog", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //拿到上次更新日期与现在日期进行比较
        Calendar current = Calendar.getInstance();
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(millis);
        // Example: dialog last saved at noon on day 1 gives noon on day 7; a launch after noon on
        // day 7 requests the version, an earlier one does not, so the effective interval is six
        // days.
        other.add(Calendar.DAY_OF_YEAR, 6);
        if (other.getTime().before(current.getTime())) {
            mPresenter.getAppLatestVersionInfo(this);
        }
    }

    @Override
    public void showForceUpdateDialog(final AppVersion appVersion) {

        String lastVersionStr = ResourcesUtils.getString(R.string.app_the_last_version);
        String versionStr = appVersion.getVersion();
        String updateContentStr = ResourcesUtils.getString(R.string.app_version_update_content);
        String description = appVersion.getReleaseNotes();
        // Content is the version label plus version, a newline, the update label, a newline, then
        // the release notes.
        TbcDialog updateDialog = new TbcDialog.Builder().context(this).setTitle(R.string.app_version_update).setContent(lastVersionStr + versionStr+"\n"+updateContentStr+"\n"+description)
                .setShadow(true).setBtnList(new int[]{R.string.app_update}).setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String txt, int position, Dialog dialog) {
                        // The only button sits at position 0, so any selection downloads from the
                        // version's URL.
                        ActivityUtils.downloadFile(IndexActivity.this, appVersion.getUrl());
                        dialog.dismiss();
                    }
                }).build();
        // Not cancelable, so the dialog can leave the screen only through the update button.
        updateDialog.setCancelable(false);
        updateDialog.show();
    }

    @Override
    public void showUnforcedUpdateDialog(final AppVersion appVersion) {

        String lastVersionStr = ResourcesUtils.getString(R.string.app_the_last_version);
        String versionStr = appVersion.getVersion();
        String updateContentStr = ResourcesUtils.getString(R.string.app_version_update_content);
        String description = appVersion.getReleaseNotes();

        TbcDialog updateDialog = new TbcDialog.Builder().context(this).setTitle(R.string.app_version_update).setContent(lastVersionStr + versionStr + "\n" + updateContentStr + "\n" + description)
                .setShadow(true).setBtnList(new int[]{R.string.cancel, R.string.app_update}).setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String txt, int position, Dialog dialog) {
                        // Position 1 is the update button in the list passed above; position 0,
                        // cancel, only dismisses.
                        if (position == 1) {
                            ActivityUtils.downloadFile(IndexActivity.this, appVersion.getUrl());
                        }
                        dialog.dismiss();
                    }
                }).build();
        updateDialog.show();
        // The timestamp is saved only here; the forced dialog saves none, so a forced update is
        // checked again on every launch.
        SharedPreferences sharedPreferences = getSharedPreferences("localdata", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("TbcDialog", new Date().getTime());
        editor.commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back presses are consumed and show the exit dialog; all other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            AppExitDialogUtil.showExitDialog(this);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void setStatusBar() {
        // Resets the flag so the next tab that pads while it is true gets status-bar padding
        // again.
        isFullScreen = true;
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.themeColor));
    }

    public void resetFragmentView(Fragment fragment) {
        // Below KitKat nothing is padded.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View view = findViewById(R.id.index_tabs_container);
            if (view != null) {
                ViewGroup contentFrameLayout = (ViewGroup) view;
                // The container's first child is the view of whichever fragment was added first,
                // not necessarily the one passed in; its top padding is cleared before the given
                // fragment's view is padded.
                ViewGroup parentView = (ViewGroup) contentFrameLayout.getChildAt(0);
                if (parentView != null && parentView.getPaddingTop() != 0) {
                    parentView.setPadding(0, 0, 0, 0);
                }
            }

            if (fragment.getView() != null) {
                // Top padding equals the status bar height, so content starts below the status bar
                // drawn over it.
                fragment.getView().setPadding(0, DeviceInfoUtil.getStatusBarHeight(this), 0, 0);
            }
        }
    }

    @Override
    public void setStatusBarWithScroll(int alpha, int red, int green, int blue) {
        // Alpha 0 switches to the transparent bar; any other alpha shows the theme colour,
        // ignoring the red, green and blue arguments.
        if (alpha == 0) {
            showThemeColor = false;
            // Posting runs the change after the current message on this thread's queue rather than
            // inside the scroll callback.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    StatusBarUtil.setTransparentForImageViewInFragment(IndexActivity.this, null);
                }
            });

        } else {
            showThemeColor = true;
            StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.themeColor));
        }
    }
}
