// Stand-in for the Tapjoy SDK: never delivered by the stand-in.
package com.tapjoy;

public class TJActionRequest {
}
