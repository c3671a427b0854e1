package tsou.lib.base;

import java.io.Serializable;

/**
 * Base of the beans read from the server: its id, title and picture.
 */
public class TsouBean implements Serializable {
    private String iid;
    private String title;
    private String logo;

    public String getIid() {
        return iid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }
}
