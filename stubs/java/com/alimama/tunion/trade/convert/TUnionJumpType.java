// Stand-in for Alimama's TUnion SDK (Taobao affiliate jumps; not served): how a jump was made.
package com.alimama.tunion.trade.convert;

public enum TUnionJumpType {
}
