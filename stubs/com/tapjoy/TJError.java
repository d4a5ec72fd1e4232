// Stand-in for the Tapjoy SDK: the error passed with a failed content request.
package com.tapjoy;

public class TJError {
}
