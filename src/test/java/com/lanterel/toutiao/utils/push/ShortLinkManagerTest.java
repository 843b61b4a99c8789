/*
 * Logs in a new user, has the ShortLinkManager singleton fetch invite links, and checks what
 * getInviteLinkType returns for two source and tab pairs. Each link must carry the user's invite
 * code followed by that share channel's f parameter.
 */
package com.lanterel.toutiao.utils.push;

import com.lanterel.toutiao.TestAccounts;
import com.lanterel.toutiao.common.bean.InviteLinkType;
import com.lanterel.toutiao.utils.AccountUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShortLinkManagerTest {

    @Test
    public void keepsTheInviteLinkOfEachShareChannel() throws Exception {
        TestAccounts.loginNewUser();
        ShortLinkManager manager = ShortLinkManager.getInstance(RuntimeEnvironment.getApplication());
        manager.fetchInviteLink();
        // A result of type 1 for source "1", tab 2 marks the fetch as done.
        TestAccounts.waitFor(() -> manager.getInviteLinkType("1", 2).getType() == 1);

        String code = "code=" + AccountUtils.getInviteCode();
        assertTrue(manager.getInviteLinkType("1", 2).getShortUrl().contains(code + "&f=qq&"));
        // Without a stored Sina short link, tab 0 of source "2" falls back to the invite link.
        InviteLinkType first = manager.getInviteLinkType("2", 0);
        assertEquals(1, first.getType());
        assertTrue(first.getShortUrl().contains(code + "&f=weixin&"));
    }
}
