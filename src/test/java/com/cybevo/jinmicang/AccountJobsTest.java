/*
 * Drives the app's account screens under Robolectric against the test server and checks the
 * toasts, dialogs, saved BaseApplication values and server store rows that result. Each screen is
 * built with open, which records its controller so closeScreens can tear every screen down after
 * the test. Navigation is followed by taking the intents the app started from the application's
 * shared queue (next, nextIs, awaitNext) and building the target activity from each one.
 * Server-side effects, such as the SMS codes the app requested, user rows and password hashes, are
 * read back through server.store().
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.ui.CodeActivity;
import com.cybevo.jinmicang.ui.FriendActivity;
import com.cybevo.jinmicang.ui.InvitationActivity;
import com.cybevo.jinmicang.ui.LoginActivity;
import com.cybevo.jinmicang.ui.MainActivity;
import com.cybevo.jinmicang.ui.RegisterActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentUcenter;
import com.cybevo.jinmicang.ui.setting.AboutActivity;
import com.cybevo.jinmicang.ui.setting.AlterMobileActivity;
import com.cybevo.jinmicang.ui.setting.AlterPayPwdActivity;
import com.cybevo.jinmicang.ui.setting.AlterPwdActivity;
import com.cybevo.jinmicang.ui.setting.EditActivity;
import com.cybevo.jinmicang.ui.setting.SafeActivity;
import com.cybevo.jinmicang.ui.setting.SettingActivity;
import com.cybevo.jinmicang.weight.MyGridView;
import com.cybevo.jinmicang.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import shopserver.Store;

/** J2–J6, J8–J14, J68, J76, J77: accounts, login, security settings, profile, account centre, friends. */
public class AccountJobsTest extends JobTestBase {

    /**
     * Controllers in the order they were opened; each test gets a fresh list because JUnit creates
     * a new instance per test.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        // Destroying in reverse order unwinds the screens like a back stack, with the last screen
        // opened closed first.
        Collections.reverse(opened);
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Runs anything posted during destroy so it cannot leak into the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // A non-null intent must name exactly this class, which makes a test that follows the
        // wrong navigation fail here; a null intent lets Robolectric build a default one.
        if (intent != null) assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start, resume and visible, so its views are
        // laid out and ready for clicks.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        return c.get();
    }

    /** The next activity the app started (one queue for every context). */
    private static Intent next() {
        // This call consumes the intent it returns and returns null when nothing further was
        // started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static Intent awaitNext() {
        // peek leaves the intent queued, so the call to next below still receives it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next();
    }

    private static String wrong(String code) {
        // Returns a six-digit code that always differs from the real one, for example a real code
        // of 482913 gives 000000, and a real 000000 gives 111111.
        return "000000".equals(code) ? "111111" : "000000";
    }

    private static void tick(Activity a, int id) {
        ((CheckBox) a.findViewById(id)).setChecked(true);
    }

    private static Intent nextIs(Class<?> type) {
        Intent i = next();
        // If nothing was started, i is null and the test stops with a NullPointerException rather
        // than an assertion message.
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    private static String text(Dialog d, int id) {
        // Searches the dialog's own window, because dialog views are not inside any activity's
        // view tree.
        return text(d.getWindow().getDecorView(), id);
    }

    private static void toastIs(String text) {
        // Only the most recent toast counts, so waiting ends once a later toast matches exactly;
        // an earlier match that was already replaced never counts.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String sms(String mobile, String event) {
        // The store records a code as soon as the app requests it, so tests read the code back
        // here instead of receiving it; the second lookup returns the latest one.
        waitFor(() -> server.store().smsCode(mobile, event) != null);
        return server.store().smsCode(mobile, event);
    }

    private JsonObject user(String mobile) {
        List<JsonObject> rows = server.store().where("users", "mobile", mobile);
        // Returns the first matching row, or null when none exists, as after an account is
        // deleted.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static int uid() {
        // Reads the saved uid with 0 as the default; the tests treat 0 as logged out.
        return BaseApplication.get("uid", 0);
    }

    private static Dialog dialog() {
        // This is whichever dialog was shown last, which can be an older one if the expected
        // dialog has not appeared.
        return ShadowDialog.getLatestDialog();
    }

    private LoginActivity loginScreen() {
        LoginActivity login = open(LoginActivity.class, null);
        // Login and registration are refused until this agreement box is ticked, as
        // logInWithPassword shows.
        tick(login, R.id.login_cbx1);
        return login;
    }

    @Test
    public void registerAnAccount() {
        LoginActivity login = loginScreen();
        click(login, R.id.login_reg);
        RegisterActivity reg = open(RegisterActivity.class, next());
        type(reg, R.id.register_phone, "13800000000");
        click(reg, R.id.register_vcode_tv);
        // 13800000000 is the number the other tests log in with as user 1, so asking for a code
        // for it is refused.
        toastIs("该手机号已被注册");

        type(reg, R.id.register_phone, "13700000001");
        click(reg, R.id.register_vcode_tv);
        String code = sms("13700000001", AppConfig.GET_CODE_TYPE_REG);
        toastIs("验证码已发送");
        type(reg, R.id.register_pwd, "secret1");
        type(reg, R.id.register_re_pwd, "secret1");
        // The invite field takes a user id; the new row's invite_id is checked against it below.
        type(reg, R.id.register_invite, "1");
        click(reg, R.id.register_btn);
        // With the agreement box unticked, the form is rejected before the code or passwords are
        // checked.
        toastIs("请阅读并同意用户协议和隐私协议");
        tick(reg, R.id.register_cbx1);
        type(reg, R.id.register_vcode, wrong(code));
        click(reg, R.id.register_btn);
        toastIs("验证码不正确");

        type(reg, R.id.register_vcode, code);
        type(reg, R.id.register_re_pwd, "secret2");
        click(reg, R.id.register_btn);
        toastIs("两次输入的密码不一致");
        type(reg, R.id.register_re_pwd, "secret1");
        click(reg, R.id.register_btn);
        // A non-zero uid shows that the server reply was handled and the login was saved.
        waitFor(() -> uid() != 0);
        JsonObject u = user("13700000001");
        assertEquals(u.get("id").getAsInt(), uid());
        assertEquals(Store.hash("secret1"), u.get("password").getAsString());
        assertEquals(1, u.get("invite_id").getAsInt());
        assertEquals(u.get("nickname").getAsString(), BaseApplication.get("username", ""));
        Intent main = nextIs(MainActivity.class);
        // The clear-task flag removes the login and register screens, so Back cannot return to
        // them.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // a birthday never set is asked for
        ucenter(open(MainActivity.class, null));
        // For a user with no birthday, the account tab saves the text "null", and EditActivity
        // then shows its date prompt.
        waitFor(() -> "null".equals(BaseApplication.get("birthday", "")));
        assertEquals("请选择日期", text(open(EditActivity.class, null), R.id.edit_date));
    }

    @Test
    public void logInWithPassword() {
        LoginActivity login = open(LoginActivity.class, null);
        // Clicking login_cbx2 puts the screen in password mode, so login_code then takes the
        // password.
        click(login, R.id.login_cbx2);
        type(login, R.id.login_phone, "13800000000");
        type(login, R.id.login_code, "123456");
        click(login, R.id.login_btn);
        toastIs("请阅读并同意隐私协议");

        tick(login, R.id.login_cbx1);
        type(login, R.id.login_code, "654321");
        click(login, R.id.login_btn);
        toastIs("密码错误");
        // A rejected login leaves uid at 0.
        assertEquals(0, uid());

        type(login, R.id.login_code, "123456");
        click(login, R.id.login_btn);
        waitFor(() -> uid() == 1);
        assertEquals("13800000000", BaseApplication.get("mobile", ""));
        assertEquals("米仓小主", BaseApplication.get("nickname", ""));
        // The saved token must resolve on the server to user 1, which shows the app stored the
        // token the server issued.
        assertEquals(1, server.store().userByToken(BaseApplication.get("token", "")).get("id").getAsInt());
        nextIs(MainActivity.class);
    }

    @Test
    public void logInWithSmsCode() {
        LoginActivity login = loginScreen();
        click(login, R.id.login_code_tv);
        // An empty phone field is refused before any code is requested.
        toastIs("手机号不能为空");
        type(login, R.id.login_phone, "13900000000");
        click(login, R.id.login_code_tv);
        String code = sms("13900000000", AppConfig.GET_CODE_TYPE_LOGIN);
        toastIs("验证码已发送");
        // The send button stays disabled after a code has been sent.
        assertFalse(login.findViewById(R.id.login_code_tv).isEnabled());

        type(login, R.id.login_code, wrong(code));
        click(login, R.id.login_btn);
        toastIs("验证码不正确");
        type(login, R.id.login_code, code);
        click(login, R.id.login_btn);
        // The test expects 13900000000 to be an existing account with id 2.
        waitFor(() -> uid() == 2);
        nextIs(MainActivity.class);
    }

    /** What WeChat sends back to the app's WXEntryActivity after the user allows the login. */
    private static Intent weChatReply(String authCode) {
        // Serialises the response into a bundle and sends it through the SDK's MMessageActV2
        // channel, so WXEntryActivity receives the same intent format a real reply would have. The
        // started intent is then taken from the queue and returned instead of being launched.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = authCode;
        // An errCode of 0 is ERR_OK, the only case in which WXEntryActivity posts the code.
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = b;
        // send returns false when it cannot deliver the arguments, and the assertion makes that
        // failure show up here.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        return next();
    }

    @Test
    public void logInWithWeChatAndBindAPhone() {
        LoginActivity login = loginScreen();
        click(login, R.id.login_wx);
        // Tapping the WeChat button starts an activity in WeChat's package; it is only checked and
        // removed from the queue.
        assertEquals("com.tencent.mm", next().getComponent().getPackageName());
        open(WXEntryActivity.class, weChatReply("wx-auth-1"));
        // The next screen is started only after the auth code has been exchanged with the server,
        // so the test waits for it.
        Intent bind = awaitNext();
        // A WeChat account that is not linked to any user leads to the register screen in bind
        // mode.
        assertEquals("绑定手机号", bind.getStringExtra("title"));
        RegisterActivity reg = open(RegisterActivity.class, bind);
        assertEquals("绑定手机号", text(reg, R.id.register_title));
        // Bind mode hides the password field and asks only for the phone number and SMS code.
        assertEquals(View.GONE, reg.findViewById(R.id.register_pwd).getVisibility());
        type(reg, R.id.register_phone, "13700000002");
        click(reg, R.id.register_vcode_tv);
        String code = sms("13700000002", AppConfig.GET_CODE_TYPE_MOBILEBIND);
        tick(reg, R.id.register_cbx1);
        type(reg, R.id.register_vcode, code);
        click(reg, R.id.register_btn);
        waitFor(() -> uid() != 0);
        JsonObject u = user("13700000002");
        // The openid from the bind intent is stored on the new user row, which is how the next
        // WeChat login finds the account.
        assertEquals(bind.getStringExtra("openid"), u.get("openid").getAsString());
        assertEquals(bind.getStringExtra("nickname"), BaseApplication.get("nickname", ""));
        nextIs(MainActivity.class);

        // the same WeChat account logs straight in next time
        MyApplication.cleanLoginInfo();
        // Login info was cleared, so the same auth code must lead straight to this user's id with
        // no bind screen.
        open(WXEntryActivity.class, weChatReply("wx-auth-1"));
        waitFor(() -> uid() == u.get("id").getAsInt());
        nextIs(MainActivity.class);
    }

    /** Types a wrong, then the sent code; returns the screen it leads to. */
    private Intent enterCode(CodeActivity codeScreen, String mobile, String event) {
        // Waiting for the number to appear on screen means the code request has completed. The
        // screen has no submit button, and typing the correct code makes it finish on its own.
        String code = sms(mobile, event);
        waitFor(() -> text(codeScreen, R.id.login_next_mobile).contains(mobile));
        type(codeScreen, R.id.code_edit, wrong(code));
        toastIs("验证码不正确");
        type(codeScreen, R.id.code_edit, code);
        waitFor(codeScreen::isFinishing);
        return next();
    }

    @Test
    public void resetAForgottenPassword() {
        LoginActivity login = loginScreen();
        // Password mode is switched on before the forgot-password link is used.
        click(login, R.id.login_cbx2);
        click(login, R.id.login_forget_pwd);
        // The forgot-password link needs a phone number to send the code to.
        toastIs("请先输入手机号");
        type(login, R.id.login_phone, "13800000000");
        click(login, R.id.login_forget_pwd);
        CodeActivity code = open(CodeActivity.class, next());
        AlterPwdActivity alter = open(AlterPwdActivity.class, enterCode(code, "13800000000", AppConfig.GET_CODE_TYPE_RESET));
        type(alter, R.id.alter_pwd, "newpass1");
        type(alter, R.id.alter_re_pwd, "newpass2");
        click(alter, R.id.alter_pwd_btn);
        toastIs("两次密码输入不一致");
        type(alter, R.id.alter_re_pwd, "newpass1");
        click(alter, R.id.alter_pwd_btn);
        toastIs("密码修改成功，请重新登录");
        assertEquals(Store.hash("newpass1"), user("13800000000").get("password").getAsString());
        // After a reset, the app returns to the login screen instead of logging the user in.
        nextIs(LoginActivity.class);
    }

    @Test
    public void resetCodeIsRefusedForAnUnknownNumber() {
        // The code screen is opened directly with the extras it reads, skipping the login screen.
        open(CodeActivity.class, new Intent(RuntimeEnvironment.getApplication(), CodeActivity.class)
                .putExtra("event", AppConfig.GET_CODE_TYPE_RESET).putExtra("mobile", "13700000009"));
        toastIs("该手机号未注册");
        // For an unregistered number, no code is recorded at all.
        assertNull(server.store().smsCode("13700000009", AppConfig.GET_CODE_TYPE_RESET));
    }

    private SafeActivity safeScreen() {
        // login comes from the base class and signs in as this user before the settings screens
        // open.
        login("13800000000");
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.setting_safe);
        return open(SafeActivity.class, next());
    }

    @Test
    public void logOut() {
        login("13800000000");
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.setting_info);
        EditActivity edit = open(EditActivity.class, next());
        click(edit, R.id.edit_logout);
        // Logging out takes effect only after the custom dialog's confirm button is clicked.
        click(dialog().findViewById(R.id.custom_dialog_confirm));
        assertEquals(0, uid());
        assertEquals("已退出当前账户", ShadowToast.getTextOfLatestToast());
        nextIs(LoginActivity.class);
    }

    @Test
    public void deleteTheAccount() {
        SafeActivity safe = safeScreen();
        click(safe, R.id.safe_destroy);
        click(dialog().findViewById(R.id.custom_dialog_confirm));
        toastIs("注销成功");
        // Deleting the account removes the server row as well as clearing the local login.
        assertNull(user("13800000000"));
        assertEquals(0, uid());
        assertTrue((nextIs(LoginActivity.class).getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void changeTheLoginPassword() {
        SafeActivity safe = safeScreen();
        // The old token is kept so the test can show that the server drops it once the password
        // changes.
        String oldToken = BaseApplication.get("token", "");
        click(safe, R.id.safe_pwd);
        CodeActivity code = open(CodeActivity.class, next());
        String first = sms("13800000000", AppConfig.GET_CODE_TYPE_RESET);
        waitFor(() -> text(code, R.id.login_next_mobile).contains("13800000000"));
        // Advancing the main looper by 60 seconds runs the resend countdown to its end, after
        // which the button reads 重新发送.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", text(code, R.id.login_next_resend));
        click(code, R.id.login_next_resend);
        // A resend must store a new code in place of the first one and restart the countdown text.
        waitFor(() -> !first.equals(server.store().smsCode("13800000000", AppConfig.GET_CODE_TYPE_RESET))
                && text(code, R.id.login_next_resend).contains("秒后重新发送"));
        AlterPwdActivity alter = open(AlterPwdActivity.class, enterCode(code, "13800000000", AppConfig.GET_CODE_TYPE_RESET));
        type(alter, R.id.alter_pwd, "changed1");
        type(alter, R.id.alter_re_pwd, "changed1");
        click(alter, R.id.alter_pwd_btn);
        toastIs("密码修改成功，请重新登录");
        assertEquals(Store.hash("changed1"), user("13800000000").get("password").getAsString());
        // The old token no longer resolves and the local uid is cleared, so the user has to log in
        // again.
        assertNull(server.store().userByToken(oldToken));
        assertEquals(0, uid());
        nextIs(LoginActivity.class);
    }

    @Test
    public void changeTheBoundMobile() {
        SafeActivity safe = safeScreen();
        click(safe, R.id.safe_phone);
        // Tapping the phone entry first opens a dialog that asks for the login password.
        Dialog pwd = dialog();
        EditText pwdEt = pwd.findViewById(R.id.pwd_dialog_edit);
        pwdEt.setText("111111");
        click(pwd.findViewById(R.id.pwd_dialog_submit));
        toastIs("登录密码错误");
        // A wrong password starts no screen.
        assertNull(next());
        pwdEt.setText("123456");
        click(pwd.findViewById(R.id.pwd_dialog_submit));
        // The password is checked with the server first, so the next screen arrives
        // asynchronously.
        AlterMobileActivity alter = open(AlterMobileActivity.class, awaitNext());

        type(alter, R.id.alter_mobile, "13900000000");
        click(alter, R.id.alter_code_tv);
        // 13900000000 belongs to another user, so it cannot become user 1's mobile.
        toastIs("该手机号已被注册");
        type(alter, R.id.alter_mobile, "13700000003");
        click(alter, R.id.alter_code_tv);
        String code = sms("13700000003", AppConfig.GET_CODE_TYPE_CHANGEMOBILE);
        type(alter, R.id.alter_code, code);
        click(alter, R.id.alter_mobile_btn);
        toastIs("修改成功");
        // User 1's row is updated in place with the new mobile, and the session is ended.
        assertEquals("13700000003", server.store().find("users", 1).get("mobile").getAsString());
        assertEquals(0, uid());
        nextIs(LoginActivity.class);
    }

    @Test
    public void setThePaymentPassword() {
        SafeActivity safe = safeScreen();
        click(safe, R.id.safe_pwd_pay);
        CodeActivity code = open(CodeActivity.class, next());
        Intent pay = enterCode(code, "13800000000", AppConfig.GET_CODE_TYPE_SETPAY);
        AlterPayPwdActivity alter = open(AlterPayPwdActivity.class, pay);
        type(alter, R.id.new_pwd, "12345");
        type(alter, R.id.re_new_pwd, "12345");
        click(alter, R.id.alter_pwd_btn);
        // 12345 has five digits and is rejected; the payment password must be exactly six digits.
        toastIs("支付密码为6位数字");
        type(alter, R.id.new_pwd, "654321");
        type(alter, R.id.re_new_pwd, "654321");
        click(alter, R.id.alter_pwd_btn);
        toastIs("支付密码设置成功");
        assertEquals(Store.hash("654321"), user("13800000000").get("pay_password").getAsString());
        // The screen closes itself after a short delay, so the clock is advanced one second before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(alter.isFinishing());
    }

    @Test
    public void editTheProfile() throws Exception {
        login("13800000000");
        // A saved gender of 1 must select the second radio button; selecting the first one later
        // saves 0.
        BaseApplication.set("gender", 1);
        SettingActivity setting = open(SettingActivity.class, null);
        click(setting, R.id.setting_info);
        EditActivity edit = open(EditActivity.class, next());
        assertTrue(((RadioButton) edit.findViewById(R.id.edit_rbtn2)).isChecked());

        // A nickname of only a space counts as empty.
        type(edit, R.id.edit_uname, " ");
        click(edit, R.id.edit_submit);
        toastIs("昵称不能为空");

        click(edit, R.id.edit_uphoto);
        // The avatar picker is started for a result, and its answer is fed back with receiveResult
        // below.
        Intent picker = shadowOf(edit).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("avatar", ".png");
        // A small temporary file is given as both the picked path and the cropped path, so
        // whichever path the screen uploads exists.
        Files.write(png.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        LocalMedia media = new LocalMedia();
        media.setPath(png.getPath());
        media.setCut(true);
        media.setCutPath(png.getPath());
        media.setMimeType("image/png");
        shadowOf(edit).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));

        type(edit, R.id.edit_uname, "新昵称");
        type(edit, R.id.edit_sign, "喜欢苹果");
        click(edit, R.id.edit_date);
        DatePickerDialog date = (DatePickerDialog) dialog();
        // DatePicker months start at zero, so month 0 is January and the field shows 1995-01-02.
        date.updateDate(1995, 0, 2);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1995-01-02", text(edit, R.id.edit_date));
        ((RadioButton) edit.findViewById(R.id.edit_rbtn1)).setChecked(true);
        click(edit, R.id.edit_submit);
        toastIs("保存成功");

        JsonObject u = user("13800000000");
        assertEquals("新昵称", u.get("nickname").getAsString());
        assertEquals("喜欢苹果", u.get("bio").getAsString());
        assertEquals("1995-01-02", u.get("birthday").getAsString());
        assertEquals(0, u.get("gender").getAsInt());
        // The server stores an uploaded avatar path, and the app caches the same value it
        // received.
        assertTrue(u.get("avatar").getAsString().contains("/uploads/avatar/"));
        assertEquals(u.get("avatar").getAsString(), BaseApplication.get("avatar", ""));
    }

    @Test
    public void appSettings() {
        login("13800000000");
        // Recommendations start switched on, so one click turns them off.
        BaseApplication.set("recommend_switch", 1);
        SettingActivity setting = open(SettingActivity.class, null);
        CompoundButton sw = setting.findViewById(R.id.setting_switch);
        assertTrue(sw.isChecked());
        click(sw);
        toastIs("已关闭个性化推荐");
        // Turning the switch off must reach the server's user row, not only the local value.
        assertEquals(0, user("13800000000").get("recommend_switch").getAsInt());

        click(setting, R.id.setting_cache);
        assertTrue(dialog().isShowing());
        // Clearing the cache shows a dialog; running the clock forward two seconds lets it close
        // and the result toast appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog().isShowing());
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());

        click(setting, R.id.setting_version_ll);
        AboutActivity about = open(AboutActivity.class, next());
        assertEquals("V1.0.9", text(about, R.id.about_version));
        click(about, R.id.about_check);
        toastIs("已是最新版本");
        // Raising the server's android_version above the app's 1.0.9 makes the next check offer an
        // update dialog.
        server.store().where("config", "name", "android_version").get(0).addProperty("value", "1.1.0");
        click(about, R.id.about_check);
        waitFor(() -> dialog().findViewById(R.id.custom_dialog_content) != null
                && text(dialog(), R.id.custom_dialog_content).startsWith("发现新版本 V1.1.0"));
    }

    /** The account tab's view; drops what the other tabs started. */
    private View ucenter(MainActivity main) {
        // A one-slot array lets the lambda store the view it finds.
        View[] v = new View[1];
        waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FragmentUcenter) v[0] = f.getView();
            }
            return v[0] != null;
        });
        while (next() != null) continue;
        return v[0];
    }

    @Test
    public void accountCentre() {
        login("13800000000");
        // One waitpay order and two waitsend orders give a total of 3 with status badges of 1 and
        // 2.
        for (String status : new String[]{"waitpay", "waitsend", "waitsend"}) {
            JsonObject o = new JsonObject();
            o.addProperty("user_id", 1);
            o.addProperty("status", status);
            server.store().insert("orders", o);
        }
        View v = ucenter(open(MainActivity.class, null));
        waitFor(() -> "米仓小主".equals(text(v, R.id.fg_ucenter_uname)));
        assertEquals("3", text(v, R.id.fg_ucenter_order));
        assertEquals("1", text(v, R.id.fg_ucenter_order_tv1_num));
        assertEquals("2", text(v, R.id.fg_ucenter_order_tv2_num));
        // No order has the third status, so its badge is hidden instead of showing 0.
        assertEquals(View.GONE, v.findViewById(R.id.fg_ucenter_order_tv3_num).getVisibility());
        assertEquals("1000.00", text(v, R.id.fg_ucenter_balance));
        assertEquals("2600", text(v, R.id.fg_ucenter_score));
        assertEquals("2", text(v, R.id.fg_ucenter_footprint));
        assertEquals(1, (int) BaseApplication.get("recommend_switch", 0));
        assertEquals("1990-05-20", BaseApplication.get("birthday", ""));
        RecyclerView likes = v.findViewById(R.id.fg_ucenter_rv);
        waitFor(() -> likes.getAdapter().getItemCount() > 0);

        click(v.findViewById(R.id.fg_ucenter_setting));
        nextIs(SettingActivity.class);
        MyGridView menu = v.findViewById(R.id.fg_ucenter_icon_gv);
        // Grid item 9 opens the invited-friends list.
        menu.performItemClick(null, 9, 9);
        nextIs(FriendActivity.class);
    }

    @Test
    public void accountCentreExpiredAndLoggedOut() {
        // This fakes a saved login whose token the server does not recognise.
        BaseApplication.set("uid", 1);
        BaseApplication.set("token", "gone");
        View expired = ucenter(open(MainActivity.class, null));
        // The failed profile request logs the app out, so the uid drops to 0 and the name field
        // asks the user to log in.
        waitFor(() -> "立即登录".equals(text(expired, R.id.fg_ucenter_uname)));
        assertEquals(0, uid());

        View v = ucenter(open(MainActivity.class, null));
        assertEquals("登录/注册", text(v, R.id.fg_ucenter_uname));
        ((MyGridView) v.findViewById(R.id.fg_ucenter_icon_gv)).performItemClick(null, 0, 0);
        assertEquals("您尚未登录，请先登录", text(dialog(), R.id.custom_dialog_content));
        click(v.findViewById(R.id.fg_ucenter_uname));
        nextIs(LoginActivity.class);
    }

    @Test
    public void invitedFriendsAndPoster() {
        login("13800000000");
        FriendActivity friends = open(FriendActivity.class, null);
        // The test expects user 1 to have exactly one invited friend.
        waitFor(() -> "1".equals(text(friends, R.id.friend_p_num)));
        RecyclerView list = friends.findViewById(R.id.friend_rv);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("0", text(friends, R.id.friend_score_coming));

        click(friends, R.id.friend_btn);
        InvitationActivity poster = open(InvitationActivity.class, next());
        // The poster is ready once the empty layout is hidden.
        waitFor(() -> poster.findViewById(R.id.empty_layout).getVisibility() == View.GONE);
        // the gallery's first new row takes the saved picture
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        ShadowContentResolver media = shadowOf(RuntimeEnvironment.getApplication().getContentResolver());
        // An output stream is registered for the gallery row that saving creates, so the test can
        // check that image bytes were written.
        media.setNextDatabaseIdForInserts(0);
        media.registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), gallery);
        click(poster, R.id.invitation_btn2);
        toastIs("保存成功");
        assertTrue(gallery.size() > 0);
    }
}
