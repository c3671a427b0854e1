/*
 * Holds the type strings that screens compare a channel's type with, and some id strings.
 */
package tsou.lib.config;

public class TypeConstant {
    public static final String ID_1 = "1";
    public static final String ID_2 = "2";
    public static final String ID_3 = "3";
    public static final String ID_5 = "5";
    public static final String ID_400 = "400";
    public static final String ID_1000 = "1000";

    /** Channel types. */
    public static final String PRODUCT = "product";
    public static final String NEWS = "news";
    /**
     * company and image have no branch of their own in ChannelListActivity; they take its default
     * branch.
     */
    public static final String COMPANY = "company";
    public static final String IMAGE = "image";
    public static final String BLOG = "blog";
}
