/*
 * Sends a contact report through RequestApi.reportContact, combining the caller's login id and
 * content with the token, the channel id and fields inherited from StatisticsModel. The two
 * methods differ only in the URL they post to. Each one runs the Retrofit call synchronously with
 * execute(), so it blocks the calling thread. Each returns null when anything in building or
 * sending the request throws.
 */
package com.lanterel.toutiao.business.live.actions;

import android.content.Context;
import android.util.Base64;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.common.domain.interactor.token.TokenManager;
import com.lanterel.toutiao.common.domain.model.ContactResponseInfo;
import com.lanterel.toutiao.common.domain.model.StatisticsModel;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.config.ApiConstants;

import retrofit2.Response;

public class ContactReporter extends StatisticsModel {

    public ContactReporter(Context context) {
        super(context);
    }

    /**
     * Blocks until the server answers. Returns null if content is null (getBytes throws and is
     * caught) or if the call fails; otherwise returns the Retrofit response, whatever its status
     * code.
     */
    public Response<ContactResponseInfo> sendContact(String loginId, String content) {
        Response<ContactResponseInfo> response = null;
        try {
            String url = ApiConstants.CONTACT_URL;
            RequestApi requestApi = ApiClient.createApiService(RequestApi.class);

            // A null or empty ttloginid is sent as an empty uid.
            String uid = StringUtils.isEmpty(ttloginid) ? "" : ttloginid;

            String token = TokenManager.getInstance().getToken();
            String imei = ime;
            String channelId = AppConfig.channelId;
            // Base64 of the content; the form encoding escapes its '+'
            String softStore = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
            // Base64.DEFAULT output includes line breaks, so softStore carries them, while the raw
            // content is also sent as its own field.
            response = requestApi.reportContact(url, uid, loginId, content, token, imei, channelId, softType, softName, appqid, apptypeid, ver, osType, appver, device, softStore).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Sends the same request as sendContact but posts it to CONTACT_SECONDARY_URL. The same
     * null-on-failure rule applies.
     */
    public Response<ContactResponseInfo> sendContactSecondary(String loginId, String content) {
        Response<ContactResponseInfo> response = null;
        try {
            String url = ApiConstants.CONTACT_SECONDARY_URL;
            RequestApi requestApi = ApiClient.createApiService(RequestApi.class);

            String uid = StringUtils.isEmpty(ttloginid) ? "" : ttloginid;

            String token = TokenManager.getInstance().getToken();
            String imei = ime;
            String channelId = AppConfig.channelId;
            // Base64 of the content; the form encoding escapes its '+'
            String softStore = Base64.encodeToString(content.getBytes(), Base64.DEFAULT);
            response = requestApi.reportContact(url, uid, loginId, content, token, imei, channelId, softType, softName, appqid, apptypeid, ver, osType, appver, device, softStore).execute();
        } catch (Exception e) {
            // Failures are only printed, so callers must treat a null return as a failed send.
            e.printStackTrace();
        }
        return response;
    }
}
