/*
 * Abstract class with no members; it holds no state and defines no behavior.
 */
package app.settings;

public abstract class AppSwitchMaps {
}
