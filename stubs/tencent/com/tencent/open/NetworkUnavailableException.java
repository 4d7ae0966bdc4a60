// Stand-in for the Tencent QQ SDK (not the real SDK).
package com.tencent.open;

public class NetworkUnavailableException extends Exception {
}
