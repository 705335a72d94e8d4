/*
 * Holds compile-time int ids named after banner page-transition effects, plus banner_indicatorId.
 * Because each is a static final int constant, classes that use them copy the value into their own
 * code, so changing a value requires recompiling those classes too.
 */
package banner.res;

public final class TransitionIds {
  public static final int accordion = 2131231372;

  public static final int alpha = 2131231399;

  public static final int banner_indicatorId = 2131231414;

  public static final int cube = 2131231482;

  public static final int defaultEffect = 2131231494;

  public static final int depth = 2131231498;

  public static final int fade = 2131231546;

  public static final int flip = 2131231556;

  public static final int rotate = 2131231973;

  public static final int stack = 2131232032;

  public static final int zoom = 2131232178;

  public static final int zoomCenter = 2131232179;

  public static final int zoomFade = 2131232180;

  public static final int zoomStack = 2131232181;
}
