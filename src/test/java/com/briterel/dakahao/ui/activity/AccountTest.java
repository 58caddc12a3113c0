package com.briterel.dakahao.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.briterel.dakahao.AppTest;
import com.briterel.dakahao.R;
import com.briterel.dakahao.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.Users;

public class AccountTest extends AppTest {

    private static final String PHONE = "13800000001";

    private LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private static void logIn(LoginActivity login, String phone, String pass) {
        type(login, R.id.login_phone_ed, phone);
        type(login, R.id.login_pwd_ed, pass);
        click(login.findViewById(R.id.login_now_btn));
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = loginScreen();
        click(login.findViewById(R.id.login_register));
        RegisterActivity register = next(login, RegisterActivity.class);
        type(register, R.id.register_phone_ed, PHONE);
        click(register.findViewById(R.id.register_code_btn));
        type(register, R.id.register_code_ed, String.valueOf(server.users.smsCode(PHONE)));
        click(register.findViewById(R.id.register_btn));
        SetPwdActivity setPwd = next(register, SetPwdActivity.class);
        type(setPwd, R.id.setpwd_ed, "secret1");
        click(setPwd.findViewById(R.id.setpwd_btn));
        assertEquals("secret1", server.users.byPhone(PHONE).pass);

        LoginActivity again = next(setPwd, LoginActivity.class);
        logIn(again, PHONE, "secret1");
        String cookie = SharedPreferencesUtil.getInstance().getString("cookie");
        assertEquals(PHONE, server.users.bySession(cookie).phone);
        assertEquals(server.users.byPhone(PHONE).uname, SharedPreferencesUtil.getInstance().getString("username"));
    }

    @Test
    public void wrongPasswordIsRefused() {
        server.users.add(PHONE, "secret1");
        LoginActivity login = loginScreen();
        logIn(login, PHONE, "secret2");
        assertEquals("手机号或者密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(SharedPreferencesUtil.getInstance().getString("cookie"));
    }
}
