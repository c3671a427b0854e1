package tsou.lib.bean;

import java.util.List;

/**
 * A load's answer: its list and message.
 */
public class AsyncResult<T> {
    public List<T> list;
    public String msg;

    public enum ResultType {
        SUCCESS, FAIL, NO_NET
    }
}
