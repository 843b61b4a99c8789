/*
 * Calls the reward requesters against the API server for a user logged in fresh by @Before. params
 * sends a fixed set of ad fields with a given IMEI and blocks until the subscriber has stored the
 * parsed response. The first test passes the returned sign into the status request, so the two
 * calls form one issue-then-query flow for the same customer id.
 */
package com.lanterel.toutiao.business.reward;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.business.reward.api.RewardParamsRequester;
import com.lanterel.toutiao.business.reward.api.RewardStatusRequester;
import com.lanterel.toutiao.business.reward.bean.RewardParamsResponseInfo;
import com.lanterel.toutiao.business.reward.bean.RewardStatusResponseInfo;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class RewardRequesterTest {

    @Before
    public void login() throws Exception {
        TestAccounts.loginNewUser();
    }

    /**
     * Stores the parsed response in the given reference and returns true. Callers poll the
     * reference for non-null because the response arrives asynchronously.
     */
    private static <T> BaseSubscriber<T> into(final AtomicReference<T> answer) {
        return new BaseSubscriber<T>() {
            @Override
            public boolean doInBackground(T t) {
                answer.set(t);
                return true;
            }
        };
    }

    private static RewardParamsResponseInfo params(String imei) throws Exception {
        AtomicReference<RewardParamsResponseInfo> answer = new AtomicReference<>();
        // The arguments are positional. The "945001" here is the adPlacementId the first test
        // expects back in the response.
        new RewardParamsRequester().requestRewardParams(imei, "1", "", "key1", "c1", "csj", "v1001", "945001", "12.5", "10", into(answer));
        TestAccounts.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void paramsIssueARewardForTheUserWhoseStatusIsHandedOver() throws Exception {
        RewardParamsResponseInfo issued = params("860000000000001");
        assertEquals("200", issued.code);
        assertEquals("945001", issued.data.adPlacementId);
        assertEquals(AccountUtils.getCustomerId(), issued.data.userId);

        AtomicReference<RewardStatusResponseInfo> status = new AtomicReference<>();
        // The sign issued by the params call is the only key the status request gets, and the
        // status reply must echo it back.
        new RewardStatusRequester().requestRewardStatus(issued.data.sign, into(status));
        TestAccounts.waitFor(() -> status.get() != null);
        assertEquals("200", status.get().code);
        assertEquals(issued.data.sign, status.get().data.sign);
        assertEquals("1", status.get().data.state);
    }

    @Test
    public void anUnusableImeiSendsNoAdFieldsSoNothingIsIssued() throws Exception {
        RewardParamsResponseInfo answer = params("000000000000000");
        assertEquals("AG1002", answer.code);
        assertNull(answer.data);
    }
}
