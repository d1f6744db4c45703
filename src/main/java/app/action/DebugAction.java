package app.action;

public abstract class DebugAction {


    /**
     * getExtra reads this field and setExtra writes it; the constructors never set it.
     */
    public String data;

    /**
     * Defaults to false, and the one-argument constructor keeps it so.
     */
    public boolean enabled = false;

    public String extra;

    /**
     * 用于数据传递，或者携带必要参数信息
     */
    public String getExtra() {
        return data;
    }

    /**
     * 用于说明解释当前Action意义
     */
    public String getData() {
        return extra;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public void setExtra(String extra) {
        this.data = extra;
    }

    public void setData(String data) {
        // Writes extra, the field the constructors fill and getData returns.
        this.extra = data;
    }

    public DebugAction(String extra, boolean enabled) {
        this.extra = extra;
        this.enabled = enabled;
    }

    public DebugAction(String extra) {
        this.extra = extra;
    }

    public void execute3() {
    }

    /**
     * Runs the action; subclasses override this or execute3.
     */
    public void execute() {
        execute3();
    }

    /**
     * The text typed into the row, handed in through setExtra.
     */
    public String getInput() {
        return data;
    }
}
