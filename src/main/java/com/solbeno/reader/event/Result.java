/*
 * Event holding a message, an integer code and an ok flag.
 */
package com.solbeno.reader.event;

public class Result {
    public static final int SUCCESS = 0;

    private String message;
    private int code;
    private boolean ok;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public Result(int code) {
        this.code = code;
    }

    /**
     * Always sets code to SUCCESS (0) and carries failure only in ok. For example, create("no
     * network", false) yields code 0 with ok false, so callers must test isOk rather than the
     * code.
     */
    public static Result create(String msg, boolean ok) {
        Result result = new Result(SUCCESS);
        result.message = msg;
        result.ok = ok;
        return result;
    }
}
