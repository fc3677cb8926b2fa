/*
 * Builds the settings screen, which wires each row to an action: clearing the cache after a
 * confirm dialog, a customer-service web page, help content, a Wi-Fi download reminder switch kept
 * in shared preferences, a version check and logout. MeSettingPresenter does the work for cache
 * clearing, the version check and updates. It is created in initData and closed in onDestroy. It
 * reports back through the MeSettingView methods at the end of the class, which show the progress
 * bar, the update dialogs, error toasts and the cache-cleared message. initData has to run before
 * initComponents, because the click handlers use mContext and the presenter.
 */
package com.galmetra.android.defaults.me.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.business.comp.TbcProgressBar;
import com.galmetra.android.defaults.app.business.domain.AppErrorInfo;
import com.galmetra.android.defaults.app.business.domain.AppVersion;
import com.galmetra.android.defaults.app.utils.ActivityUtils;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;
import com.galmetra.android.defaults.app.utils.LinkUtil;
import com.galmetra.android.defaults.app.utils.ResourcesUtils;
import com.galmetra.android.defaults.me.presenter.MeSettingPresenter;
import com.galmetra.android.defaults.me.util.MeUtil;
import com.galmetra.android.defaults.me.view.MeSettingView;
import com.galmetra.android.defaults.uc.repository.WelcomeLocalDataSource;
import com.galmetra.android.defaults.uc.ui.HelpActivity;
import com.galmetra.android.mc.character.StringUtils;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;
import com.galmetra.android.mc.storage.TbcSharedpreferences;
import com.galmetra.android.mc.util.AppInfoUtil;

/**
 * 设置页面
 */
public class MeSettingActivity extends BaseAppCompatActivity implements MeSettingView {
    private MeSettingPresenter mMeSettingPresenter;
    private TbcProgressBar progressBar;
    /**
     * Created in initData during onCreate, so it is bound to the main thread's looper, and the
     * success toast it posts is shown on the main thread.
     */
    private ClearCacheHandler mHandler;
    /**
     * Set by showCurrentVersion and passed to the presenter when the version row is tapped, so the
     * presenter can compare it with the latest release.
     */
    private String currentVersionName;
    private TextView orText;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_setting_activity);
        initData();
        initComponents();
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter that initData created before the base class tears down the
        // activity.
        mMeSettingPresenter.close();
        super.onDestroy();
    }

    private void initData() {
        mContext = this;
        mMeSettingPresenter = new MeSettingPresenter(this);
        mHandler = new ClearCacheHandler();
    }

    private void initComponents() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView)findViewById(R.id.return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        RelativeLayout clearCacheLayout = (RelativeLayout)findViewById(R.id.me_setting_clear_cache_layout);
        if (clearCacheLayout != null) {
            clearCacheLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The buttons are cancel at index 0 and OK at index 1. Only OK triggers
                    // clearCache, and both dismiss the dialog.
                    TbcDialog dialog = new TbcDialog.Builder().context(mContext).setTitle(R.string.me_setting_clear_cache)
                            .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                            .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                                @Override
                                public void itemSelected(String text, int index, Dialog dialog) {
                                    if (index == 1) {
                                        mMeSettingPresenter.clearCache();
                                    }
                                    dialog.dismiss();
                                }
                            }).setShadow(true).build();
                    dialog.show();
                }
            });
        }

        RelativeLayout kfLayout = (RelativeLayout)findViewById(R.id.me_setting_service_layout);
        kfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent kfIntent = new Intent(MeSettingActivity.this, MeFunctionWebViewActivity.class);
                // The link and the title are both looked up under the "my_cos" function key. The
                // link is formatted with "ME" and then passed to the web view as the "url" extra.
                String kfLink = MeUtil.getFunctionLink("my_cos");
                String formatKfLink = LinkUtil.getFormatLink(kfLink, "ME");
                String kfTitle = MeUtil.getFunctionTitle("my_cos");

                kfIntent.putExtra("url", formatKfLink);
                kfIntent.putExtra("title", kfTitle);
                startActivity(kfIntent);
            }
        });

        RelativeLayout helpLayout = (RelativeLayout)findViewById(R.id.me_setting_help_layout);
        helpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String helpUrl = WelcomeLocalDataSource.getHelpUrl();
                Intent intent = new Intent();

                // A non-empty help URL opens in MeHelpWebViewActivity under the "help_url" extra.
                // A null or empty one falls back to the built-in HelpActivity.
                if (StringUtils.isNotEmpty(helpUrl)) {
                    intent.setClass(MeSettingActivity.this, MeHelpWebViewActivity.class);
                    intent.putExtra("help_url", helpUrl);
                } else {
                    intent.setClass(MeSettingActivity.this, HelpActivity.class);
                }

                startActivity(intent);
            }
        });

        final CheckBox remindCheckBox = (CheckBox)findViewById(R.id.me_setting_switch_checkbox);
        if (remindCheckBox != null) {
            // The saved state is read with a default of false. It is applied before the listener
            // is attached, so loading it does not write the same value back.
            boolean isRemind = TbcSharedpreferences.get("WIFI_DOWNLOAD_REMINDER_KEY", false);
            remindCheckBox.setChecked(isRemind);
            remindCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    TbcSharedpreferences.save("WIFI_DOWNLOAD_REMINDER_KEY", isChecked);
                }
            });
        }

        RelativeLayout downloadRemindWithNoWifiLayout = (RelativeLayout)findViewById(R.id.me_setting_download_remind_layout);
        if(downloadRemindWithNoWifiLayout != null){
            downloadRemindWithNoWifiLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(remindCheckBox != null) {
                        // Flipping the checkbox in code fires its change listener, so a tap
                        // anywhere on the row also saves the new setting.
                        remindCheckBox.setChecked(!remindCheckBox.isChecked());
                    }
                }
            });
        }

        RelativeLayout versionLayout = (RelativeLayout)findViewById(R.id.me_setting_version_layout);
        if (versionLayout != null) {
            versionLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMeSettingPresenter.getLatestVersionInfo(currentVersionName);
                }
            });
        }

        // Has to run here, during onCreate, so that currentVersionName is filled before any tap on
        // the version row can send it to the presenter.
        showCurrentVersion();

        RelativeLayout logoutLayout = (RelativeLayout)findViewById(R.id.me_setting_logout_layout);
        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppCommonUtil.logoutApp(MeSettingActivity.this);
                finish();
            }
        });
    }

    private void showCurrentVersion() {
        TextView currentVersionTV = (TextView) findViewById(R.id.me_setting_version_tv);
        currentVersionName = AppInfoUtil.getVersionName(mContext);
        int versionCode = AppInfoUtil.getVersionCode(mContext);

        if (currentVersionTV != null) {
            // The version name and the numeric version code fill the two format arguments of the
            // string resource. For example, name "2.3.1" and code 45 are both inserted into the
            // one line of text.
            String versionText = ResourcesUtils.getString(R.string.me_setting_current_version_text, currentVersionName,
                    versionCode);
            currentVersionTV.setText(versionText);
        }
    }

    @Override
    public void showProgressBar() {
        // Created on first use and then reused, so repeated calls show the same progress bar.
        if(progressBar == null){
            progressBar = new TbcProgressBar.Builder().createOn(mContext).build();
        }
        progressBar.show();
    }

    @Override
    public void hideProgressBar() {
        // Does nothing if the bar was never created or is already hidden.
        if(progressBar != null && progressBar.isShowing()){
            progressBar.dismiss();
        }
    }

    @Override
    public void showVersionInfoDialog(final AppVersion appVersion) {
        // A null version object shows nothing at all.
        if(appVersion != null){
            boolean isForceUpdate = appVersion.getForceUpgrade();
            // A forced update gets a single button, [update]. An optional one gets [cancel,
            // update].
            int[] btnArrays = new int[isForceUpdate?1:2];
            if(isForceUpdate){
                btnArrays[0] = R.string.app_update;
            }else{
                btnArrays[0] = R.string.app_cancel;
                btnArrays[1] = R.string.app_update;
            }
            String lastVersionStr = ResourcesUtils.getString(R.string.app_the_last_version);
            String versionStr = appVersion.getVersion();
            String updateContentStr = ResourcesUtils.getString(R.string.app_version_update_content);
            String description = appVersion.getReleaseNotes();

            TbcDialog dialog = new TbcDialog.Builder().context(mContext).setTitle(R.string.app_version_update)
                    .setContent(lastVersionStr + versionStr + "\n" + updateContentStr + "\n" + description).setShadow(true)
                    .setBtnList(btnArrays)
                    .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                        @Override
                        public void itemSelected(String text, int index, Dialog dialog) {
                            // The choice is matched by button text, not index, because "update"
                            // sits at index 0 when forced and at index 1 when optional.
                            if(text.equals(ResourcesUtils.getString(R.string.app_update))){
                                mMeSettingPresenter.updateApplication(MeSettingActivity.this, appVersion.getUrl());
                            }
                            dialog.dismiss();
                        }
                    }).build();
            // A forced update is made non-cancelable, leaving the update button as the only choice
            // offered.
            dialog.setCancelable(!isForceUpdate);
            dialog.show();
        }
    }

    @Override
    public void showNoUpdateDialog() {
        TbcDialog dialog = new TbcDialog.Builder().context(mContext).setTitle(R.string.app_version_is_the_last)
                .setBtnList(new int[]{R.string.app_ok}).setShadow(true)
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String text, int index, Dialog dialog) {
                        dialog.dismiss();
                    }
                }).build();
        dialog.show();
    }

    @Override
    public void showClearCacheSuccessMessage() {
        // Sends message code 100 to the handler, which matches it and shows the success toast.
        mHandler.sendEmptyMessage(100);
    }

    @Override
    public void showErrorMessage(AppErrorInfo appErrorInfo) {
        // Shows the cause text from the error info as a short toast.
        ActivityUtils.showShortToast(mContext, appErrorInfo.getCause());
    }

    /**
     * Only message code 100, the cache-cleared signal, produces output. Any other code falls
     * through the switch and is ignored.
     */
    private class ClearCacheHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 100:
                    ActivityUtils.showMiddleShortToast(mContext, "清除成功");
                    break;
            }
        }
    }
}
