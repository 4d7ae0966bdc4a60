// Stand-in for the Tencent QQ SDK (not the real SDK).
package com.tencent.open;

public class HttpStatusException extends Exception {
}
