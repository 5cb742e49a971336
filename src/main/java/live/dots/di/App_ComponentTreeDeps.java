/*
 * Declares an empty final class that has no members, state or behaviour.
 */
package live.dots.di;

public final class App_ComponentTreeDeps {
}
