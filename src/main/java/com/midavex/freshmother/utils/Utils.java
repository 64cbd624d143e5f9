/*
 * Gathers app-wide helpers: checks for phone numbers and passwords, a debounce for taps,
 * soft-keyboard control, down-sampling an image to a JPEG next to the original, package queries,
 * and the IM login and logout steps. initIM stores the user's mobile number as the IM account,
 * saves the user as a contact and starts the IM SDK. login_out removes the saved user keys and
 * restarts the launch activity in a fresh task. lastClickTime is one static field, so the debounce
 * is shared by every caller.
 */
package com.midavex.freshmother.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.midavex.freshmother.bean.UserBean;
import com.sage.imagechooser.exceptions.ChooserException;
import com.yuntongxun.ecdemo.common.utils.ECPreferenceSettings;
import com.yuntongxun.ecdemo.common.utils.ECPreferences;
import com.yuntongxun.ecdemo.storage.ContactSqlManager;
import com.yuntongxun.ecdemo.ui.SDKCoreHelper;
import com.yuntongxun.ecdemo.ui.contact.ECContacts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;

public class Utils {

    /**
     * 退出登录时清除的用户信息（user_phone 留作登录页预填）
     */
    private static final String[] USER_KEYS = {"user_id", "user_type", "user_avatar", "user_name", "user_password",
            "open_id", "head_img_url", "nick_name", "order_id", "consultant_nickname", "consultant_phone", "cur_page"};

    /**
     * Time of the last accepted click; it starts at 0, so the first call always passes.
     */
    private static long lastClickTime;

    /**
     * 手机号：1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobile) {
        // matches requires the whole string to fit: a 1 followed by exactly 10 digits passes,
        // while a leading + or 0 or a 12-digit string fails.
        return mobile != null && mobile.matches("1\\d{10}");
    }

    /**
     * 密码：6-18 位
     */
    public static boolean isPasswordNo(String password) {
        // Only the length in chars is checked: 6 and 18 pass, 5 and 19 fail.
        return password != null && password.length() >= 6 && password.length() <= 18;
    }

    /**
     * 500 毫秒内的重复点击
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        // A rejected tap does not move lastClickTime, so taps at 0, 300 and 600 ms after an
        // accepted one give false, true, false.
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * 输入框有内容时按钮可点
     */
    public static void setListener(EditText editText, final TextView textView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field disables the button again; nothing
                // changes until the first edit.
                textView.setEnabled(s.length() > 0);
            }
        });
    }

    /**
     * 保存自己的联系人信息和 IM 账号（手机号），并登录云通讯
     */
    public static void initIM(Context context, UserBean bean) {
        String userId = bean.getUser_id();
        // Falls back to the stored user_id; if that is absent too, the stored default "" is used
        // as the contact id.
        if (TextUtils.isEmpty(userId)) {
            userId = PreferenceUtils.getInstance(context).getStringParam("user_id");
        }
        // A failed save is only printed; the contact insert and SDK init still run.
        try {
            // The mobile number, not userId, is saved as the IM account.
            ECPreferences.savePreference(ECPreferenceSettings.SETTING_USERID, bean.getUser_mobile(), true);
        } catch (InvalidClassException e) {
            e.printStackTrace();
        }
        ECContacts contacts = new ECContacts();
        contacts.setContactid(userId);
        contacts.setNickname(bean.getUser_nickname());
        contacts.setRemark(bean.getUser_avatar());
        ContactSqlManager.insertContact(contacts);
        SDKCoreHelper.init(context);
    }

    /**
     * 清除登录信息，回到启动页
     */
    public static void login_out(Activity activity, PreferenceUtils preferenceUtils) {
        // Passing null makes saveParam remove each key.
        for (String key : USER_KEYS) {
            preferenceUtils.saveParam(key, null);
        }
        // The launch intent restarts the app at its entry activity; if it is null, only this
        // activity finishes.
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        if (intent != null) {
            // CLEAR_TASK together with NEW_TASK removes every activity in the task before the
            // start, so back cannot return to logged-in screens.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public static void showInput(EditText editText, Activity activity) {
        // Focus comes first because showSoftInput works on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideInput(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // closed.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 按 1/scale 缩小图片并压缩为 jpg，保存在原图旁，返回新路径
     */
    public static String compressAndSaveImage(String path, int scale) throws ChooserException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 are clamped to 1; the decoder uses powers of two, so a scale of 3 decodes
        // like 2.
        options.inSampleSize = Math.max(scale, 1);
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new ChooserException("图片解析失败 " + path);
        }
        File file = new File(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // photo.png with scale 2 becomes photo_compress_2.jpg; a name with no dot, or whose only
        // dot is the first char, is kept whole.
        File out = new File(file.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_compress_" + scale + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            // JPEG at quality 80; any transparency is lost.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
        } catch (IOException e) {
            throw new ChooserException(e.getMessage());
        } finally {
            // Recycled in finally, so the bitmap memory is freed after success and after a write
            // failure.
            bitmap.recycle();
        }
        return out.getAbsolutePath();
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // NameNotFoundException is the signal that the package is not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getAPPVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String twoDigits(int number) {
        // 7 gives 07, and 12 stays 12.
        return number < 10 ? "0" + number : String.valueOf(number);
    }
}
