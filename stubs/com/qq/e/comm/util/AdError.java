// Stand-in for the GDT SDK: the error passed to onNoAD; it carries no detail.
package com.qq.e.comm.util;

public class AdError {
}
