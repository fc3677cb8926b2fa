/*
 * Shows a shadowed confirmation dialog with cancel and OK buttons, and exits the app when OK is
 * chosen.
 */
package com.galmetra.android.defaults.uc.util;

import android.app.Activity;
import android.app.Dialog;

import com.galmetra.android.defaults.R;
import com.galmetra.android.defaults.app.business.comp.TbcDialog;
import com.galmetra.android.defaults.app.utils.AppCommonUtil;

/**
 * 退出应用确认框
 */
public class AppExitDialogUtil {

    public static void showExitDialog(final Activity activity) {
        // Buttons are given in the order cancel then OK, so their positions are 0 and 1;
        // reordering this array changes which button exits the app.
        TbcDialog dialog = new TbcDialog.Builder().context(activity)
                .setContent("确定要退出应用吗？")
                .setBtnList(new int[]{R.string.app_cancel, R.string.app_ok})
                .setBtnSelectListener(new TbcDialog.BtnSelectListener() {
                    @Override
                    public void itemSelected(String text, int position, Dialog dialog) {
                        // The dialog is dismissed for either button before any exit, so cancel
                        // only closes it.
                        dialog.dismiss();
                        // 1 为确定
                        if (position == 1) {
                            AppCommonUtil.exitApp(activity);
                        }
                    }
                })
                .setShadow(true)
                .build();
        dialog.show();
    }
}
