/*
 * Holds the bga_banner_item_image view id as one compile-time int constant.
 */
package banner.res;

public final class BannerItemIds {
  public static final int bga_banner_item_image = 2131427532;
}
