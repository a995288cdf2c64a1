/*
 * Calls MyLoader requests against the shop server from JobTestBase and checks the parsed answers:
 * SMS-code registration, password login, and that user info needs the stored token. It also checks
 * the code and message ExceptionHandle gives each kind of error. Every request goes through await,
 * which collects either the value or the error and drives the main looper until one arrives.
 */
package com.cybevo.jinmicang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.http.RetrofitManager;
import com.cybevo.jinmicang.model.RegisterModel;
import com.cybevo.jinmicang.model.UcenterModel;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import org.junit.Test;

import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

/** MyLoader against the server stand-in, the token it sends, and ExceptionHandle's codes. */
public class NetworkTest extends JobTestBase {

    /** Subscribes and runs the main looper until the value or the error arrives; returns it. */
    private static Object await(Observable<?> observable) {
        // The same setter takes both the value and the error, so callers tell them apart by type,
        // for example an HttpException versus a model.
        AtomicReference<Object> result = new AtomicReference<>();
        observable.subscribe(result::set, result::set);
        // Answers are delivered on the main looper, so it must be idled for the result to be set.
        waitFor(() -> result.get() != null);
        return result.get();
    }

    @Test
    public void registersWithTheSmsCodeThenLogsInByPassword() {
        String mobile = "13700000001";
        Map<String, Object> codeParams = new HashMap<>();
        codeParams.put("mobile", mobile);
        codeParams.put("event", AppConfig.GET_CODE_TYPE_REG);
        JsonObject sent = (JsonObject) await(new MyLoader().getCode(codeParams));
        // A code of 1 in the answer means the SMS code was sent.
        assertEquals(1, sent.get("code").getAsInt());
        // Reads the code the server stored for this mobile and event, since the test has no phone
        // to receive it.
        String code = server.store().smsCode(mobile, AppConfig.GET_CODE_TYPE_REG);
        assertNotNull(code);

        Map<String, Object> reg = new HashMap<>();
        reg.put("mobile", mobile);
        // Always picks a code different from the real one: if the real code is 000000 it sends
        // 111111, otherwise 000000.
        reg.put("code", "000000".equals(code) ? "111111" : "000000");
        reg.put("invite_id", "");
        reg.put("password", "abc123");
        RegisterModel wrongCode = (RegisterModel) await(new MyLoader().register(reg));
        assertEquals(0, wrongCode.getCode());
        assertEquals("验证码不正确", wrongCode.getMsg());

        reg.put("code", code);
        RegisterModel registered = (RegisterModel) await(new MyLoader().register(reg));
        assertEquals(1, registered.getCode());
        RegisterModel.DataBean.UserinfoBean info = registered.getData().getUserinfo();
        assertEquals(mobile, info.getMobile());
        assertFalse(info.getToken().isEmpty());
        // Registering adds exactly one user row for this mobile.
        assertEquals(1, server.store().where("users", "mobile", mobile).size());

        RegisterModel loggedIn = (RegisterModel) await(new MyLoader().loginByPwd(mobile, "abc123"));
        assertEquals(1, loggedIn.getCode());
        // Logging in by password returns the same user id that registration created.
        assertEquals(info.getUser_id(), loggedIn.getData().getUserinfo().getUser_id());

        // A password that differs by one character is refused, with code 0 and the server's
        // message.
        RegisterModel wrong = (RegisterModel) await(new MyLoader().loginByPwd(mobile, "abc124"));
        assertEquals(0, wrong.getCode());
        assertEquals("密码错误", wrong.getMsg());
    }

    @Test
    public void theStoredTokenIsSentOnceLoggedIn() {
        Object before = await(new MyLoader().getUserInfo());
        // With no token stored, the request fails with a 401 HttpException on the error path
        // rather than returning a model.
        assertTrue(before instanceof HttpException);
        assertEquals(401, ((HttpException) before).code());
        // ExceptionHandle keeps the HTTP status as its code.
        assertEquals(401, ExceptionHandle.handleException((Throwable) before).code);

        // as LoginActivity.loadLogin stores the answer of the password login
        RegisterModel.DataBean.UserinfoBean info =
                ((RegisterModel) await(new MyLoader().loginByPwd("13800000000", "123456"))).getData().getUserinfo();
        // Stores the uid and token the way login does, so the next request carries them.
        BaseApplication.set("uid", info.getUser_id());
        BaseApplication.set("token", info.getToken());
        UcenterModel user = (UcenterModel) await(new MyLoader().getUserInfo());
        assertEquals(1, user.getCode());
        assertEquals(server.store().where("users", "mobile", "13800000000").get(0).get("nickname").getAsString(),
                user.getData().getUserinfo().getNickname());
    }

    @Test
    public void exceptionHandleGivesEachKindOfErrorItsCode() throws Exception {
        HttpException http = new HttpException(Response.error(404,
                ResponseBody.create(MediaType.parse("text/plain"), "")));
        // Any HTTP error keeps its status as the code and gets the generic network-error message.
        assertEquals(404, ExceptionHandle.handleException(http).code);
        assertEquals("网络错误", ExceptionHandle.handleException(http).message);
        // Parse errors map to 1001, timeouts to 1006, and any other exception to 1000.
        assertEquals(1001, ExceptionHandle.handleException(new JsonParseException("x")).code);
        assertEquals(1006, ExceptionHandle.handleException(new SocketTimeoutException()).code);
        assertEquals(1000, ExceptionHandle.handleException(new IllegalStateException()).code);

        // a real connect error: the server's address points at a port nobody listens on
        int port;
        // Port 0 asks for a free port; the socket closes when the try block ends, so nothing
        // listens on that port afterwards.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        AppConfig.BASE_URL = "http://127.0.0.1:" + port + "/";
        // Cleared so the next request is built against the new address, just as startServer does
        // after setting BASE_URL.
        RetrofitManager.setGetInstance(null);
        Object error = await(new MyLoader().getUserInfo());
        assertTrue(error instanceof ConnectException);
        ExceptionHandle.ResponeThrowable connect = ExceptionHandle.handleException((Throwable) error);
        // The refused connection arrives as a ConnectException, which maps to 1002 with the
        // connection-failure message.
        assertEquals(1002, connect.code);
        assertEquals("连接失败", connect.message);
    }
}
