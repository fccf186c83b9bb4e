// Stand-in for Huawei HMS Core's ApiException (not served by Maven Central): a failed HMS call.
package com.huawei.hms.common;

public class ApiException extends Exception {
}
