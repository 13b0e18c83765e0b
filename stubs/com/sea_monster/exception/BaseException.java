// Stand-in for the IM SDK's bundled network library: the exception type its request callbacks report.
package com.sea_monster.exception;

public class BaseException extends Exception {
    public BaseException(String message) {
        super(message);
    }

    public BaseException(Throwable cause) {
        super(cause);
    }
}
