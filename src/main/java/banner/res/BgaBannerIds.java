/*
 * Groups four compile-time int ids, two for enabled and disabled indicator points and two for
 * hollow and solid point selectors.
 */
package banner.res;

public final class BgaBannerIds {
  public static final int bga_banner_point_disabled = 2131165306;

  public static final int bga_banner_point_enabled = 2131165307;

  public static final int bga_banner_selector_point_hollow = 2131165308;

  public static final int bga_banner_selector_point_solid = 2131165309;
}
