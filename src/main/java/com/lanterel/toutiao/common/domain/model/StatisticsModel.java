/*
 * Gathers app and account identifiers for statistics requests from DataParamUtils and
 * AppConstants. It also joins the values of a list of name-value pairs into one tab-separated
 * string. The constructor fills every field by calling refreshAccountInfo, so a new instance
 * already holds the values current at creation. The fields are protected, so subclasses read them
 * directly rather than through getters.
 */
package com.lanterel.toutiao.common.domain.model;

import android.content.Context;

import com.lanterel.toutiao.config.AppConstants;
import com.lanterel.toutiao.utils.DataParamUtils;

import org.apache.http.NameValuePair;

import java.util.List;

/**
 * The app and account fields that statistics requests carry.
 */
public class StatisticsModel {

    protected String qid;
    protected String ime;
    protected String softType;
    protected String softName;
    protected String osType;
    protected String appqid;
    protected String apptypeid;
    protected String ver;
    protected String ttloginid;
    protected String appver;
    protected String androidID;
    protected String device;

    /**
     * context is not used. Every value comes from the static helpers that refreshAccountInfo
     * calls.
     */
    public StatisticsModel(Context context) {
        refreshAccountInfo();
    }

    /**
     * Reads the fields again, since the logged-in account may have changed.
     */
    public void refreshAccountInfo() {
        qid = DataParamUtils.getQid();
        ime = DataParamUtils.getImei();
        // softType, softName and apptypeid all take the same apiId value, just as ver and appver
        // both take vernum.
        softType = AppConstants.apiId;
        softName = AppConstants.apiId;
        osType = "Android";
        // appqid reads the same source as qid, so the two always agree after a refresh.
        appqid = DataParamUtils.getQid();
        apptypeid = AppConstants.apiId;
        ver = AppConstants.vernum;
        ttloginid = DataParamUtils.getTtloginid();
        appver = AppConstants.vernum;
        androidID = DataParamUtils.getAndroidId();
        // Copies androidID, so it must come after the line that assigns androidID. Placed earlier,
        // it would keep the previous or null value.
        device = androidID;
    }

    /**
     * The values joined with tabs in the given order (a missing value as "null"), the way the
     * app's own statistics fields travel.
     */
    public String getParamsByCustomTABType(List<NameValuePair> params) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            // A tab goes before every value except the first, so there is no trailing separator.
            // For example, values a, b and c give "a\tb\tc", one value gives just that value, and
            // an empty list gives "".
            if (i > 0) {
                sb.append('\t');
            }
            sb.append(params.get(i).getValue());
        }
        return sb.toString();
    }
}
