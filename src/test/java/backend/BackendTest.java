package backend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jalmetec.fsdesignateddrive.bean.UserBean;
import com.jalmetec.fsdesignateddrive.http.OkGoGo;
import com.jalmetec.fsdesignateddrive.net.ServiceUrl;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    private final Backend backend = new Backend(BackendState.seeded());
    private String base;

    @Before
    public void start() throws Exception {
        base = backend.start(0);
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Posts the login form as MainActivity does and waits for the body. */
    private String login(String userName, String pwd) throws InterruptedException {
        HashMap<String, String> hm = new HashMap<>();
        hm.put("userName", userName);
        hm.put("pwd", pwd);
        hm.put("IMEI", "device-1");
        final String[] got = new String[1];
        OkGoGo.getInstance().Post(base + ServiceUrl.login, hm, 1, (code, requestCode, result) -> got[0] = code + " " + result);
        for (int i = 0; i < 500 && got[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("200 ", got[0].substring(0, 4));
        return got[0].substring(4);
    }

    @Test
    public void loginAnswersTheDriverRecordOrTheRefusal() throws Exception {
        String right = login("driver01", "123456");
        UserBean bean = new Gson().fromJson(right.substring(1, right.length() - 1), UserBean.class);
        assertEquals("D20190001", bean.getDriverSysCode());
        assertEquals("device-1", bean.getIMEI());

        JSONObject wrong = JSONObject.parseObject(login("driver01", "654321"));
        assertEquals("false", wrong.getString("result"));
        assertEquals("密码错误", wrong.getString("message"));
    }
}
