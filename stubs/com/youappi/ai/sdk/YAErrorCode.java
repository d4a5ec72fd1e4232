// Stand-in for the YouAppi SDK: the error code of a failed load.
package com.youappi.ai.sdk;

public enum YAErrorCode {
    NO_FILL
}
