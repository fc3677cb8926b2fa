/*
 * Lets the user pick one of two groups (refrigerator or freezer) and marks the current pick with a
 * check image. The saved pick comes from the user info in initData, and initView marks it. Each
 * tap hides both marks, shows the tapped one and sends the new value to the presenter through
 * switchGroup. When the presenter answers through the MeOrganizationView callback showGroup, the
 * screen opens IndexActivity and closes. Leaving through the back button or the return button
 * instead hands the current value back to the caller as an activity result.
 */
package com.galmetra.android.defaults.me.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galmetra.android.defaults.MainApplication;
import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseMVPActivity;
import com.galmetra.android.defaults.index.ui.IndexActivity;
import com.galmetra.android.defaults.me.presenter.MeOrganizationPresenter;
import com.galmetra.android.defaults.me.view.MeOrganizationView;
import com.galmetra.android.mc.comp.textview.TbcDrawableTextView;

public class MeOrganizationActivity extends BaseMVPActivity<MeOrganizationPresenter> implements View.OnClickListener, MeOrganizationView {

    /**
     * Intent extra key under which onBack returns the current group value to the calling activity.
     */
    public static String ORGANIZATION = "ORGANIZATION";
    private ImageView refrigeratorImg;
    private ImageView freezerImg;

    private RelativeLayout refrigeratorLayout;
    private RelativeLayout freezerLayout;

    /**
     * This initial value is never read, because onCreate runs initData, which overwrites it,
     * before initView compares it.
     */
    private String organizationStatus = "refrigerator";

    @Override
    protected void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_me_organization);
        initData();
        initView();
    }
    
    @Override
    protected MeOrganizationPresenter initPresenter() {
        return new MeOrganizationPresenter(this);
    }

    private void initData() {
        // Must run before initView, which reads this value to mark the current choice; a null here
        // (a user who never chose a group) marks neither.
        organizationStatus = MainApplication.getUserInfo().getExt14();
    }

    private void initView() {
        TbcDrawableTextView returnBtn = (TbcDrawableTextView)findViewById(R.id.return_btn);
        if (returnBtn != null) {
            returnBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBack();
                }
            });
        }

        refrigeratorLayout = (RelativeLayout) findViewById(R.id.me_organization_refrigerator);
        freezerLayout = (RelativeLayout) findViewById(R.id.me_organization_freezer);

        refrigeratorImg = (ImageView) findViewById(R.id.me_organization_refrigerator_right_img);
        freezerImg = (ImageView) findViewById(R.id.me_organization_freezer_right_img);

        refrigeratorLayout.setOnClickListener(this);
        freezerLayout.setOnClickListener(this);

        clear();

        // The comparison ignores case, so a stored "icebox" also marks the refrigerator row; any
        // other value leaves both marks hidden after clear().
        if ("ICEBOX".equalsIgnoreCase(organizationStatus)) {
            refrigeratorImg.setVisibility(ImageView.VISIBLE);
        } else if ("FREEZER".equalsIgnoreCase(organizationStatus)) {
            freezerImg.setVisibility(ImageView.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        clear();
        switch (v.getId()) {
            case R.id.me_organization_refrigerator:
                refrigeratorImg.setVisibility(ImageView.VISIBLE);
                organizationStatus = "ICEBOX";
                break;
            case R.id.me_organization_freezer:
                freezerImg.setVisibility(ImageView.VISIBLE);
                organizationStatus = "FREEZER";
                break;
            default:

                break;
        }
        // Runs after the switch for every click, including the default branch, where the unchanged
        // current value is sent again.
        mPresenter.switchGroup(organizationStatus);
    }

    private void clear() {
        refrigeratorImg.setVisibility(ImageView.GONE);
        freezerImg.setVisibility(ImageView.GONE);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down half of a back press is taken over, so onBack runs once per press;
        // every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void onBack() {
        Intent intent = new Intent();
        intent.putExtra(ORGANIZATION, organizationStatus);
        // The result code is the literal 1, not RESULT_OK, so the caller must check for 1 to read
        // the ORGANIZATION extra.
        setResult(1, intent);
        finish();
    }

    /**
     * Called when the switch has finished: it opens IndexActivity and finishes this screen, so no
     * activity result is set on this path.
     */
    @Override
    public void showGroup() {
        Intent indexIntent = new Intent(this, IndexActivity.class);
        startActivity(indexIntent);
        finish();
    }
}
