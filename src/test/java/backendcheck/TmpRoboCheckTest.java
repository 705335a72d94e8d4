package backendcheck;

import static org.junit.Assert.*;
import android.os.Looper;
import backend.Backend;
import com.alibaba.fastjson.JSONObject;
import com.hc.posalliance.retrofit.*;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class, sdk = 35)
public class TmpRoboCheckTest {
    @Test
    public void mainLooper() throws Exception {
        Backend.start();
        final String[] got = new String[2];
        ApiClient.retrofit().create(ApiStores.class).loadLogin("1", "2")
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new ApiCallback<JSONObject>() {
                public void onSuccess(JSONObject m) { got[0] = m.getString("msg") + " main=" + (Looper.myLooper() == Looper.getMainLooper()); }
                public void onFailure(String msg) { got[1] = msg; }
            });
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && got[1] == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        System.out.println("RESULT " + got[0] + " / " + got[1] + " requests=" + Backend.requests());
        assertNotNull(got[0]);
        Backend.stop();
    }
}
