/*
 * Routing key constant; interface fields are implicitly public static final.
 */
package unnamed;

/**
 * 路由常量
 */
public interface RouteConstants2 {
    String backRoute = "back_route";
}
