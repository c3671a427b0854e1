/*
 * An ad for the banner, with every field of ImageListBean.
 */
package tsou.lib.bean;

public class ADBean extends ImageListBean {
}
