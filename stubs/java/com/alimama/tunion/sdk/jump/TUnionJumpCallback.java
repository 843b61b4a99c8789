// Stand-in for Alimama's TUnion SDK (Taobao affiliate jumps; not served): the jump result callback.
package com.alimama.tunion.sdk.jump;

import com.alimama.tunion.trade.convert.TUnionJumpType;

public interface TUnionJumpCallback {
    void onSuccess(TUnionJumpType jumpType);

    void onFailure(int errCode, String msg);
}
