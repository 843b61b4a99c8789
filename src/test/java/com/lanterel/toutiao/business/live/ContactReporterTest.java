/*
 * Sends a contact message through ContactReporter to the stub server and expects the reply code
 * "200", which the stub returns when it finds the content in the Base64 copy it receives.
 */
package com.lanterel.toutiao.business.live;

import com.lanterel.toutiao.StubApi;
import com.lanterel.toutiao.business.live.actions.ContactReporter;
import com.lanterel.toutiao.common.domain.model.ContactResponseInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit2.Response;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ContactReporterTest {

    @Test
    public void theServerFindsTheContentInItsBase64Copy() throws Exception {
        StubApi.start();
        // Long enough for Base64.DEFAULT to wrap, and its Base64 holds a '+'.
        String content = "主播你好，我想合作，请联系我的微信号 abc~~~ 或者电话 13800000000，谢谢！";
        // sendContact returns the Retrofit Response directly, so its body is read without any
        // waiting.
        Response<ContactResponseInfo> response = new ContactReporter(RuntimeEnvironment.getApplication()).sendContact("room1", content);
        assertEquals("200", response.body().code);
    }
}
