// Stand-in for the Tencent QQ SDK (not the real SDK).
package com.tencent.tauth;

/**
 * Lacks the SDK's errorCode and errorMessage fields.
 */
public class UiError {
}
