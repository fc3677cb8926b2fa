/*
 * Shows the locally saved apps as a plain list of names and opens whichever one is tapped. The
 * names list is built in the same order as mobileAppList, so a row position indexes straight into
 * that list. The back button only finishes the activity.
 */
package com.galmetra.android.defaults.square.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.base.BaseAppCompatActivity;
import com.galmetra.android.defaults.app.mapper.MobileApp;
import com.galmetra.android.defaults.square.repository.MobileAppLocalDataSource;
import com.galmetra.android.defaults.square.util.MobileAppUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用广场：列出登录时保存的应用，点击打开该应用。
 */
public class AppSquareActivity extends BaseAppCompatActivity {

    /**
     * Kept as a field so the click listener can map a row position back to its app. It is read
     * once, in onCreate.
     */
    private List<MobileApp> mobileAppList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_square_activity);

        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mobileAppList = MobileAppLocalDataSource.getMobileAppList();
        List<String> names = new ArrayList<>();
        for (MobileApp mobileApp : mobileAppList) {
            names.add(mobileApp.getAppName());
        }

        ListView listView = (ListView) findViewById(R.id.app_square_list);
        // Uses the platform's single-text row layout. The adapter holds a separate list of names,
        // so reordering mobileAppList without rebuilding the names would open the wrong app.
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MobileApp mobileApp = mobileAppList.get(position);
                // Passes "square" as the source tag, which openDefaultApp forwards to LinkUtil
                // when it formats the app URL.
                MobileAppUtil.openDefaultApp(AppSquareActivity.this, mobileApp.getAppCode(),
                        mobileApp.getAppName(), "square");
            }
        });
    }
}
