/*
 * Request outcome whose constructor fixes its shape through mode; the fields that a mode does not
 * use keep their Java defaults.
 */
package app.request.model;

public class ResultStatus {
    /**
     * mode : 0 时属性为 code、message、duration；1 时属性为 code、message、data
     */
    public int mode;
    public int code;
    public String message;
    //耗时
    public int duration;
    /**
     * For example, a mode 0 status has null data, and a mode 1 status reports a duration of 0.
     */
    public String data;

    public ResultStatus(int code, String message, int duration) {
        this.code = code;
        this.message = message;
        this.duration = duration;
        mode = 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public int getDuration() {
        return duration;
    }

    public int getMode() {
        return mode;
    }

    public String getData() {
        return data;
    }

    public ResultStatus(int code, String message, String data) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.mode = 1;
    }

}
