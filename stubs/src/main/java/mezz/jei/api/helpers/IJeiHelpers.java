// Stand-in for the JEI API's IJeiHelpers.
package mezz.jei.api.helpers;

/** JEI's helpers for plugins. */
public interface IJeiHelpers {
    IGuiHelper getGuiHelper();
}
